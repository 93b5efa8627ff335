/*
 * Binds the empty-feed row layout, an image and a title inside a ConstraintLayout root, to typed
 * fields. inflate creates the view tree and passes its root to bind, which checks for each
 * required child and throws, naming the first one missing. emptyFeedItemLayout and rootView end up
 * as the same object.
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

public final class ViewHolderFeedEmptyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView emptyFeedItemImgVw;

  @NonNull
  public final ConstraintLayout emptyFeedItemLayout;

  @NonNull
  public final TextView emptyFeedItemTitleTxtVw;

  private ViewHolderFeedEmptyBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView emptyFeedItemImgVw, @NonNull ConstraintLayout emptyFeedItemLayout,
      @NonNull TextView emptyFeedItemTitleTxtVw) {
    this.rootView = rootView;
    this.emptyFeedItemImgVw = emptyFeedItemImgVw;
    this.emptyFeedItemLayout = emptyFeedItemLayout;
    this.emptyFeedItemTitleTxtVw = emptyFeedItemTitleTxtVw;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHolderFeedEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHolderFeedEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent when one is given; a true attachToParent needs a non-null
    // parent for addView.
    View root = inflater.inflate(R.layout.view_holder_feed_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHolderFeedEmptyBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block to report its resource name.
    int id;
    missingId: {
      // The image lookup runs first, so when both children are missing the message names
      // R.id.emptyFeedItemImgVw.
      id = R.id.emptyFeedItemImgVw;
      ImageView emptyFeedItemImgVw = ViewBindings.findChildViewById(rootView, id);
      if (emptyFeedItemImgVw == null) {
        break missingId;
      }

      // The root cast sits between the two lookups, so a root that is not a ConstraintLayout but
      // has the image child fails here with a ClassCastException before the title is checked.
      ConstraintLayout emptyFeedItemLayout = (ConstraintLayout) rootView;

      id = R.id.emptyFeedItemTitleTxtVw;
      TextView emptyFeedItemTitleTxtVw = ViewBindings.findChildViewById(rootView, id);
      if (emptyFeedItemTitleTxtVw == null) {
        break missingId;
      }

      return new ViewHolderFeedEmptyBinding((ConstraintLayout) rootView, emptyFeedItemImgVw,
          emptyFeedItemLayout, emptyFeedItemTitleTxtVw);
    }
    // Only reached by a break; id still holds the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
