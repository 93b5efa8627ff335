/*
 * Binds the recents section row, which holds a title text view and a RecyclerView. inflate builds
 * the layout and hands the root to bind, which casts the root to ConstraintLayout and looks up the
 * two children by id. If either child is absent, bind throws a NullPointerException naming that
 * id's resource. Otherwise it returns a binding whose layout field and getRoot both give the same
 * root. The RecyclerView is only located here; no adapter or layout manager is set on it.
 */
package com.solledex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solledex.R;

public final class ViewHolderMenuRecentsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout menuRecentVerticalsItemLayout;

  /**
   * The list inside this row. bind only finds it and sets nothing on it.
   */
  @NonNull
  public final RecyclerView menuRecentVerticalsItemRecyclerVw;

  @NonNull
  public final TextView menuRecentVerticalsItemTitleTxtVw;

  /**
   * Private, and reached only from bind after both children are found.
   */
  private ViewHolderMenuRecentsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout menuRecentVerticalsItemLayout,
      @NonNull RecyclerView menuRecentVerticalsItemRecyclerVw,
      @NonNull TextView menuRecentVerticalsItemTitleTxtVw) {
    this.rootView = rootView;
    this.menuRecentVerticalsItemLayout = menuRecentVerticalsItemLayout;
    this.menuRecentVerticalsItemRecyclerVw = menuRecentVerticalsItemRecyclerVw;
    this.menuRecentVerticalsItemTitleTxtVw = menuRecentVerticalsItemTitleTxtVw;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHolderMenuRecentsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates detached, then adds the root to parent only when attachToParent is true. Parent still
   * supplies layout params in both cases.
   */
  @NonNull
  public static ViewHolderMenuRecentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_holder_menu_recents, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHolderMenuRecentsBinding bind(@NonNull View rootView) {
    // On breaking out, id holds the view id that was not found.
    int id;
    missingId: {
      // The cast comes first, so a root that is not a ConstraintLayout throws ClassCastException
      // before any child lookup.
      ConstraintLayout menuRecentVerticalsItemLayout = (ConstraintLayout) rootView;

      // The RecyclerView is checked before the title, so if both are absent the list's id is the
      // one reported.
      id = R.id.menuRecentVerticalsItemRecyclerVw;
      RecyclerView menuRecentVerticalsItemRecyclerVw = ViewBindings.findChildViewById(rootView, id);
      if (menuRecentVerticalsItemRecyclerVw == null) {
        break missingId;
      }

      id = R.id.menuRecentVerticalsItemTitleTxtVw;
      TextView menuRecentVerticalsItemTitleTxtVw = ViewBindings.findChildViewById(rootView, id);
      if (menuRecentVerticalsItemTitleTxtVw == null) {
        break missingId;
      }

      return new ViewHolderMenuRecentsBinding((ConstraintLayout) rootView,
          menuRecentVerticalsItemLayout, menuRecentVerticalsItemRecyclerVw,
          menuRecentVerticalsItemTitleTxtVw);
    }
    // id here is whichever lookup failed, turned into a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
