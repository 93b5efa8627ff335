/*
 * Binds the dual portrait feed row layout to typed fields: inflate turns the layout resource into
 * a view tree and hands its root to bind. bind finds each required child under that root and wraps
 * the two item views with the nested item binding's bind. It stores the root, cast to
 * ConstraintLayout, both as rootView and as dualPortraitItemLayout.
 */
package com.solledex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solledex.R;

public final class ViewHolderFeedDualPortraitBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LayoutItemSingleDualPortraitBinding dualPortraitItem1;

  @NonNull
  public final LayoutItemSingleDualPortraitBinding dualPortraitItem2;

  @NonNull
  public final Guideline dualPortraitItemGuideline;

  @NonNull
  public final ConstraintLayout dualPortraitItemLayout;

  private ViewHolderFeedDualPortraitBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutItemSingleDualPortraitBinding dualPortraitItem1,
      @NonNull LayoutItemSingleDualPortraitBinding dualPortraitItem2,
      @NonNull Guideline dualPortraitItemGuideline,
      @NonNull ConstraintLayout dualPortraitItemLayout) {
    this.rootView = rootView;
    this.dualPortraitItem1 = dualPortraitItem1;
    this.dualPortraitItem2 = dualPortraitItem2;
    this.dualPortraitItemGuideline = dualPortraitItemGuideline;
    this.dualPortraitItemLayout = dualPortraitItemLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHolderFeedDualPortraitBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the row detached, so the caller must attach the returned
    // root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHolderFeedDualPortraitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView below keeps a single attach path; with attachToParent
    // true, parent must not be null.
    View root = inflater.inflate(R.layout.view_holder_feed_dual_portrait, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHolderFeedDualPortraitBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block to report its resource name.
    int id;
    missingId: {
      // Lookups run in a fixed order and each sets id first, so when dualPortraitItem1 exists but
      // the guideline is missing, id ends as R.id.dualPortraitItemGuideline.
      id = R.id.dualPortraitItem1;
      View dualPortraitItem1 = ViewBindings.findChildViewById(rootView, id);
      if (dualPortraitItem1 == null) {
        break missingId;
      }
      // Each nested binding is built as soon as its view is found, before the next lookup runs.
      LayoutItemSingleDualPortraitBinding binding_dualPortraitItem1 = LayoutItemSingleDualPortraitBinding.bind(dualPortraitItem1);

      id = R.id.dualPortraitItem2;
      View dualPortraitItem2 = ViewBindings.findChildViewById(rootView, id);
      if (dualPortraitItem2 == null) {
        break missingId;
      }
      LayoutItemSingleDualPortraitBinding binding_dualPortraitItem2 = LayoutItemSingleDualPortraitBinding.bind(dualPortraitItem2);

      id = R.id.dualPortraitItemGuideline;
      Guideline dualPortraitItemGuideline = ViewBindings.findChildViewById(rootView, id);
      if (dualPortraitItemGuideline == null) {
        break missingId;
      }

      // Taken from the cast root, not from an id lookup; a root that is not a ConstraintLayout
      // throws ClassCastException here.
      ConstraintLayout dualPortraitItemLayout = (ConstraintLayout) rootView;

      return new ViewHolderFeedDualPortraitBinding((ConstraintLayout) rootView, binding_dualPortraitItem1,
          binding_dualPortraitItem2, dualPortraitItemGuideline, dualPortraitItemLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
