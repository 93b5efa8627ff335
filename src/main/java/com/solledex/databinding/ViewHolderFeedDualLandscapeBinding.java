/*
 * Binds the dual landscape feed row layout to typed fields: inflate builds the view tree from the
 * layout resource and passes its root to bind, which looks up each required child by id and throws
 * if one is absent. Both item slots are wrapped by the nested item binding's bind, and the root is
 * stored twice, as rootView and as dualLandscapeItemLayout.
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

public final class ViewHolderFeedDualLandscapeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LayoutItemSingleDualLandscapeBinding dualLandscapeItem1;

  @NonNull
  public final LayoutItemSingleDualLandscapeBinding dualLandscapeItem2;

  @NonNull
  public final Guideline dualLandscapeItemGuideline;

  @NonNull
  public final ConstraintLayout dualLandscapeItemLayout;

  private ViewHolderFeedDualLandscapeBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutItemSingleDualLandscapeBinding dualLandscapeItem1,
      @NonNull LayoutItemSingleDualLandscapeBinding dualLandscapeItem2,
      @NonNull Guideline dualLandscapeItemGuideline,
      @NonNull ConstraintLayout dualLandscapeItemLayout) {
    this.rootView = rootView;
    this.dualLandscapeItem1 = dualLandscapeItem1;
    this.dualLandscapeItem2 = dualLandscapeItem2;
    this.dualLandscapeItemGuideline = dualLandscapeItemGuideline;
    this.dualLandscapeItemLayout = dualLandscapeItemLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHolderFeedDualLandscapeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHolderFeedDualLandscapeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is only used to resolve layout params here; attaching happens below, and
    // attachToParent true with a null parent fails with a NullPointerException at addView.
    View root = inflater.inflate(R.layout.view_holder_feed_dual_landscape, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHolderFeedDualLandscapeBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block to report its resource name.
    int id;
    missingId: {
      // id is set before each lookup so a break leaves it on the failing view; if item1 is found
      // but item2 is not, the message names R.id.dualLandscapeItem2.
      id = R.id.dualLandscapeItem1;
      View dualLandscapeItem1 = ViewBindings.findChildViewById(rootView, id);
      if (dualLandscapeItem1 == null) {
        break missingId;
      }
      LayoutItemSingleDualLandscapeBinding binding_dualLandscapeItem1 = LayoutItemSingleDualLandscapeBinding.bind(dualLandscapeItem1);

      id = R.id.dualLandscapeItem2;
      View dualLandscapeItem2 = ViewBindings.findChildViewById(rootView, id);
      if (dualLandscapeItem2 == null) {
        break missingId;
      }
      LayoutItemSingleDualLandscapeBinding binding_dualLandscapeItem2 = LayoutItemSingleDualLandscapeBinding.bind(dualLandscapeItem2);

      id = R.id.dualLandscapeItemGuideline;
      Guideline dualLandscapeItemGuideline = ViewBindings.findChildViewById(rootView, id);
      if (dualLandscapeItemGuideline == null) {
        break missingId;
      }

      // Same object as the root; a root that is not a ConstraintLayout fails here with a
      // ClassCastException, after all three lookups have succeeded.
      ConstraintLayout dualLandscapeItemLayout = (ConstraintLayout) rootView;

      return new ViewHolderFeedDualLandscapeBinding((ConstraintLayout) rootView, binding_dualLandscapeItem1,
          binding_dualLandscapeItem2, dualLandscapeItemGuideline, dualLandscapeItemLayout);
    }
    // Reached only by a break, so the reported name is the first missing id in lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
