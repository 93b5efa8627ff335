/*
 * Gives typed access to the views of the activity_item layout: a web view, a swipe-refresh layout,
 * a progress bar, a container for custom views, a guideline and a shimmer placeholder held as its
 * own nested binding. inflate inflates the layout and passes the root to bind, and bind can also
 * take a root inflated by other code. bind looks up each child in a fixed order and stops at the
 * first missing one, reporting its id. Otherwise it returns a binding whose fields stay fixed.
 */
package com.solledex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solledex.R;

public final class ActivityItemBinding implements ViewBinding {
  /**
   * Same object as itemActivityLayout; getRoot returns it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ConstraintLayout itemActivityLayout;

  @NonNull
  public final ConstraintLayout itemContentLayout;

  @NonNull
  public final FrameLayout itemCustomViewContainer;

  @NonNull
  public final ProgressBar itemProgressBar;

  /**
   * Nested binding for the included shimmer layout rather than the raw included view.
   */
  @NonNull
  public final LayoutShimmerItemBinding itemShimmer;

  @NonNull
  public final SwipeRefreshLayout itemSwipeRefreshLayout;

  @NonNull
  public final WebView itemWebView;

  private ActivityItemBinding(@NonNull ConstraintLayout rootView, @NonNull Guideline guideline,
      @NonNull ConstraintLayout itemActivityLayout, @NonNull ConstraintLayout itemContentLayout,
      @NonNull FrameLayout itemCustomViewContainer, @NonNull ProgressBar itemProgressBar,
      @NonNull LayoutShimmerItemBinding itemShimmer,
      @NonNull SwipeRefreshLayout itemSwipeRefreshLayout, @NonNull WebView itemWebView) {
    this.rootView = rootView;
    this.guideline = guideline;
    this.itemActivityLayout = itemActivityLayout;
    this.itemContentLayout = itemContentLayout;
    this.itemCustomViewContainer = itemCustomViewContainer;
    this.itemProgressBar = itemProgressBar;
    this.itemShimmer = itemShimmer;
    this.itemSwipeRefreshLayout = itemSwipeRefreshLayout;
    this.itemWebView = itemWebView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so no parent layout params and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; the branch below does, and it needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view for the error below.
    int id;
    missingId: {
      id = R.id.guideline;
      // Null means no view with this id beneath rootView; the break then carries this id to the
      // error.
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      // The root itself, taken by cast without a lookup. id still names guideline here but is
      // reassigned before the next check, so a missing view is always reported under its own id.
      ConstraintLayout itemActivityLayout = (ConstraintLayout) rootView;

      id = R.id.itemContentLayout;
      ConstraintLayout itemContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemContentLayout == null) {
        break missingId;
      }

      id = R.id.itemCustomViewContainer;
      FrameLayout itemCustomViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (itemCustomViewContainer == null) {
        break missingId;
      }

      id = R.id.itemProgressBar;
      ProgressBar itemProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (itemProgressBar == null) {
        break missingId;
      }

      id = R.id.itemShimmer;
      View itemShimmer = ViewBindings.findChildViewById(rootView, id);
      if (itemShimmer == null) {
        break missingId;
      }
      // The nested bind runs only after the included view was found, so it never receives null
      // from this path.
      LayoutShimmerItemBinding itemShimmerBinding = LayoutShimmerItemBinding.bind(itemShimmer);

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

      return new ActivityItemBinding((ConstraintLayout) rootView, guideline, itemActivityLayout,
          itemContentLayout, itemCustomViewContainer, itemProgressBar, itemShimmerBinding,
          itemSwipeRefreshLayout, itemWebView);
    }
    // Example: with itemProgressBar absent, the first three lookups pass. The message then ends in
    // itemProgressBar's full resource name, of the form package:id/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
