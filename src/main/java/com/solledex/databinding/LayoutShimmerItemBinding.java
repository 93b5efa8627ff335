// Written by hand in the generated view-binding style of this package: the class that Android
// view binding generates for res/layout/layout_shimmer_item.xml. ActivityItemBinding (and
// FragmentItemBinding) binds it as an <include>, and ItemFragment.kt uses its views; it is used
// from this package without an import, so the first commit's import list does not name it. Its
// fields are the views that code uses.
package com.solledex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.solledex.R;

/**
 * Holds typed references to the views of R.layout.layout_shimmer_item. Every field is non-null
 * once an instance exists, because bind throws rather than build a partial binding.
 */
public final class LayoutShimmerItemBinding implements ViewBinding {
  @NonNull
  private final ShimmerFrameLayout rootView;

  /**
   * The same object as the root: the layout's top-level view carries this id.
   */
  @NonNull
  public final ShimmerFrameLayout shimmerItemContainer;

  private LayoutShimmerItemBinding(@NonNull ShimmerFrameLayout rootView,
      @NonNull ShimmerFrameLayout shimmerItemContainer) {
    this.rootView = rootView;
    this.shimmerItemContainer = shimmerItemContainer;
  }

  @Override
  @NonNull
  public ShimmerFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutShimmerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutShimmerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params for the root; attaching happens below.
    View root = inflater.inflate(R.layout.layout_shimmer_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutShimmerItemBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // findChildViewById searches below the root, so the root itself is reached by a cast.
    ShimmerFrameLayout shimmerItemContainer = (ShimmerFrameLayout) rootView;
    return new LayoutShimmerItemBinding((ShimmerFrameLayout) rootView, shimmerItemContainer);
  }
}
