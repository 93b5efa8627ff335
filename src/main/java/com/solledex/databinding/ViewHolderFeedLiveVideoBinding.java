/*
 * Inflates the live-video feed-row layout and binds its WallaPlayer child. The root
 * ConstraintLayout is exposed both through getRoot and as liveVideoItemLayout. Only one lookup can
 * fail, so a missing wallaPlayer id is the only way bind reaches the NullPointerException.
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

public final class ViewHolderFeedLiveVideoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout liveVideoItemLayout;

  @NonNull
  public final WallaPlayer wallaPlayer;

  private ViewHolderFeedLiveVideoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout liveVideoItemLayout, @NonNull WallaPlayer wallaPlayer) {
    this.rootView = rootView;
    this.liveVideoItemLayout = liveVideoItemLayout;
    this.wallaPlayer = wallaPlayer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHolderFeedLiveVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHolderFeedLiveVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. The view joins the parent in the next step, and
    // only when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.view_holder_feed_live_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHolderFeedLiveVideoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This is a cast of the root, not a lookup, so a root that is not a ConstraintLayout throws
      // ClassCastException before any id is checked.
      ConstraintLayout liveVideoItemLayout = (ConstraintLayout) rootView;

      id = R.id.wallaPlayer;
      WallaPlayer wallaPlayer = ViewBindings.findChildViewById(rootView, id);
      if (wallaPlayer == null) {
        break missingId;
      }

      return new ViewHolderFeedLiveVideoBinding((ConstraintLayout) rootView, liveVideoItemLayout,
          wallaPlayer);
    }
    // Turns the int id into its resource name so the message says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
