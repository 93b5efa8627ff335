/*
 * Binds the player controller layout's views into typed final fields, so callers reach the
 * fullscreen, mute, pause and play buttons and the nested title strip without repeating lookups.
 * inflate loads the layout detached, adds it to the parent only when asked, and passes the root to
 * bind, which can also be called on an existing root. bind searches for each required child by ID
 * in a fixed order, then wraps the root. The first child it cannot find ends binding with a
 * NullPointerException naming that ID, and problems inside the strip are reported by the strip's
 * own binding.
 */
package com.solledex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solledex.R;

public final class LayoutWidgetPlayerControllerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton exoFullScreen;

  @NonNull
  public final ImageButton exoMute;

  @NonNull
  public final ImageButton exoPause;

  @NonNull
  public final ImageButton exoPlay;

  /**
   * Built by passing the view with ID exo_titleStrip to the strip binding's bind, so that
   * binding's own children must be present too.
   */
  @NonNull
  public final LayoutWidgetPlayerControllerStripBinding exoTitleStrip;

  @NonNull
  public final ConstraintLayout playerControllerLayout;

  private LayoutWidgetPlayerControllerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton exoFullScreen, @NonNull ImageButton exoMute,
      @NonNull ImageButton exoPause, @NonNull ImageButton exoPlay,
      @NonNull LayoutWidgetPlayerControllerStripBinding exoTitleStrip,
      @NonNull ConstraintLayout playerControllerLayout) {
    this.rootView = rootView;
    this.exoFullScreen = exoFullScreen;
    this.exoMute = exoMute;
    this.exoPause = exoPause;
    this.exoPlay = exoPlay;
    this.exoTitleStrip = exoTitleStrip;
    this.playerControllerLayout = playerControllerLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutWidgetPlayerControllerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutWidgetPlayerControllerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout parameters without attaching;
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.layout_widget_player_controller, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutWidgetPlayerControllerBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each search, so a break leaves it holding the missing view's ID; for
    // example, with exo_mute absent, id equals R.id.exo_mute when the exception is built.
    missingId: {
      id = R.id.exo_fullScreen;
      ImageButton exoFullScreen = ViewBindings.findChildViewById(rootView, id);
      if (exoFullScreen == null) {
        break missingId;
      }

      id = R.id.exo_mute;
      ImageButton exoMute = ViewBindings.findChildViewById(rootView, id);
      if (exoMute == null) {
        break missingId;
      }

      // The pause and play IDs come from the ExoPlayer UI library's R class, not the app's, so the
      // layout must use those library IDs for these buttons.
      id = com.google.android.exoplayer2.ui.R.id.exo_pause;
      ImageButton exoPause = ViewBindings.findChildViewById(rootView, id);
      if (exoPause == null) {
        break missingId;
      }

      id = com.google.android.exoplayer2.ui.R.id.exo_play;
      ImageButton exoPlay = ViewBindings.findChildViewById(rootView, id);
      if (exoPlay == null) {
        break missingId;
      }

      id = R.id.exo_titleStrip;
      View exoTitleStrip = ViewBindings.findChildViewById(rootView, id);
      if (exoTitleStrip == null) {
        break missingId;
      }
      LayoutWidgetPlayerControllerStripBinding binding_exoTitleStrip = LayoutWidgetPlayerControllerStripBinding.bind(exoTitleStrip);

      // The root itself must be a ConstraintLayout, or this cast throws ClassCastException instead
      // of the missing-view exception.
      ConstraintLayout playerControllerLayout = (ConstraintLayout) rootView;

      return new LayoutWidgetPlayerControllerBinding((ConstraintLayout) rootView, exoFullScreen,
          exoMute, exoPause, exoPlay, binding_exoTitleStrip, playerControllerLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
