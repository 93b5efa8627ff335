/*
 * Binds the toolbar widget's views into final fields: two side buttons, each with a badge text, a
 * title image, a title text and the toolbar's ConstraintLayout. Unlike the other bindings here,
 * inflate has no detached form. It inflates the layout straight into the required parent and then
 * binds the parent itself, so getRoot returns that parent rather than a view taken from this
 * layout. bind searches under the given root for each required ID in a fixed order and throws a
 * NullPointerException naming the first one missing.
 */
package com.solledex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solledex.R;

public final class LayoutWidgetToolbarBinding implements ViewBinding {
  /**
   * Typed as a plain View because it is whatever root bind received, which after inflate is the
   * caller's parent ViewGroup.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView toolbarLeftBadgeTxtVw;

  @NonNull
  public final ImageButton toolbarLeftBtn;

  @NonNull
  public final TextView toolbarRightBadgeTxtVw;

  @NonNull
  public final ImageButton toolbarRightBtn;

  @NonNull
  public final ImageView toolbarTitleImgVw;

  @NonNull
  public final TextView toolbarTitleTxtVw;

  /**
   * Found by ID beneath the root rather than being the root cast, so this ConstraintLayout may sit
   * anywhere under rootView.
   */
  @NonNull
  public final ConstraintLayout wallaToolbarLayout;

  private LayoutWidgetToolbarBinding(@NonNull View rootView,
      @NonNull TextView toolbarLeftBadgeTxtVw, @NonNull ImageButton toolbarLeftBtn,
      @NonNull TextView toolbarRightBadgeTxtVw, @NonNull ImageButton toolbarRightBtn,
      @NonNull ImageView toolbarTitleImgVw, @NonNull TextView toolbarTitleTxtVw,
      @NonNull ConstraintLayout wallaToolbarLayout) {
    this.rootView = rootView;
    this.toolbarLeftBadgeTxtVw = toolbarLeftBadgeTxtVw;
    this.toolbarLeftBtn = toolbarLeftBtn;
    this.toolbarRightBadgeTxtVw = toolbarRightBadgeTxtVw;
    this.toolbarRightBtn = toolbarRightBtn;
    this.toolbarTitleImgVw = toolbarTitleImgVw;
    this.toolbarTitleTxtVw = toolbarTitleTxtVw;
    this.wallaToolbarLayout = wallaToolbarLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutWidgetToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull is not enforced at run time, so a null parent is rejected here, with the message
    // parent, before anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root, this inflate overload attaches the inflated views to parent, which is
    // why bind then searches parent and not a returned view.
    inflater.inflate(R.layout.layout_widget_toolbar, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutWidgetToolbarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in field order and the first absent ID ends the block; if toolbarLeftBtn and
      // toolbarTitleTxtVw were both missing, the message would name only toolbarLeftBtn.
      id = R.id.toolbarLeftBadgeTxtVw;
      TextView toolbarLeftBadgeTxtVw = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLeftBadgeTxtVw == null) {
        break missingId;
      }

      id = R.id.toolbarLeftBtn;
      ImageButton toolbarLeftBtn = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLeftBtn == null) {
        break missingId;
      }

      id = R.id.toolbarRightBadgeTxtVw;
      TextView toolbarRightBadgeTxtVw = ViewBindings.findChildViewById(rootView, id);
      if (toolbarRightBadgeTxtVw == null) {
        break missingId;
      }

      id = R.id.toolbarRightBtn;
      ImageButton toolbarRightBtn = ViewBindings.findChildViewById(rootView, id);
      if (toolbarRightBtn == null) {
        break missingId;
      }

      id = R.id.toolbarTitleImgVw;
      ImageView toolbarTitleImgVw = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitleImgVw == null) {
        break missingId;
      }

      id = R.id.toolbarTitleTxtVw;
      TextView toolbarTitleTxtVw = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitleTxtVw == null) {
        break missingId;
      }

      id = R.id.wallaToolbarLayout;
      ConstraintLayout wallaToolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (wallaToolbarLayout == null) {
        break missingId;
      }

      return new LayoutWidgetToolbarBinding(rootView, toolbarLeftBadgeTxtVw, toolbarLeftBtn,
          toolbarRightBadgeTxtVw, toolbarRightBtn, toolbarTitleImgVw, toolbarTitleTxtVw,
          wallaToolbarLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
