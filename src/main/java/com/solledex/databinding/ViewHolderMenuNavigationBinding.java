/*
 * Binds the vertical navigation menu row. inflate builds the layout and hands the root to bind.
 * bind finds the icon view and the title text view by id, takes the root itself as the row layout,
 * and returns a binding only if both children exist. A missing child ends in a
 * NullPointerException that names its resource.
 */
package com.solledex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solledex.R;

public final class ViewHolderMenuNavigationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Held as a plain View, so this field exposes no widget-specific methods.
   */
  @NonNull
  public final View menuVerticalItemIconVw;

  @NonNull
  public final ConstraintLayout menuVerticalItemLayout;

  @NonNull
  public final TextView menuVerticalItemTitleTxtVw;

  /**
   * Private, and bind is the only path to it, so every field is non-null once the binding is
   * built.
   */
  private ViewHolderMenuNavigationBinding(@NonNull ConstraintLayout rootView,
      @NonNull View menuVerticalItemIconVw, @NonNull ConstraintLayout menuVerticalItemLayout,
      @NonNull TextView menuVerticalItemTitleTxtVw) {
    this.rootView = rootView;
    this.menuVerticalItemIconVw = menuVerticalItemIconVw;
    this.menuVerticalItemLayout = menuVerticalItemLayout;
    this.menuVerticalItemTitleTxtVw = menuVerticalItemTitleTxtVw;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHolderMenuNavigationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates detached and adds the root to parent only when attachToParent is true. Parent's
   * layout params apply either way.
   */
  @NonNull
  public static ViewHolderMenuNavigationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_holder_menu_navigation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHolderMenuNavigationBinding bind(@NonNull View rootView) {
    // On breaking out, id holds the view id that was not found.
    int id;
    // The icon is checked before the title, so when both are missing the message names the icon
    // id.
    missingId: {
      id = R.id.menuVerticalItemIconVw;
      View menuVerticalItemIconVw = ViewBindings.findChildViewById(rootView, id);
      if (menuVerticalItemIconVw == null) {
        break missingId;
      }

      // The cast is unchecked. A root of another type throws ClassCastException, not the
      // missing-view exception.
      ConstraintLayout menuVerticalItemLayout = (ConstraintLayout) rootView;

      id = R.id.menuVerticalItemTitleTxtVw;
      TextView menuVerticalItemTitleTxtVw = ViewBindings.findChildViewById(rootView, id);
      if (menuVerticalItemTitleTxtVw == null) {
        break missingId;
      }

      return new ViewHolderMenuNavigationBinding((ConstraintLayout) rootView, menuVerticalItemIconVw,
          menuVerticalItemLayout, menuVerticalItemTitleTxtVw);
    }
    // For example, if the title view is absent, id was last set to the title id. getResourceName
    // turns it into the name shown after "Missing required view with ID: ".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
