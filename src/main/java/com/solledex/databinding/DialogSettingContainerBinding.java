// Written by hand in the generated view-binding style of this package: the class that Android
// view binding generates for res/layout/dialog_setting_container.xml.
// SettingContainerFragment.kt imports it, and the first commit does not hold it. Its fields are
// the views that code uses.
package com.solledex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solledex.R;

/**
 * Holds typed references to the views of R.layout.dialog_setting_container. Every field is non-
 * null once an instance exists, because bind throws rather than build a partial binding.
 */
public final class DialogSettingContainerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button closeBtn;

  @NonNull
  public final FragmentContainerView settingFragmentContainer;

  private DialogSettingContainerBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button closeBtn, @NonNull FragmentContainerView settingFragmentContainer) {
    this.rootView = rootView;
    this.closeBtn = closeBtn;
    this.settingFragmentContainer = settingFragmentContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSettingContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSettingContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params for the root; attaching happens below.
    View root = inflater.inflate(R.layout.dialog_setting_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSettingContainerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.closeBtn;
      Button closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.settingFragmentContainer;
      FragmentContainerView settingFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (settingFragmentContainer == null) {
        break missingId;
      }

      return new DialogSettingContainerBinding((ConstraintLayout) rootView, closeBtn,
          settingFragmentContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
