/*
 * Binds the activity_saved_items layout, rooted in a ConstraintLayout, to typed references for its
 * toolbar, progress bar, feed list and the views of an empty-list state. inflate produces the view
 * tree and passes it to bind, which callers may also use on a root they already hold. bind
 * resolves nine children by id, taking the layout itself from the root. It throws a
 * NullPointerException naming the first absent id, or else returns a holder whose fields keep
 * pointing at those views.
 */
package com.solledex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.solledex.R;
import com.solledex.presentation.custom.widgets.feed_recycler_view.FeedRecyclerView;
import com.solledex.presentation.custom.widgets.toolbar.WallaToolbar;

public final class ActivitySavedItemsBinding implements ViewBinding {
  /**
   * Returned by getRoot and identical to savedItemsLayout.
   */
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout Group is a helper view in the tree, so it is found by id like the real
   * children.
   */
  public final Group emptyListGroup;

  public final AppBarLayout savedItemsAppBar;

  public final ImageView savedItemsEmptyImgVw;

  public final TextView savedItemsEmptyMessageTxtVw;

  public final TextView savedItemsEmptyTitleTxtVw;

  public final ConstraintLayout savedItemsLayout;

  public final ProgressBar savedItemsProgressBar;

  public final FeedRecyclerView savedItemsRecyclerView;

  public final WallaToolbar savedItemsToolbar;

  private ActivitySavedItemsBinding(@NonNull ConstraintLayout rootView,
      @NonNull Group emptyListGroup, @NonNull AppBarLayout savedItemsAppBar,
      @NonNull ImageView savedItemsEmptyImgVw, @NonNull TextView savedItemsEmptyMessageTxtVw,
      @NonNull TextView savedItemsEmptyTitleTxtVw, @NonNull ConstraintLayout savedItemsLayout,
      @NonNull ProgressBar savedItemsProgressBar, @NonNull FeedRecyclerView savedItemsRecyclerView,
      @NonNull WallaToolbar savedItemsToolbar) {
    this.rootView = rootView;
    this.emptyListGroup = emptyListGroup;
    this.savedItemsAppBar = savedItemsAppBar;
    this.savedItemsEmptyImgVw = savedItemsEmptyImgVw;
    this.savedItemsEmptyMessageTxtVw = savedItemsEmptyMessageTxtVw;
    this.savedItemsEmptyTitleTxtVw = savedItemsEmptyTitleTxtVw;
    this.savedItemsLayout = savedItemsLayout;
    this.savedItemsProgressBar = savedItemsProgressBar;
    this.savedItemsRecyclerView = savedItemsRecyclerView;
    this.savedItemsToolbar = savedItemsToolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySavedItemsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySavedItemsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation; parent only shapes layout params. A null parent with attachToParent true
    // makes addView throw.
    View root = inflater.inflate(R.layout.activity_saved_items, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySavedItemsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Checked first, so when several ids are absent the error names emptyListGroup before any
      // other.
      id = R.id.emptyListGroup;
      Group emptyListGroup = ViewBindings.findChildViewById(rootView, id);
      if (emptyListGroup == null) {
        break missingId;
      }

      id = R.id.savedItemsAppBar;
      AppBarLayout savedItemsAppBar = ViewBindings.findChildViewById(rootView, id);
      if (savedItemsAppBar == null) {
        break missingId;
      }

      id = R.id.savedItemsEmptyImgVw;
      ImageView savedItemsEmptyImgVw = ViewBindings.findChildViewById(rootView, id);
      if (savedItemsEmptyImgVw == null) {
        break missingId;
      }

      id = R.id.savedItemsEmptyMessageTxtVw;
      TextView savedItemsEmptyMessageTxtVw = ViewBindings.findChildViewById(rootView, id);
      if (savedItemsEmptyMessageTxtVw == null) {
        break missingId;
      }

      id = R.id.savedItemsEmptyTitleTxtVw;
      TextView savedItemsEmptyTitleTxtVw = ViewBindings.findChildViewById(rootView, id);
      if (savedItemsEmptyTitleTxtVw == null) {
        break missingId;
      }

      // Not looked up: the root is cast directly because findChildViewById never matches the root
      // view. A wrong root type gives ClassCastException instead of the missing-view error.
      ConstraintLayout savedItemsLayout = (ConstraintLayout) rootView;

      id = R.id.savedItemsProgressBar;
      ProgressBar savedItemsProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (savedItemsProgressBar == null) {
        break missingId;
      }

      id = R.id.savedItemsRecyclerView;
      FeedRecyclerView savedItemsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (savedItemsRecyclerView == null) {
        break missingId;
      }

      id = R.id.savedItemsToolbar;
      WallaToolbar savedItemsToolbar = ViewBindings.findChildViewById(rootView, id);
      if (savedItemsToolbar == null) {
        break missingId;
      }

      // The root is passed twice, as rootView and as savedItemsLayout, so both fields refer to one
      // view.
      return new ActivitySavedItemsBinding((ConstraintLayout) rootView, emptyListGroup,
          savedItemsAppBar, savedItemsEmptyImgVw, savedItemsEmptyMessageTxtVw,
          savedItemsEmptyTitleTxtVw, savedItemsLayout, savedItemsProgressBar, savedItemsRecyclerView,
          savedItemsToolbar);
    }
    // Only reached by break, so id is the lookup that failed. For example, if
    // savedItemsProgressBar is missing, the five lookups before it succeeded and its name goes
    // into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
