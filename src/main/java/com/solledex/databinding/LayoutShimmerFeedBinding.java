/*
 * Binds the layout_shimmer_feed view tree, whose root is a ShimmerFrameLayout holding a
 * ScrollView. inflate builds it and calls bind, which casts the root, finds the ScrollView by id
 * and stores both in final fields. shimmerFeedContainer and getRoot return the same root object.
 */
package com.solledex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.solledex.R;

public final class LayoutShimmerFeedBinding implements ViewBinding {
  @NonNull
  private final ShimmerFrameLayout rootView;

  @NonNull
  public final ShimmerFrameLayout shimmerFeedContainer;

  @NonNull
  public final ScrollView shimmerScrollVw;

  private LayoutShimmerFeedBinding(@NonNull ShimmerFrameLayout rootView,
      @NonNull ShimmerFrameLayout shimmerFeedContainer, @NonNull ScrollView shimmerScrollVw) {
    this.rootView = rootView;
    this.shimmerFeedContainer = shimmerFeedContainer;
    this.shimmerScrollVw = shimmerScrollVw;
  }

  @Override
  @NonNull
  public ShimmerFrameLayout getRoot() {
    // Typed as ShimmerFrameLayout, narrower than the View that ViewBinding declares, so callers
    // get its methods without a cast.
    return rootView;
  }

  @NonNull
  public static LayoutShimmerFeedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutShimmerFeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_shimmer_feed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutShimmerFeedBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // A root of any other class throws ClassCastException here, before the ScrollView is looked
      // up.
      ShimmerFrameLayout shimmerFeedContainer = (ShimmerFrameLayout) rootView;

      id = R.id.shimmerScrollVw;
      // The lookup searches below the root only; a view with this id of another class throws
      // ClassCastException on assignment.
      ScrollView shimmerScrollVw = ViewBindings.findChildViewById(rootView, id);
      if (shimmerScrollVw == null) {
        break missingId;
      }

      return new LayoutShimmerFeedBinding((ShimmerFrameLayout) rootView, shimmerFeedContainer,
          shimmerScrollVw);
    }
    // Reached only when shimmerScrollVw is absent, the single id looked up in bind.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
