/*
 * Binds the bottom-sheet menu row layout to typed fields. inflate builds the view tree from the
 * layout resource and hands its root to bind. bind looks up each required child by id, then either
 * returns a binding holding all of them or throws an exception naming the first id it could not
 * find. The root must be a ConstraintLayout and is reachable both through getRoot and through the
 * layout field.
 */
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

public final class ViewHolderMenuBottomSheetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView menuBottomSheetItemImgVw;

  /**
   * Same object as rootView, because bind casts the one root to fill both fields.
   */
  @NonNull
  public final ConstraintLayout menuBottomSheetItemLayout;

  @NonNull
  public final TextView menuBottomSheetItemTxtVw;

  /**
   * Private, so instances come only from bind, once every child has been found.
   */
  private ViewHolderMenuBottomSheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView menuBottomSheetItemImgVw,
      @NonNull ConstraintLayout menuBottomSheetItemLayout,
      @NonNull TextView menuBottomSheetItemTxtVw) {
    this.rootView = rootView;
    this.menuBottomSheetItemImgVw = menuBottomSheetItemImgVw;
    this.menuBottomSheetItemLayout = menuBottomSheetItemLayout;
    this.menuBottomSheetItemTxtVw = menuBottomSheetItemTxtVw;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout params from a container and is not
   * attached to one.
   */
  @NonNull
  public static ViewHolderMenuBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation always runs detached, and the root is added to parent afterwards only when
   * attachToParent is true. When attachToParent is false, parent serves only to shape the root's
   * layout params.
   */
  @NonNull
  public static ViewHolderMenuBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_holder_menu_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHolderMenuBottomSheetBinding bind(@NonNull View rootView) {
    // On breaking out, id holds the view id that was not found.
    int id;
    // The image is looked up before the text, so if both are absent the image id is the one
    // reported, since the first break wins.
    missingId: {
      id = R.id.menuBottomSheetItemImgVw;
      ImageView menuBottomSheetItemImgVw = ViewBindings.findChildViewById(rootView, id);
      if (menuBottomSheetItemImgVw == null) {
        break missingId;
      }

      // The root itself is the row layout. If the root is not a ConstraintLayout, this cast throws
      // ClassCastException rather than the missing-view error.
      ConstraintLayout menuBottomSheetItemLayout = (ConstraintLayout) rootView;

      id = R.id.menuBottomSheetItemTxtVw;
      TextView menuBottomSheetItemTxtVw = ViewBindings.findChildViewById(rootView, id);
      if (menuBottomSheetItemTxtVw == null) {
        break missingId;
      }

      return new ViewHolderMenuBottomSheetBinding((ConstraintLayout) rootView,
          menuBottomSheetItemImgVw, menuBottomSheetItemLayout, menuBottomSheetItemTxtVw);
    }
    // getResourceName turns the int id into its full resource name so the message names the view.
    // For example, a layout lacking the text view yields "Missing required view with ID: "
    // followed by that view's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
