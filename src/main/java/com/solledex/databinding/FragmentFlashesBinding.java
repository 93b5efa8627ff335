// Written by hand in the generated view-binding style of this package: the class that Android
// view binding generates for res/layout/fragment_flashes.xml. FlashesFragment.kt imports it, and
// the first commit does not hold it. Its fields are the views that code uses.
package com.solledex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solledex.R;

/**
 * Holds typed references to the views of R.layout.fragment_flashes. Every field is non-null once
 * an instance exists, because bind throws rather than build a partial binding.
 */
public final class FragmentFlashesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final WebView flashesWebview;

  private FragmentFlashesBinding(@NonNull ConstraintLayout rootView,
      @NonNull WebView flashesWebview) {
    this.rootView = rootView;
    this.flashesWebview = flashesWebview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFlashesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFlashesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params for the root; attaching happens below.
    View root = inflater.inflate(R.layout.fragment_flashes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFlashesBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.flashesWebview;
      WebView flashesWebview = ViewBindings.findChildViewById(rootView, id);
      if (flashesWebview == null) {
        break missingId;
      }

      return new FragmentFlashesBinding((ConstraintLayout) rootView, flashesWebview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
