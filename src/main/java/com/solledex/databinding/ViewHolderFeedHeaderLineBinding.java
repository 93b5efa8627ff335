/*
 * Binds the line-style feed header layout to typed fields: inflate produces the view tree from the
 * layout resource, and bind resolves the actions layout, a divider and the title under the
 * ConstraintLayout root. The divider is kept as a plain View, so any view type satisfies its
 * lookup. Lookups stop at the first absent child and report its resource name. lineHeaderLayout is
 * the root itself.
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
import com.solledex.presentation.custom.widgets.feed_header_actions_layout.FeedHeaderActionsLayout;

public final class ViewHolderFeedHeaderLineBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FeedHeaderActionsLayout lineHeaderActionsLayout;

  @NonNull
  public final View lineHeaderDivider;

  @NonNull
  public final ConstraintLayout lineHeaderLayout;

  @NonNull
  public final TextView lineHeaderTitleTxtVw;

  private ViewHolderFeedHeaderLineBinding(@NonNull ConstraintLayout rootView,
      @NonNull FeedHeaderActionsLayout lineHeaderActionsLayout, @NonNull View lineHeaderDivider,
      @NonNull ConstraintLayout lineHeaderLayout, @NonNull TextView lineHeaderTitleTxtVw) {
    this.rootView = rootView;
    this.lineHeaderActionsLayout = lineHeaderActionsLayout;
    this.lineHeaderDivider = lineHeaderDivider;
    this.lineHeaderLayout = lineHeaderLayout;
    this.lineHeaderTitleTxtVw = lineHeaderTitleTxtVw;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHolderFeedHeaderLineBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached variant; the caller attaches the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHolderFeedHeaderLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; when attachToParent is true, addView below does, and parent
    // must then be non-null.
    View root = inflater.inflate(R.layout.view_holder_feed_header_line, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHolderFeedHeaderLineBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block to report its resource name.
    int id;
    missingId: {
      // With the actions layout and the divider both missing, only R.id.lineHeaderActionsLayout is
      // reported, since the block exits at the first failure.
      id = R.id.lineHeaderActionsLayout;
      FeedHeaderActionsLayout lineHeaderActionsLayout = ViewBindings.findChildViewById(rootView, id);
      if (lineHeaderActionsLayout == null) {
        break missingId;
      }

      id = R.id.lineHeaderDivider;
      View lineHeaderDivider = ViewBindings.findChildViewById(rootView, id);
      if (lineHeaderDivider == null) {
        break missingId;
      }

      // The root cast runs after two lookups; a root that is not a ConstraintLayout throws
      // ClassCastException here rather than the missing-view NullPointerException.
      ConstraintLayout lineHeaderLayout = (ConstraintLayout) rootView;

      id = R.id.lineHeaderTitleTxtVw;
      TextView lineHeaderTitleTxtVw = ViewBindings.findChildViewById(rootView, id);
      if (lineHeaderTitleTxtVw == null) {
        break missingId;
      }

      return new ViewHolderFeedHeaderLineBinding((ConstraintLayout) rootView, lineHeaderActionsLayout,
          lineHeaderDivider, lineHeaderLayout, lineHeaderTitleTxtVw);
    }
    // id holds the lookup that broke out of the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
