/*
 * Binds the layout_shimmer_feed_large_item view tree: a ConstraintLayout root with four plain
 * child views found by id. inflate creates the tree and calls bind, which checks the children one
 * by one, casts the root and passes all of them to the private constructor. A binding therefore
 * exists only when every child is present. getRoot and shimmerLargeItemLayout return the same root
 * object.
 */
package com.solledex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solledex.R;

public final class LayoutShimmerFeedLargeItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Like the other children, held as plain View; the lookup imposes no subclass, so no
   * ClassCastException can come from these assignments.
   */
  @NonNull
  public final View shimmerLargeItemImage;

  @NonNull
  public final ConstraintLayout shimmerLargeItemLayout;

  @NonNull
  public final View shimmerLargeItemTitle1;

  @NonNull
  public final View shimmerLargeItemTitle2;

  @NonNull
  public final View shimmerLargeItemWriter;

  private LayoutShimmerFeedLargeItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull View shimmerLargeItemImage, @NonNull ConstraintLayout shimmerLargeItemLayout,
      @NonNull View shimmerLargeItemTitle1, @NonNull View shimmerLargeItemTitle2,
      @NonNull View shimmerLargeItemWriter) {
    this.rootView = rootView;
    this.shimmerLargeItemImage = shimmerLargeItemImage;
    this.shimmerLargeItemLayout = shimmerLargeItemLayout;
    this.shimmerLargeItemTitle1 = shimmerLargeItemTitle1;
    this.shimmerLargeItemTitle2 = shimmerLargeItemTitle2;
    this.shimmerLargeItemWriter = shimmerLargeItemWriter;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutShimmerFeedLargeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutShimmerFeedLargeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the parent with false lets the root's layout_ attributes be resolved for it while the
    // attach stays under attachToParent.
    View root = inflater.inflate(R.layout.layout_shimmer_feed_large_item, parent, false);
    if (attachToParent) {
      // With attachToParent true the parent must not be null, or addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutShimmerFeedLargeItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.shimmerLargeItemImage;
      // Searches below rootView only, so the id has to be on a descendant of the root.
      View shimmerLargeItemImage = ViewBindings.findChildViewById(rootView, id);
      if (shimmerLargeItemImage == null) {
        break missingId;
      }

      // Cast from the root between lookups; a root of another class throws ClassCastException here
      // even though shimmerLargeItemImage was found.
      ConstraintLayout shimmerLargeItemLayout = (ConstraintLayout) rootView;

      id = R.id.shimmerLargeItemTitle1;
      View shimmerLargeItemTitle1 = ViewBindings.findChildViewById(rootView, id);
      if (shimmerLargeItemTitle1 == null) {
        break missingId;
      }

      id = R.id.shimmerLargeItemTitle2;
      View shimmerLargeItemTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (shimmerLargeItemTitle2 == null) {
        break missingId;
      }

      id = R.id.shimmerLargeItemWriter;
      View shimmerLargeItemWriter = ViewBindings.findChildViewById(rootView, id);
      if (shimmerLargeItemWriter == null) {
        break missingId;
      }

      // Reached only after all four lookups returned views; rootView is cast again for its own
      // parameter.
      return new LayoutShimmerFeedLargeItemBinding((ConstraintLayout) rootView,
          shimmerLargeItemImage, shimmerLargeItemLayout, shimmerLargeItemTitle1,
          shimmerLargeItemTitle2, shimmerLargeItemWriter);
    }
    // This reports only the first missing id in lookup order, for example
    // "com.solledex:id/shimmerLargeItemTitle1".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
