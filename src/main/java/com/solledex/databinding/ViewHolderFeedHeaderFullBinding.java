/*
 * Binds the full feed header layout to typed fields: inflate creates the view tree from the layout
 * resource, and bind resolves the actions layout, the more image, the fullHeaderTaboolaTag text
 * and the title under the ConstraintLayout root. Lookups run in a fixed order, each setting id
 * first. The first absent child ends the block, and its resource name goes into a
 * NullPointerException. fullHeaderLayout is the same object as rootView.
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
import com.solledex.presentation.custom.widgets.feed_header_actions_layout.FeedHeaderActionsLayout;

public final class ViewHolderFeedHeaderFullBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FeedHeaderActionsLayout fullHeaderActionsLayout;

  @NonNull
  public final ConstraintLayout fullHeaderLayout;

  @NonNull
  public final ImageView fullHeaderMoreImgBtn;

  @NonNull
  public final TextView fullHeaderTaboolaTag;

  @NonNull
  public final TextView fullHeaderTitleTxtVw;

  private ViewHolderFeedHeaderFullBinding(@NonNull ConstraintLayout rootView,
      @NonNull FeedHeaderActionsLayout fullHeaderActionsLayout,
      @NonNull ConstraintLayout fullHeaderLayout, @NonNull ImageView fullHeaderMoreImgBtn,
      @NonNull TextView fullHeaderTaboolaTag, @NonNull TextView fullHeaderTitleTxtVw) {
    this.rootView = rootView;
    this.fullHeaderActionsLayout = fullHeaderActionsLayout;
    this.fullHeaderLayout = fullHeaderLayout;
    this.fullHeaderMoreImgBtn = fullHeaderMoreImgBtn;
    this.fullHeaderTaboolaTag = fullHeaderTaboolaTag;
    this.fullHeaderTitleTxtVw = fullHeaderTitleTxtVw;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHolderFeedHeaderFullBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHolderFeedHeaderFullBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false defers attaching to addView below, which requires a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.view_holder_feed_header_full, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHolderFeedHeaderFullBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block to report its resource name.
    int id;
    missingId: {
      // If the actions layout is found but fullHeaderTaboolaTag is not, id ends as
      // R.id.fullHeaderTaboolaTag and the message names it.
      id = R.id.fullHeaderActionsLayout;
      // The generic lookup result is cast to FeedHeaderActionsLayout on assignment, so a view of
      // another type under this id throws ClassCastException rather than the missing-view error.
      FeedHeaderActionsLayout fullHeaderActionsLayout = ViewBindings.findChildViewById(rootView, id);
      if (fullHeaderActionsLayout == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, after only the
      // actions layout lookup.
      ConstraintLayout fullHeaderLayout = (ConstraintLayout) rootView;

      id = R.id.fullHeaderMoreImgBtn;
      ImageView fullHeaderMoreImgBtn = ViewBindings.findChildViewById(rootView, id);
      if (fullHeaderMoreImgBtn == null) {
        break missingId;
      }

      id = R.id.fullHeaderTaboolaTag;
      TextView fullHeaderTaboolaTag = ViewBindings.findChildViewById(rootView, id);
      if (fullHeaderTaboolaTag == null) {
        break missingId;
      }

      id = R.id.fullHeaderTitleTxtVw;
      TextView fullHeaderTitleTxtVw = ViewBindings.findChildViewById(rootView, id);
      if (fullHeaderTitleTxtVw == null) {
        break missingId;
      }

      return new ViewHolderFeedHeaderFullBinding((ConstraintLayout) rootView, fullHeaderActionsLayout,
          fullHeaderLayout, fullHeaderMoreImgBtn, fullHeaderTaboolaTag, fullHeaderTitleTxtVw);
    }
    // Reached only through a break, never after the constructor call.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
