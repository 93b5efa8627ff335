/*
 * Binds the controller title strip layout, exposing its image view, its text view and its
 * ConstraintLayout root as final fields. inflate loads the layout detached, adds it to the parent
 * only when asked, and hands the root to bind. bind can also be called directly, as the player
 * controller binding does for its nested strip. A required child that cannot be found produces a
 * NullPointerException naming its resource ID.
 */
package com.solledex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solledex.R;

public final class LayoutWidgetPlayerControllerStripBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView playerControllerStripImgVw;

  @NonNull
  public final ConstraintLayout playerControllerStripLayout;

  @NonNull
  public final TextView playerControllerStripTxtVw;

  private LayoutWidgetPlayerControllerStripBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView playerControllerStripImgVw,
      @NonNull ConstraintLayout playerControllerStripLayout,
      @NonNull TextView playerControllerStripTxtVw) {
    this.rootView = rootView;
    this.playerControllerStripImgVw = playerControllerStripImgVw;
    this.playerControllerStripLayout = playerControllerStripLayout;
    this.playerControllerStripTxtVw = playerControllerStripTxtVw;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutWidgetPlayerControllerStripBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutWidgetPlayerControllerStripBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout parameters here; a true attachToParent with a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.layout_widget_player_controller_strip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutWidgetPlayerControllerStripBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.playerControllerStripImgVw;
      ImageView playerControllerStripImgVw = ViewBindings.findChildViewById(rootView, id);
      if (playerControllerStripImgVw == null) {
        break missingId;
      }

      // This cast sits between the two lookups, so a root that is not a ConstraintLayout throws
      // ClassCastException after the image check but before the text view is searched.
      ConstraintLayout playerControllerStripLayout = (ConstraintLayout) rootView;

      id = R.id.playerControllerStripTxtVw;
      TextView playerControllerStripTxtVw = ViewBindings.findChildViewById(rootView, id);
      if (playerControllerStripTxtVw == null) {
        break missingId;
      }

      return new LayoutWidgetPlayerControllerStripBinding((ConstraintLayout) rootView,
          playerControllerStripImgVw, playerControllerStripLayout, playerControllerStripTxtVw);
    }
    // id still holds the ID of the failed lookup, because each assignment comes before its search;
    // getResourceName turns it into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
