/*
 * Wraps a layout whose root is itself the custom snack bar view class, and exposes no child
 * fields, only that root through getRoot. inflate creates the layout, attaches it if asked, and
 * passes the root to bind, which checks for null and casts it.
 */
package com.solledex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solledex.R;
import com.solledex.presentation.custom.snack_bar.WallaSnackBarView;

public final class SnackBarLayoutBinding implements ViewBinding {
  @NonNull
  private final WallaSnackBarView rootView;

  private SnackBarLayoutBinding(@NonNull WallaSnackBarView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public WallaSnackBarView getRoot() {
    return rootView;
  }

  @NonNull
  public static SnackBarLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SnackBarLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; attaching happens below when requested, so bind gets the
    // layout root and not the parent.
    View root = inflater.inflate(R.layout.snack_bar_layout, parent, false);
    // A true attachToParent requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SnackBarLayoutBinding bind(@NonNull View rootView) {
    // With no children to look up, this null check and the cast below are all the validation bind
    // does.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root must be an instance of the custom snack bar view class, or the cast throws
    // ClassCastException.
    return new SnackBarLayoutBinding((WallaSnackBarView) rootView);
  }
}
