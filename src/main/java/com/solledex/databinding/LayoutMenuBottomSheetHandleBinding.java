/*
 * Binds the layout_menu_bottom_sheet_handle view tree. inflate creates it, bind resolves one
 * ImageButton and two plain views by id, and the private constructor stores them in final fields
 * next to the root. The root is cast to ConstraintLayout and also exposed as
 * menuBottomSheetHandleLayout, so both name one object. If any child is absent, bind throws
 * instead of returning a partial binding.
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

public final class LayoutMenuBottomSheetHandleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton menuBottomSheetHandleImgVw;

  @NonNull
  public final ConstraintLayout menuBottomSheetHandleLayout;

  /**
   * Typed only as View, so callers get no subclass methods without their own cast.
   */
  @NonNull
  public final View menuBottomSheetInnerHandleVw;

  @NonNull
  public final View menuBottomSheetOuterHandleVw;

  private LayoutMenuBottomSheetHandleBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton menuBottomSheetHandleImgVw,
      @NonNull ConstraintLayout menuBottomSheetHandleLayout,
      @NonNull View menuBottomSheetInnerHandleVw, @NonNull View menuBottomSheetOuterHandleVw) {
    this.rootView = rootView;
    this.menuBottomSheetHandleImgVw = menuBottomSheetHandleImgVw;
    this.menuBottomSheetHandleLayout = menuBottomSheetHandleLayout;
    this.menuBottomSheetInnerHandleVw = menuBottomSheetInnerHandleVw;
    this.menuBottomSheetOuterHandleVw = menuBottomSheetOuterHandleVw;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMenuBottomSheetHandleBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout_ attributes get no layout params until some
    // container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMenuBottomSheetHandleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_menu_bottom_sheet_handle, parent, false);
    if (attachToParent) {
      // Requires parent to be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMenuBottomSheetHandleBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.menuBottomSheetHandleImgVw;
      // Searches below rootView only; a view with this id whose class is not ImageButton throws
      // ClassCastException on this assignment.
      ImageButton menuBottomSheetHandleImgVw = ViewBindings.findChildViewById(rootView, id);
      if (menuBottomSheetHandleImgVw == null) {
        break missingId;
      }

      // Comes from the root itself, so it needs no null check and cannot trigger the missing-view
      // branch.
      ConstraintLayout menuBottomSheetHandleLayout = (ConstraintLayout) rootView;

      id = R.id.menuBottomSheetInnerHandleVw;
      View menuBottomSheetInnerHandleVw = ViewBindings.findChildViewById(rootView, id);
      if (menuBottomSheetInnerHandleVw == null) {
        break missingId;
      }

      id = R.id.menuBottomSheetOuterHandleVw;
      View menuBottomSheetOuterHandleVw = ViewBindings.findChildViewById(rootView, id);
      if (menuBottomSheetOuterHandleVw == null) {
        break missingId;
      }

      return new LayoutMenuBottomSheetHandleBinding((ConstraintLayout) rootView,
          menuBottomSheetHandleImgVw, menuBottomSheetHandleLayout, menuBottomSheetInnerHandleVw,
          menuBottomSheetOuterHandleVw);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Reports the first id in lookup order that was not found, for example
    // menuBottomSheetInnerHandleVw when both handle views are missing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
