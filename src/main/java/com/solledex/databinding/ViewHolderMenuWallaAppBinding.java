/*
 * Binds an app-entry menu row with an icon image, a second icon view and a title. inflate builds
 * the layout and passes the root to bind, which fetches each child by id in order and stops at the
 * first absent one. On success it returns a binding exposing the children and the root
 * ConstraintLayout, which getRoot and the layout field both return. On failure it throws a
 * NullPointerException whose message carries the resource name of the missing id.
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

public final class ViewHolderMenuWallaAppBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The icon as an ImageView, separate from the plain View icon field below; each comes from its
   * own id.
   */
  @NonNull
  public final ImageView menuWallaAppItemIconImgVw;

  @NonNull
  public final View menuWallaAppItemIconVw;

  @NonNull
  public final ConstraintLayout menuWallaAppItemLayout;

  @NonNull
  public final TextView menuWallaAppItemTitleTxtVw;

  /**
   * Private, and bind is its only caller, so no field is ever null.
   */
  private ViewHolderMenuWallaAppBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView menuWallaAppItemIconImgVw, @NonNull View menuWallaAppItemIconVw,
      @NonNull ConstraintLayout menuWallaAppItemLayout,
      @NonNull TextView menuWallaAppItemTitleTxtVw) {
    this.rootView = rootView;
    this.menuWallaAppItemIconImgVw = menuWallaAppItemIconImgVw;
    this.menuWallaAppItemIconVw = menuWallaAppItemIconVw;
    this.menuWallaAppItemLayout = menuWallaAppItemLayout;
    this.menuWallaAppItemTitleTxtVw = menuWallaAppItemTitleTxtVw;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHolderMenuWallaAppBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Never attaches during inflation. The root is added to parent afterwards when attachToParent is
   * true; otherwise parent only gives layout params.
   */
  @NonNull
  public static ViewHolderMenuWallaAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_holder_menu_walla_app, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHolderMenuWallaAppBinding bind(@NonNull View rootView) {
    // On breaking out, id holds the view id that was not found.
    int id;
    // The order is icon image, icon view, title. id is set before each lookup, so a break leaves
    // it at the one that failed.
    missingId: {
      id = R.id.menuWallaAppItemIconImgVw;
      ImageView menuWallaAppItemIconImgVw = ViewBindings.findChildViewById(rootView, id);
      if (menuWallaAppItemIconImgVw == null) {
        break missingId;
      }

      id = R.id.menuWallaAppItemIconVw;
      View menuWallaAppItemIconVw = ViewBindings.findChildViewById(rootView, id);
      if (menuWallaAppItemIconVw == null) {
        break missingId;
      }

      // The root is reused as the row layout. The cast throws ClassCastException if the layout's
      // root is of another type.
      ConstraintLayout menuWallaAppItemLayout = (ConstraintLayout) rootView;

      id = R.id.menuWallaAppItemTitleTxtVw;
      TextView menuWallaAppItemTitleTxtVw = ViewBindings.findChildViewById(rootView, id);
      if (menuWallaAppItemTitleTxtVw == null) {
        break missingId;
      }

      return new ViewHolderMenuWallaAppBinding((ConstraintLayout) rootView,
          menuWallaAppItemIconImgVw, menuWallaAppItemIconVw, menuWallaAppItemLayout,
          menuWallaAppItemTitleTxtVw);
    }
    // For example, with both icons present and no title, id holds the title id and the message
    // ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
