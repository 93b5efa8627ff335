/*
 * Binds the activity_fullscreen_player layout, whose single required child is a WallaPlayer under
 * a ConstraintLayout root. inflate builds the tree and passes it to bind. bind finds the player by
 * id and either returns the binding or throws, naming the missing id.
 */
package com.solledex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solledex.R;
import com.solledex.presentation.custom.widgets.player.WallaPlayer;

public final class ActivityFullscreenPlayerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final WallaPlayer wallaFullscreenPlayer;

  private ActivityFullscreenPlayerBinding(@NonNull ConstraintLayout rootView,
      @NonNull WallaPlayer wallaFullscreenPlayer) {
    this.rootView = rootView;
    this.wallaFullscreenPlayer = wallaFullscreenPlayer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFullscreenPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFullscreenPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; a non-null parent is still needed below when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.activity_fullscreen_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFullscreenPlayerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view for the error below.
    int id;
    missingId: {
      id = R.id.wallaFullscreenPlayer;
      WallaPlayer wallaFullscreenPlayer = ViewBindings.findChildViewById(rootView, id);
      if (wallaFullscreenPlayer == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new ActivityFullscreenPlayerBinding((ConstraintLayout) rootView,
          wallaFullscreenPlayer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // With only one lookup, this message can only name wallaFullscreenPlayer.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
