/*
 * Binds the activity_news_flashes layout, rooted in a ConstraintLayout, to typed references for
 * its app bar, toolbar, swipe-refresh container and feed list. inflate inflates the layout and
 * delegates to bind, which can also be called on an existing root. bind checks each required child
 * in a fixed order. It fails on the first missing id with a NullPointerException, otherwise it
 * returns a holder with fixed references.
 */
package com.solledex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.solledex.R;
import com.solledex.presentation.custom.widgets.feed_recycler_view.FeedRecyclerView;
import com.solledex.presentation.custom.widgets.toolbar.WallaToolbar;

public final class ActivityNewsFlashesBinding implements ViewBinding {
  /**
   * The same object as newsFlashesLayout; getRoot hands it out.
   */
  private final ConstraintLayout rootView;

  public final AppBarLayout newsFlashesAppBar;

  public final ConstraintLayout newsFlashesLayout;

  public final FeedRecyclerView newsFlashesRecyclerView;

  public final SwipeRefreshLayout newsFlashesSwipeRefreshLayout;

  public final WallaToolbar newsFlashesToolbar;

  private ActivityNewsFlashesBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout newsFlashesAppBar, @NonNull ConstraintLayout newsFlashesLayout,
      @NonNull FeedRecyclerView newsFlashesRecyclerView,
      @NonNull SwipeRefreshLayout newsFlashesSwipeRefreshLayout,
      @NonNull WallaToolbar newsFlashesToolbar) {
    this.rootView = rootView;
    this.newsFlashesAppBar = newsFlashesAppBar;
    this.newsFlashesLayout = newsFlashesLayout;
    this.newsFlashesRecyclerView = newsFlashesRecyclerView;
    this.newsFlashesSwipeRefreshLayout = newsFlashesSwipeRefreshLayout;
    this.newsFlashesToolbar = newsFlashesToolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewsFlashesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewsFlashesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation is always detached, and parent serves only for layout params. When attachToParent
    // is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.activity_news_flashes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewsFlashesBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.newsFlashesAppBar;
      // Lookups cover descendants of the root, never the root itself, and the order here decides
      // which id a failure reports.
      AppBarLayout newsFlashesAppBar = ViewBindings.findChildViewById(rootView, id);
      if (newsFlashesAppBar == null) {
        break missingId;
      }

      // Filled by casting rather than lookup; a root that is not a ConstraintLayout throws
      // ClassCastException here, before the remaining checks run.
      ConstraintLayout newsFlashesLayout = (ConstraintLayout) rootView;

      id = R.id.newsFlashesRecyclerView;
      FeedRecyclerView newsFlashesRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (newsFlashesRecyclerView == null) {
        break missingId;
      }

      id = R.id.newsFlashesSwipeRefreshLayout;
      SwipeRefreshLayout newsFlashesSwipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (newsFlashesSwipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.newsFlashesToolbar;
      WallaToolbar newsFlashesToolbar = ViewBindings.findChildViewById(rootView, id);
      if (newsFlashesToolbar == null) {
        break missingId;
      }

      return new ActivityNewsFlashesBinding((ConstraintLayout) rootView, newsFlashesAppBar,
          newsFlashesLayout, newsFlashesRecyclerView, newsFlashesSwipeRefreshLayout,
          newsFlashesToolbar);
    }
    // Runs only after a break, with id set to the failed lookup. If the toolbar alone is missing,
    // the message names newsFlashesToolbar after the three earlier lookups succeeded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
