/*
 * Binds the navigation-items feed row, which holds a divider and a RecyclerView inside a root
 * ConstraintLayout. bind finds the divider and the RecyclerView by id and reuses the root as the
 * layout field. It throws naming whichever id it fails to find first.
 */
package com.solledex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solledex.R;

public final class ViewHolderFeedNavigationItemsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View feedNavigationItemsDividerVw;

  @NonNull
  public final ConstraintLayout feedNavigationItemsLayout;

  /**
   * bind sets no adapter on it, so the list shows nothing until the caller supplies one.
   */
  @NonNull
  public final RecyclerView feedNavigationItemsRecyclerVw;

  private ViewHolderFeedNavigationItemsBinding(@NonNull ConstraintLayout rootView,
      @NonNull View feedNavigationItemsDividerVw,
      @NonNull ConstraintLayout feedNavigationItemsLayout,
      @NonNull RecyclerView feedNavigationItemsRecyclerVw) {
    this.rootView = rootView;
    this.feedNavigationItemsDividerVw = feedNavigationItemsDividerVw;
    this.feedNavigationItemsLayout = feedNavigationItemsLayout;
    this.feedNavigationItemsRecyclerVw = feedNavigationItemsRecyclerVw;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHolderFeedNavigationItemsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates the layout detached and without parent layout params; the caller adds the returned
    // root to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHolderFeedNavigationItemsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_holder_feed_navigation_items, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHolderFeedNavigationItemsBinding bind(@NonNull View rootView) {
    // Holds the id being resolved. When a lookup returns null, the break jumps to the throw with
    // this id still set, so the message names that view, for example feedNavigationItemsRecyclerVw
    // if the list is absent.
    int id;
    missingId: {
      id = R.id.feedNavigationItemsDividerVw;
      View feedNavigationItemsDividerVw = ViewBindings.findChildViewById(rootView, id);
      if (feedNavigationItemsDividerVw == null) {
        break missingId;
      }

      // The root cast happens between the two lookups, so a wrong root type throws
      // ClassCastException only after the divider is found.
      ConstraintLayout feedNavigationItemsLayout = (ConstraintLayout) rootView;

      id = R.id.feedNavigationItemsRecyclerVw;
      RecyclerView feedNavigationItemsRecyclerVw = ViewBindings.findChildViewById(rootView, id);
      if (feedNavigationItemsRecyclerVw == null) {
        break missingId;
      }

      return new ViewHolderFeedNavigationItemsBinding((ConstraintLayout) rootView,
          feedNavigationItemsDividerVw, feedNavigationItemsLayout, feedNavigationItemsRecyclerVw);
    }
    // getResourceName turns the int into the readable package:id/name form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
