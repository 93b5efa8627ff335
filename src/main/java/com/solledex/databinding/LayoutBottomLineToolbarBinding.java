/*
 * Binds the bottom-line toolbar layout, which is a ConstraintLayout root with a close ImageButton
 * and an included share-button group. bind looks up the close button and takes the root as the
 * layout view. It then finds the included group by id and hands it to
 * LayoutBottomLineToolbarShareButtonsBinding.bind, so that binding's own four lookups run inside
 * this one. inflate builds the view tree from the layout resource and then goes through bind.
 */
package com.solledex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solledex.R;

public final class LayoutBottomLineToolbarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton bottomLineToolbarCloseImgBtn;

  @NonNull
  public final ConstraintLayout bottomLineToolbarLayout;

  /**
   * Binding for the included group, built from the view found under bottomLineToolbarShareButtons
   * rather than from this root.
   */
  @NonNull
  public final LayoutBottomLineToolbarShareButtonsBinding bottomLineToolbarShareButtons;

  private LayoutBottomLineToolbarBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton bottomLineToolbarCloseImgBtn,
      @NonNull ConstraintLayout bottomLineToolbarLayout,
      @NonNull LayoutBottomLineToolbarShareButtonsBinding bottomLineToolbarShareButtons) {
    this.rootView = rootView;
    this.bottomLineToolbarCloseImgBtn = bottomLineToolbarCloseImgBtn;
    this.bottomLineToolbarLayout = bottomLineToolbarLayout;
    this.bottomLineToolbarShareButtons = bottomLineToolbarShareButtons;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBottomLineToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBottomLineToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is given only for layout params, and attaching is done by addView below. That step
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_bottom_line_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBottomLineToolbarBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.bottomLineToolbarCloseImgBtn;
      ImageButton bottomLineToolbarCloseImgBtn = ViewBindings.findChildViewById(rootView, id);
      if (bottomLineToolbarCloseImgBtn == null) {
        break missingId;
      }

      // The root itself serves as this layout view; a root of another type throws
      // ClassCastException here.
      ConstraintLayout bottomLineToolbarLayout = (ConstraintLayout) rootView;

      id = R.id.bottomLineToolbarShareButtons;
      // Fetched as a plain View, since the nested binding does the typed lookups of its contents.
      View _bottomLineToolbarShareButtons = ViewBindings.findChildViewById(rootView, id);
      if (_bottomLineToolbarShareButtons == null) {
        break missingId;
      }
      // If the included group lacks one of its buttons, the nested bind throws its own
      // NullPointerException naming that button, so the error can come from either class. The
      // nested bind also casts this view to ConstraintLayout.
      LayoutBottomLineToolbarShareButtonsBinding bottomLineToolbarShareButtons = LayoutBottomLineToolbarShareButtonsBinding.bind(_bottomLineToolbarShareButtons);

      return new LayoutBottomLineToolbarBinding((ConstraintLayout) rootView,
          bottomLineToolbarCloseImgBtn, bottomLineToolbarLayout, bottomLineToolbarShareButtons);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
