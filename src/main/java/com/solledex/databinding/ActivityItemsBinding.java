/*
 * Exposes typed references to the views of the activity_items layout under a ConstraintLayout
 * root: a coordinator layout, app bar, toolbar, ViewPager, progress bar, bottom bar and bottom
 * toolbar. inflate builds the tree and delegates to bind. bind resolves each view by id in
 * declaration order and returns the binding only when all seven are found; otherwise it throws
 * with the first missing id.
 */
package com.solledex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomappbar.BottomAppBar;
import com.solledex.R;
import com.solledex.presentation.custom.widgets.bottom_toolbar.WallaBottomToolbar;
import com.solledex.presentation.custom.widgets.toolbar_item.WallaItemToolbar;

public final class ActivityItemsBinding implements ViewBinding {
  /**
   * Not exposed as a public field; itemsActivityLayout is a distinct child found by lookup, not
   * this root.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CoordinatorLayout itemsActivityLayout;

  @NonNull
  public final AppBarLayout itemsAppBar;

  @NonNull
  public final BottomAppBar itemsBottomBar;

  @NonNull
  public final WallaBottomToolbar itemsBottomToolbar;

  @NonNull
  public final ProgressBar itemsProgressBar;

  @NonNull
  public final WallaItemToolbar itemsToolBar;

  /**
   * The androidx.viewpager ViewPager, not ViewPager2.
   */
  @NonNull
  public final ViewPager itemsViewPager;

  private ActivityItemsBinding(@NonNull ConstraintLayout rootView,
      @NonNull CoordinatorLayout itemsActivityLayout, @NonNull AppBarLayout itemsAppBar,
      @NonNull BottomAppBar itemsBottomBar, @NonNull WallaBottomToolbar itemsBottomToolbar,
      @NonNull ProgressBar itemsProgressBar, @NonNull WallaItemToolbar itemsToolBar,
      @NonNull ViewPager itemsViewPager) {
    this.rootView = rootView;
    this.itemsActivityLayout = itemsActivityLayout;
    this.itemsAppBar = itemsAppBar;
    this.itemsBottomBar = itemsBottomBar;
    this.itemsBottomToolbar = itemsBottomToolbar;
    this.itemsProgressBar = itemsProgressBar;
    this.itemsToolBar = itemsToolBar;
    this.itemsViewPager = itemsViewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityItemsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityItemsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done separately below, and a true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_items, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityItemsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view for the error below.
    int id;
    missingId: {
      id = R.id.itemsActivityLayout;
      // The coordinator layout is required too, so a layout without this id fails here before any
      // other lookup.
      CoordinatorLayout itemsActivityLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemsActivityLayout == null) {
        break missingId;
      }

      id = R.id.itemsAppBar;
      AppBarLayout itemsAppBar = ViewBindings.findChildViewById(rootView, id);
      if (itemsAppBar == null) {
        break missingId;
      }

      id = R.id.itemsBottomBar;
      BottomAppBar itemsBottomBar = ViewBindings.findChildViewById(rootView, id);
      if (itemsBottomBar == null) {
        break missingId;
      }

      id = R.id.itemsBottomToolbar;
      WallaBottomToolbar itemsBottomToolbar = ViewBindings.findChildViewById(rootView, id);
      if (itemsBottomToolbar == null) {
        break missingId;
      }

      id = R.id.itemsProgressBar;
      ProgressBar itemsProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (itemsProgressBar == null) {
        break missingId;
      }

      id = R.id.itemsToolBar;
      WallaItemToolbar itemsToolBar = ViewBindings.findChildViewById(rootView, id);
      if (itemsToolBar == null) {
        break missingId;
      }

      id = R.id.itemsViewPager;
      ViewPager itemsViewPager = ViewBindings.findChildViewById(rootView, id);
      if (itemsViewPager == null) {
        break missingId;
      }

      // No id check guards the root, so the cast throws ClassCastException if it is not a
      // ConstraintLayout.
      return new ActivityItemsBinding((ConstraintLayout) rootView, itemsActivityLayout, itemsAppBar,
          itemsBottomBar, itemsBottomToolbar, itemsProgressBar, itemsToolBar, itemsViewPager);
    }
    // Example: if itemsToolBar is absent, five lookups pass and id holds itemsToolBar's id. The
    // thrown message then ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
