/*
 * Binds the toolbar share-button group, which is a ConstraintLayout root with Facebook, Share,
 * Twitter and WhatsApp ImageButtons. It is used on its own through inflate or bind, and
 * LayoutBottomLineToolbarBinding also calls bind on the included group's view, so there the
 * rootView passed in is that included view. bind checks each button in turn and builds an instance
 * only when all four are present. Otherwise it throws with the name of the first missing id.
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

public final class LayoutBottomLineToolbarShareButtonsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton bottomLineToolbarFacebookImgBtn;

  /**
   * Same object as rootView; filled from the root by a cast, not by an id lookup.
   */
  @NonNull
  public final ConstraintLayout bottomLineToolbarShareButtonsLayout;

  @NonNull
  public final ImageButton bottomLineToolbarShareImgBtn;

  @NonNull
  public final ImageButton bottomLineToolbarTwitterImgBtn;

  @NonNull
  public final ImageButton bottomLineToolbarWhatsappImgBtn;

  private LayoutBottomLineToolbarShareButtonsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton bottomLineToolbarFacebookImgBtn,
      @NonNull ConstraintLayout bottomLineToolbarShareButtonsLayout,
      @NonNull ImageButton bottomLineToolbarShareImgBtn,
      @NonNull ImageButton bottomLineToolbarTwitterImgBtn,
      @NonNull ImageButton bottomLineToolbarWhatsappImgBtn) {
    this.rootView = rootView;
    this.bottomLineToolbarFacebookImgBtn = bottomLineToolbarFacebookImgBtn;
    this.bottomLineToolbarShareButtonsLayout = bottomLineToolbarShareButtonsLayout;
    this.bottomLineToolbarShareImgBtn = bottomLineToolbarShareImgBtn;
    this.bottomLineToolbarTwitterImgBtn = bottomLineToolbarTwitterImgBtn;
    this.bottomLineToolbarWhatsappImgBtn = bottomLineToolbarWhatsappImgBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBottomLineToolbarShareButtonsBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent: the root is neither attached nor given parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBottomLineToolbarShareButtonsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and adding the root by hand keeps the returned view the layout
    // root, whatever the parent is; a null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.layout_bottom_line_toolbar_share_buttons, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBottomLineToolbarShareButtonsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups run in the order Facebook, Share, Twitter, WhatsApp. id holds the id of the lookup
    // in progress, so a break reports the first one that returned null.
    missingId: {
      id = R.id.bottomLineToolbarFacebookImgBtn;
      ImageButton bottomLineToolbarFacebookImgBtn = ViewBindings.findChildViewById(rootView, id);
      if (bottomLineToolbarFacebookImgBtn == null) {
        break missingId;
      }

      // The cast comes after the Facebook lookup, so a non-ConstraintLayout root that also lacks
      // the Facebook button reports the missing button instead of a ClassCastException.
      ConstraintLayout bottomLineToolbarShareButtonsLayout = (ConstraintLayout) rootView;

      id = R.id.bottomLineToolbarShareImgBtn;
      ImageButton bottomLineToolbarShareImgBtn = ViewBindings.findChildViewById(rootView, id);
      if (bottomLineToolbarShareImgBtn == null) {
        break missingId;
      }

      id = R.id.bottomLineToolbarTwitterImgBtn;
      ImageButton bottomLineToolbarTwitterImgBtn = ViewBindings.findChildViewById(rootView, id);
      if (bottomLineToolbarTwitterImgBtn == null) {
        break missingId;
      }

      id = R.id.bottomLineToolbarWhatsappImgBtn;
      ImageButton bottomLineToolbarWhatsappImgBtn = ViewBindings.findChildViewById(rootView, id);
      if (bottomLineToolbarWhatsappImgBtn == null) {
        break missingId;
      }

      // The root is cast again for the rootView field, so both root fields point at one object.
      return new LayoutBottomLineToolbarShareButtonsBinding((ConstraintLayout) rootView,
          bottomLineToolbarFacebookImgBtn, bottomLineToolbarShareButtonsLayout,
          bottomLineToolbarShareImgBtn, bottomLineToolbarTwitterImgBtn,
          bottomLineToolbarWhatsappImgBtn);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Example: a missing share button gives "Missing required view with ID:
    // com.solledex:id/bottomLineToolbarShareImgBtn".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
