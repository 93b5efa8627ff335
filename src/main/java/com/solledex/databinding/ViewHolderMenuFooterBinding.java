/*
 * Binds the footer menu row, whose layout has no required children. inflate builds the view from
 * the layout resource and then calls bind, which only checks the root for null and casts it to
 * ConstraintLayout.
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

public final class ViewHolderMenuFooterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView, because bind passes the one cast root for both.
   */
  @NonNull
  public final ConstraintLayout menuHeaderItemLayout;

  private ViewHolderMenuFooterBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout menuHeaderItemLayout) {
    this.rootView = rootView;
    this.menuHeaderItemLayout = menuHeaderItemLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHolderMenuFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates detached and adds the root to parent only when asked to. Otherwise parent just
   * supplies layout params.
   */
  @NonNull
  public static ViewHolderMenuFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_holder_menu_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHolderMenuFooterBinding bind(@NonNull View rootView) {
    // This is the only failure bind reports itself. A root that is not a ConstraintLayout instead
    // fails on the cast below with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    ConstraintLayout menuHeaderItemLayout = (ConstraintLayout) rootView;

    return new ViewHolderMenuFooterBinding((ConstraintLayout) rootView, menuHeaderItemLayout);
  }
}
