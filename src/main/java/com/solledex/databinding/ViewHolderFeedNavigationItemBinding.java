/*
 * Binds the navigation-item feed row: a divider view, an image, a title text and the root
 * ConstraintLayout. bind checks the three children in order and throws on the first missing id.
 * inflate is the usual entry point; it wraps LayoutInflater and then calls bind.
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

public final class ViewHolderFeedNavigationItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View feedNavigationItemDividerVw;

  @NonNull
  public final ImageView feedNavigationItemImgVw;

  @NonNull
  public final TextView feedNavigationItemItemTitleTxtVw;

  /**
   * Unlike the other three fields, this one is not looked up: bind assigns the root itself, so it
   * is the same object getRoot returns.
   */
  @NonNull
  public final ConstraintLayout feedNavigationItemLayout;

  private ViewHolderFeedNavigationItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull View feedNavigationItemDividerVw, @NonNull ImageView feedNavigationItemImgVw,
      @NonNull TextView feedNavigationItemItemTitleTxtVw,
      @NonNull ConstraintLayout feedNavigationItemLayout) {
    this.rootView = rootView;
    this.feedNavigationItemDividerVw = feedNavigationItemDividerVw;
    this.feedNavigationItemImgVw = feedNavigationItemImgVw;
    this.feedNavigationItemItemTitleTxtVw = feedNavigationItemItemTitleTxtVw;
    this.feedNavigationItemLayout = feedNavigationItemLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHolderFeedNavigationItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHolderFeedNavigationItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater, which always gets false here; addView below
    // does the attaching. The returned root is therefore the layout's own root rather than the
    // parent, which bind relies on.
    View root = inflater.inflate(R.layout.view_holder_feed_navigation_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHolderFeedNavigationItemBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so the exception names the view that failed. If
    // the divider is missing, the image and the title are never searched.
    missingId: {
      id = R.id.feedNavigationItemDividerVw;
      View feedNavigationItemDividerVw = ViewBindings.findChildViewById(rootView, id);
      if (feedNavigationItemDividerVw == null) {
        break missingId;
      }

      id = R.id.feedNavigationItemImgVw;
      ImageView feedNavigationItemImgVw = ViewBindings.findChildViewById(rootView, id);
      if (feedNavigationItemImgVw == null) {
        break missingId;
      }

      id = R.id.feedNavigationItemItemTitleTxtVw;
      TextView feedNavigationItemItemTitleTxtVw = ViewBindings.findChildViewById(rootView, id);
      if (feedNavigationItemItemTitleTxtVw == null) {
        break missingId;
      }

      // The layout's root doubles as the item layout. Because this cast comes after the lookups, a
      // root of the wrong type throws ClassCastException only once all three children have been
      // found.
      ConstraintLayout feedNavigationItemLayout = (ConstraintLayout) rootView;

      return new ViewHolderFeedNavigationItemBinding((ConstraintLayout) rootView,
          feedNavigationItemDividerVw, feedNavigationItemImgVw, feedNavigationItemItemTitleTxtVw,
          feedNavigationItemLayout);
    }
    // Converts the id to its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
