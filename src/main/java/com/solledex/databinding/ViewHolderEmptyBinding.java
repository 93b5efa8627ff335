/*
 * Binds a list item layout that is only a LinearLayout root with no children to look up; bind
 * checks the root for null and casts it.
 */
package com.solledex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solledex.R;

public final class ViewHolderEmptyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ViewHolderEmptyBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHolderEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns an unattached root without container layout params; the caller must place getRoot()
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHolderEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always false here so bind gets the layout root; the flag is applied below.
    View root = inflater.inflate(R.layout.view_holder_empty, parent, false);
    // A true attachToParent requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHolderEmptyBinding bind(@NonNull View rootView) {
    // With no child lookups, this null check and the cast below are all the validation.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root must be a LinearLayout or the cast throws ClassCastException.
    return new ViewHolderEmptyBinding((LinearLayout) rootView);
  }
}
