/*
 * Binds a small navigation item layout whose ConstraintLayout root holds one title text view.
 * inflate creates the tree and passes it to bind. bind finds the title, reuses the root as the
 * layout field, and throws if the title id is absent.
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

public final class ViewHolderFeedTopNavigationItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView feedTopNavigationItemItemTitleTxtVw;

  /**
   * Same object as rootView: bind assigns it by casting the root, not by a lookup.
   */
  @NonNull
  public final ConstraintLayout feedTopNavigationItemLayout;

  private ViewHolderFeedTopNavigationItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView feedTopNavigationItemItemTitleTxtVw,
      @NonNull ConstraintLayout feedTopNavigationItemLayout) {
    this.rootView = rootView;
    this.feedTopNavigationItemItemTitleTxtVw = feedTopNavigationItemItemTitleTxtVw;
    this.feedTopNavigationItemLayout = feedTopNavigationItemLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHolderFeedTopNavigationItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHolderFeedTopNavigationItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; it is added to only when attachToParent is true,
    // and then must not be null.
    View root = inflater.inflate(R.layout.view_holder_feed_top_navigation_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHolderFeedTopNavigationItemBinding bind(@NonNull View rootView) {
    // When a view is missing, id holds the id that was not found.
    int id;
    // A missing title breaks out of the block to the throw; otherwise the block returns the new
    // binding.
    missingId: {
      id = R.id.feedTopNavigationItemItemTitleTxtVw;
      TextView feedTopNavigationItemItemTitleTxtVw = ViewBindings.findChildViewById(rootView, id);
      if (feedTopNavigationItemItemTitleTxtVw == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here.
      ConstraintLayout feedTopNavigationItemLayout = (ConstraintLayout) rootView;

      return new ViewHolderFeedTopNavigationItemBinding((ConstraintLayout) rootView,
          feedTopNavigationItemItemTitleTxtVw, feedTopNavigationItemLayout);
    }
    // getResourceName turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
