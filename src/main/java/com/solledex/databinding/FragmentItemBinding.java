// Written by hand in the generated view-binding style of this package: the class that Android
// view binding generates for res/layout/fragment_item.xml. ItemFragment.kt imports it, and the
// first commit does not hold it. Its fields are the views that code uses.
package com.solledex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.solledex.R;

/**
 * Holds typed references to the views of R.layout.fragment_item. Every field is non-null once an
 * instance exists, because bind throws rather than build a partial binding.
 */
public final class FragmentItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton closeCustomViewImgBtn;

  /**
   * The same object as the root: the layout's top-level view carries this id.
   */
  @NonNull
  public final ConstraintLayout itemActivityLayout;

  @NonNull
  public final FrameLayout itemCustomViewContainer;

  @NonNull
  public final LayoutShimmerItemBinding itemShimmer;

  @NonNull
  public final SwipeRefreshLayout itemSwipeRefreshLayout;

  @NonNull
  public final WebView itemWebView;

  @NonNull
  public final LottieAnimationView loaderAnimation;

  private FragmentItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton closeCustomViewImgBtn, @NonNull ConstraintLayout itemActivityLayout,
      @NonNull FrameLayout itemCustomViewContainer, @NonNull LayoutShimmerItemBinding itemShimmer,
      @NonNull SwipeRefreshLayout itemSwipeRefreshLayout, @NonNull WebView itemWebView,
      @NonNull LottieAnimationView loaderAnimation) {
    this.rootView = rootView;
    this.closeCustomViewImgBtn = closeCustomViewImgBtn;
    this.itemActivityLayout = itemActivityLayout;
    this.itemCustomViewContainer = itemCustomViewContainer;
    this.itemShimmer = itemShimmer;
    this.itemSwipeRefreshLayout = itemSwipeRefreshLayout;
    this.itemWebView = itemWebView;
    this.loaderAnimation = loaderAnimation;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params for the root; attaching happens below.
    View root = inflater.inflate(R.layout.fragment_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.closeCustomViewImgBtn;
      ImageButton closeCustomViewImgBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeCustomViewImgBtn == null) {
        break missingId;
      }

      // findChildViewById searches below the root, never the root itself.
      ConstraintLayout itemActivityLayout = (ConstraintLayout) rootView;

      id = R.id.itemCustomViewContainer;
      FrameLayout itemCustomViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (itemCustomViewContainer == null) {
        break missingId;
      }

      id = R.id.itemShimmer;
      View itemShimmer = ViewBindings.findChildViewById(rootView, id);
      if (itemShimmer == null) {
        break missingId;
      }
      // The included layout checks its own views; a missing one throws from its bind.
      LayoutShimmerItemBinding binding_itemShimmer = LayoutShimmerItemBinding.bind(itemShimmer);

      id = R.id.itemSwipeRefreshLayout;
      SwipeRefreshLayout itemSwipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemSwipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.itemWebView;
      WebView itemWebView = ViewBindings.findChildViewById(rootView, id);
      if (itemWebView == null) {
        break missingId;
      }

      id = R.id.loaderAnimation;
      LottieAnimationView loaderAnimation = ViewBindings.findChildViewById(rootView, id);
      if (loaderAnimation == null) {
        break missingId;
      }

      return new FragmentItemBinding((ConstraintLayout) rootView, closeCustomViewImgBtn,
          itemActivityLayout, itemCustomViewContainer, binding_itemShimmer, itemSwipeRefreshLayout,
          itemWebView, loaderAnimation);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
