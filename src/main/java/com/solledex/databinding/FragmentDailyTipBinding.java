// Written by hand in the generated view-binding style of this package: the class that Android
// view binding generates for res/layout/fragment_daily_tip.xml. DailyTipFragment.kt imports it,
// and the first commit does not hold it. Its fields are the views that code uses.
package com.solledex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solledex.R;

/**
 * Holds typed references to the views of R.layout.fragment_daily_tip. Every field is non-null
 * once an instance exists, because bind throws rather than build a partial binding.
 */
public final class FragmentDailyTipBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView dailyTipFragmentImgVw;

  /**
   * The same object as the root: the layout's top-level view carries this id.
   */
  @NonNull
  public final ConstraintLayout dailyTipFragmentLayout;

  @NonNull
  public final TextView dailyTipFragmentTxtVw;

  private FragmentDailyTipBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView dailyTipFragmentImgVw, @NonNull ConstraintLayout dailyTipFragmentLayout,
      @NonNull TextView dailyTipFragmentTxtVw) {
    this.rootView = rootView;
    this.dailyTipFragmentImgVw = dailyTipFragmentImgVw;
    this.dailyTipFragmentLayout = dailyTipFragmentLayout;
    this.dailyTipFragmentTxtVw = dailyTipFragmentTxtVw;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDailyTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDailyTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params for the root; attaching happens below.
    View root = inflater.inflate(R.layout.fragment_daily_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDailyTipBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.dailyTipFragmentImgVw;
      ImageView dailyTipFragmentImgVw = ViewBindings.findChildViewById(rootView, id);
      if (dailyTipFragmentImgVw == null) {
        break missingId;
      }

      // findChildViewById searches below the root, never the root itself.
      ConstraintLayout dailyTipFragmentLayout = (ConstraintLayout) rootView;

      id = R.id.dailyTipFragmentTxtVw;
      TextView dailyTipFragmentTxtVw = ViewBindings.findChildViewById(rootView, id);
      if (dailyTipFragmentTxtVw == null) {
        break missingId;
      }

      return new FragmentDailyTipBinding((ConstraintLayout) rootView, dailyTipFragmentImgVw,
          dailyTipFragmentLayout, dailyTipFragmentTxtVw);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
