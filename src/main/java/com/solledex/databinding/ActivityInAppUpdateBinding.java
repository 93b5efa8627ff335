/*
 * Binds the activity_in_app_update layout, which exposes no child views, only its ConstraintLayout
 * root under two names. inflate builds the root, and bind wraps it without any id lookups. The
 * only ways bind can fail are a null root or a root of the wrong type.
 */
package com.solledex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.solledex.R;

public final class ActivityInAppUpdateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout inAppUpdateLayout;

  private ActivityInAppUpdateBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout inAppUpdateLayout) {
    this.rootView = rootView;
    this.inAppUpdateLayout = inAppUpdateLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInAppUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInAppUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_in_app_update, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInAppUpdateBinding bind(@NonNull View rootView) {
    // No missing-view error can occur here, so an explicit null check stands in as the only input
    // check.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Same object as the root; the cast throws ClassCastException for any view that is not a
    // ConstraintLayout.
    ConstraintLayout inAppUpdateLayout = (ConstraintLayout) rootView;

    return new ActivityInAppUpdateBinding((ConstraintLayout) rootView, inAppUpdateLayout);
  }
}
