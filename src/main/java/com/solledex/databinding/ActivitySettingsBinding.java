/*
 * Binds the activity_settings layout, rooted in a ConstraintLayout, to typed references for its
 * app bar, toolbar and a fragment container. inflate builds the view tree and delegates to bind,
 * which also accepts an existing root. bind throws a NullPointerException naming the first of the
 * three required ids that is absent, or else returns the holder.
 */
package com.solledex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.solledex.R;
import com.solledex.presentation.custom.widgets.toolbar.WallaToolbar;

public final class ActivitySettingsBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final AppBarLayout settingsAppBar;

  /**
   * Found by id like the other children; bind does not inspect what it hosts.
   */
  public final FragmentContainerView settingsFragmentContainer;

  public final WallaToolbar settingsToolbar;

  private ActivitySettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout settingsAppBar,
      @NonNull FragmentContainerView settingsFragmentContainer,
      @NonNull WallaToolbar settingsToolbar) {
    this.rootView = rootView;
    this.settingsAppBar = settingsAppBar;
    this.settingsFragmentContainer = settingsFragmentContainer;
    this.settingsToolbar = settingsToolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated detached, with parent used only for layout params. Attaching needs a
    // non-null parent, or addView throws.
    View root = inflater.inflate(R.layout.activity_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.settingsAppBar;
      // findChildViewById searches below the root only, so the root itself is never a candidate
      // match.
      AppBarLayout settingsAppBar = ViewBindings.findChildViewById(rootView, id);
      if (settingsAppBar == null) {
        break missingId;
      }

      id = R.id.settingsFragmentContainer;
      FragmentContainerView settingsFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (settingsFragmentContainer == null) {
        break missingId;
      }

      id = R.id.settingsToolbar;
      WallaToolbar settingsToolbar = ViewBindings.findChildViewById(rootView, id);
      if (settingsToolbar == null) {
        break missingId;
      }

      return new ActivitySettingsBinding((ConstraintLayout) rootView, settingsAppBar,
          settingsFragmentContainer, settingsToolbar);
    }
    // id holds the lookup that broke out of the block. If settingsAppBar is absent, it is named
    // even when the later views exist, because checking stops at the first failure.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
