/*
 * Gives typed access to the views of the activity_feed layout: app bar, toolbar, banner, fragment
 * container, bottom bar and bottom toolbar. inflate builds the view tree and hands it to bind, and
 * bind can also wrap a root inflated elsewhere. bind resolves each view by id and throws on the
 * first one it cannot find. Otherwise it stores each reference in a final field for the life of
 * the instance.
 */
package com.solledex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomappbar.BottomAppBar;
import com.solledex.R;
import com.solledex.presentation.custom.widgets.bottom_toolbar.WallaBottomToolbar;
import com.solledex.presentation.custom.widgets.toolbar.WallaToolbar;

public final class ActivityFeedBinding implements ViewBinding {
  /**
   * Same object as feedLayout; getRoot returns it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout feedAppBar;

  @NonNull
  public final FrameLayout feedBanner;

  @NonNull
  public final BottomAppBar feedBottomBar;

  @NonNull
  public final WallaBottomToolbar feedBottomToolbar;

  @NonNull
  public final FrameLayout feedFragmentContainer;

  @NonNull
  public final ConstraintLayout feedLayout;

  @NonNull
  public final WallaToolbar feedToolbar;

  private ActivityFeedBinding(@NonNull ConstraintLayout rootView, @NonNull AppBarLayout feedAppBar,
      @NonNull FrameLayout feedBanner, @NonNull BottomAppBar feedBottomBar,
      @NonNull WallaBottomToolbar feedBottomToolbar,
      @NonNull FrameLayout feedFragmentContainer, @NonNull ConstraintLayout feedLayout,
      @NonNull WallaToolbar feedToolbar) {
    this.rootView = rootView;
    this.feedAppBar = feedAppBar;
    this.feedBanner = feedBanner;
    this.feedBottomBar = feedBottomBar;
    this.feedBottomToolbar = feedBottomToolbar;
    this.feedFragmentContainer = feedFragmentContainer;
    this.feedLayout = feedLayout;
    this.feedToolbar = feedToolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFeedBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no parent layout params and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never left to the inflater; it happens below only when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_feed, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFeedBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view for the error below.
    int id;
    missingId: {
      id = R.id.feedAppBar;
      // A missing id yields null rather than an exception, which is what lets the null check route
      // to the error below.
      AppBarLayout feedAppBar = ViewBindings.findChildViewById(rootView, id);
      if (feedAppBar == null) {
        break missingId;
      }

      id = R.id.feedBanner;
      FrameLayout feedBanner = ViewBindings.findChildViewById(rootView, id);
      if (feedBanner == null) {
        break missingId;
      }

      id = R.id.feedBottomBar;
      BottomAppBar feedBottomBar = ViewBindings.findChildViewById(rootView, id);
      if (feedBottomBar == null) {
        break missingId;
      }

      id = R.id.feedBottomToolbar;
      WallaBottomToolbar feedBottomToolbar = ViewBindings.findChildViewById(rootView, id);
      if (feedBottomToolbar == null) {
        break missingId;
      }

      id = R.id.feedFragmentContainer;
      FrameLayout feedFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (feedFragmentContainer == null) {
        break missingId;
      }

      // Taken from the root by cast rather than by lookup, so id is not updated for it. A root
      // that is not a ConstraintLayout fails with ClassCastException, not the missing-view error.
      ConstraintLayout feedLayout = (ConstraintLayout) rootView;

      id = R.id.feedToolbar;
      WallaToolbar feedToolbar = ViewBindings.findChildViewById(rootView, id);
      if (feedToolbar == null) {
        break missingId;
      }

      return new ActivityFeedBinding((ConstraintLayout) rootView, feedAppBar, feedBanner,
          feedBottomBar, feedBottomToolbar, feedFragmentContainer, feedLayout, feedToolbar);
    }
    // Example: a layout without feedBanner passes the app bar check and stops at the second check,
    // so the message names feedBanner's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
