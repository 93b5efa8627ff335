/*
 * Binds a row of the recent-items menu, which has a divider, an icon, a remove button and a title.
 * inflate builds the layout and passes its root to bind. bind resolves each child in a fixed order
 * and stops at the first absent one, reporting it as a NullPointerException carrying that id's
 * resource name. The binding is returned only when all four children are found. The root
 * ConstraintLayout is reachable both through getRoot and through the layout field.
 */
package com.solledex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solledex.R;

public final class ViewHolderMenuRecentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The divider and the icon are typed as plain View, so only generic View methods are available
   * on them.
   */
  @NonNull
  public final View menuRecentVerticalItemDividerVw;

  @NonNull
  public final View menuRecentVerticalItemIconVw;

  @NonNull
  public final ConstraintLayout menuRecentVerticalItemLayout;

  /**
   * Typed as ImageButton, so if a view of another class has this id, the assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final ImageButton menuRecentVerticalItemRemoveImgBtn;

  @NonNull
  public final TextView menuRecentVerticalItemTitleTxtVw;

  /**
   * Private, so every instance comes from bind with all five child fields non-null.
   */
  private ViewHolderMenuRecentBinding(@NonNull ConstraintLayout rootView,
      @NonNull View menuRecentVerticalItemDividerVw, @NonNull View menuRecentVerticalItemIconVw,
      @NonNull ConstraintLayout menuRecentVerticalItemLayout,
      @NonNull ImageButton menuRecentVerticalItemRemoveImgBtn,
      @NonNull TextView menuRecentVerticalItemTitleTxtVw) {
    this.rootView = rootView;
    this.menuRecentVerticalItemDividerVw = menuRecentVerticalItemDividerVw;
    this.menuRecentVerticalItemIconVw = menuRecentVerticalItemIconVw;
    this.menuRecentVerticalItemLayout = menuRecentVerticalItemLayout;
    this.menuRecentVerticalItemRemoveImgBtn = menuRecentVerticalItemRemoveImgBtn;
    this.menuRecentVerticalItemTitleTxtVw = menuRecentVerticalItemTitleTxtVw;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHolderMenuRecentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation never attaches. The root is added to parent only when attachToParent is true;
   * otherwise parent just supplies layout params.
   */
  @NonNull
  public static ViewHolderMenuRecentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_holder_menu_recent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHolderMenuRecentBinding bind(@NonNull View rootView) {
    // On breaking out, id holds the view id that was not found.
    int id;
    // The lookup order is divider, icon, remove button, title. id is reassigned before each
    // lookup, so after a break it holds the first id that failed.
    missingId: {
      id = R.id.menuRecentVerticalItemDividerVw;
      View menuRecentVerticalItemDividerVw = ViewBindings.findChildViewById(rootView, id);
      if (menuRecentVerticalItemDividerVw == null) {
        break missingId;
      }

      id = R.id.menuRecentVerticalItemIconVw;
      View menuRecentVerticalItemIconVw = ViewBindings.findChildViewById(rootView, id);
      if (menuRecentVerticalItemIconVw == null) {
        break missingId;
      }

      // The layout field is the root itself, cast without a check, so a root of another type
      // throws ClassCastException here.
      ConstraintLayout menuRecentVerticalItemLayout = (ConstraintLayout) rootView;

      id = R.id.menuRecentVerticalItemRemoveImgBtn;
      ImageButton menuRecentVerticalItemRemoveImgBtn = ViewBindings.findChildViewById(rootView, id);
      if (menuRecentVerticalItemRemoveImgBtn == null) {
        break missingId;
      }

      id = R.id.menuRecentVerticalItemTitleTxtVw;
      TextView menuRecentVerticalItemTitleTxtVw = ViewBindings.findChildViewById(rootView, id);
      if (menuRecentVerticalItemTitleTxtVw == null) {
        break missingId;
      }

      return new ViewHolderMenuRecentBinding((ConstraintLayout) rootView,
          menuRecentVerticalItemDividerVw, menuRecentVerticalItemIconVw,
          menuRecentVerticalItemLayout, menuRecentVerticalItemRemoveImgBtn,
          menuRecentVerticalItemTitleTxtVw);
    }
    // For example, with the divider and icon present but no remove button, the break leaves id at
    // the remove button's id. Its resource name then ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
