/*
 * Binds the activity_main layout, whose root is a DrawerLayout, to typed references for its
 * toolbars, navigation view and fragment holders. Callers either call inflate, which inflates the
 * layout and hands the result to bind, or call bind directly on a root view they already have.
 * bind looks up each required child by id and stops at the first one that is absent with a
 * NullPointerException naming it. Otherwise it returns a holder whose final fields never change
 * afterwards.
 */
package com.solledex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.navigation.NavigationView;
import com.solledex.R;
import com.solledex.presentation.custom.widgets.bottom_toolbar.WallaBottomToolbar;
import com.solledex.presentation.custom.widgets.toolbar.WallaToolbar;

public final class ActivityMainBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same object as mainDrawerLayout, since both come from the one
   * root view passed to bind.
   */
  private final DrawerLayout rootView;

  public final AppBarLayout mainAppBar;

  public final BottomAppBar mainBottomBar;

  public final WallaBottomToolbar mainBottomToolbar;

  /**
   * Not found by id: bind fills it by casting the root, so it always equals rootView.
   */
  public final DrawerLayout mainDrawerLayout;

  public final FrameLayout mainFragmentHolder;

  public final NavigationView mainNavigationView;

  public final WallaToolbar mainToolbar;

  public final FragmentContainerView menuFragmentContainer;

  private ActivityMainBinding(@NonNull DrawerLayout rootView, @NonNull AppBarLayout mainAppBar,
      @NonNull BottomAppBar mainBottomBar, @NonNull WallaBottomToolbar mainBottomToolbar,
      @NonNull DrawerLayout mainDrawerLayout, @NonNull FrameLayout mainFragmentHolder,
      @NonNull NavigationView mainNavigationView, @NonNull WallaToolbar mainToolbar,
      @NonNull FragmentContainerView menuFragmentContainer) {
    this.rootView = rootView;
    this.mainAppBar = mainAppBar;
    this.mainBottomBar = mainBottomBar;
    this.mainBottomToolbar = mainBottomToolbar;
    this.mainDrawerLayout = mainDrawerLayout;
    this.mainFragmentHolder = mainFragmentHolder;
    this.mainNavigationView = mainNavigationView;
    this.mainToolbar = mainToolbar;
    this.menuFragmentContainer = menuFragmentContainer;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes have no container to build layout params from,
    // and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached and passes parent only so the root gets matching layout params;
    // attaching is done by hand next. With attachToParent true and a null parent, addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.mainAppBar;
      // findChildViewById searches the root's descendants but never the root itself, which is why
      // the root-level field is taken by cast instead.
      AppBarLayout mainAppBar = ViewBindings.findChildViewById(rootView, id);
      if (mainAppBar == null) {
        break missingId;
      }

      id = R.id.mainBottomBar;
      BottomAppBar mainBottomBar = ViewBindings.findChildViewById(rootView, id);
      if (mainBottomBar == null) {
        break missingId;
      }

      id = R.id.mainBottomToolbar;
      WallaBottomToolbar mainBottomToolbar = ViewBindings.findChildViewById(rootView, id);
      if (mainBottomToolbar == null) {
        break missingId;
      }

      // If the layout's root is not a DrawerLayout, this cast throws ClassCastException rather
      // than the missing-view error.
      DrawerLayout mainDrawerLayout = (DrawerLayout) rootView;

      id = R.id.mainFragmentHolder;
      FrameLayout mainFragmentHolder = ViewBindings.findChildViewById(rootView, id);
      if (mainFragmentHolder == null) {
        break missingId;
      }

      id = R.id.mainNavigationView;
      NavigationView mainNavigationView = ViewBindings.findChildViewById(rootView, id);
      if (mainNavigationView == null) {
        break missingId;
      }

      id = R.id.mainToolbar;
      WallaToolbar mainToolbar = ViewBindings.findChildViewById(rootView, id);
      if (mainToolbar == null) {
        break missingId;
      }

      id = R.id.menuFragmentContainer;
      FragmentContainerView menuFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (menuFragmentContainer == null) {
        break missingId;
      }

      return new ActivityMainBinding((DrawerLayout) rootView, mainAppBar, mainBottomBar,
          mainBottomToolbar, mainDrawerLayout, mainFragmentHolder, mainNavigationView, mainToolbar,
          menuFragmentContainer);
    }
    // Reached only through a break, so id still holds the lookup that failed. For example, if
    // mainBottomBar and mainToolbar were both absent, mainBottomBar is reported because it is
    // checked first. getResourceName turns the int into a readable package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
