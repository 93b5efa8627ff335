/*
 * Binds the activity_web_view layout, whose only bound view is its ConstraintLayout root. inflate
 * delegates to bind, which needs no child lookups and so has no missing-id path.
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

public final class ActivityWebViewBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView; both come from one cast of the root.
   */
  public final ConstraintLayout webViewActivityLayout;

  private ActivityWebViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout webViewActivityLayout) {
    this.rootView = rootView;
    this.webViewActivityLayout = webViewActivityLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation with parent used for layout params only; addView needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_web_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebViewBinding bind(@NonNull View rootView) {
    // Explicit null guard, since no lookup step runs that would otherwise fail first.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of another type throws ClassCastException here.
    ConstraintLayout webViewActivityLayout = (ConstraintLayout) rootView;

    return new ActivityWebViewBinding((ConstraintLayout) rootView, webViewActivityLayout);
  }
}
