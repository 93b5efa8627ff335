/*
 * Binds the activity_splash layout, rooted in a ConstraintLayout, to typed references for an image
 * and a text view. inflate delegates to bind, which resolves both children by id, takes the layout
 * from the root and throws a NullPointerException naming the first absent id.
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

public final class ActivitySplashBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ImageView splashImgVw;

  /**
   * Same object as rootView, taken by cast rather than lookup.
   */
  public final ConstraintLayout splashLayout;

  public final TextView splashVersionTxtVw;

  private ActivitySplashBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView splashImgVw,
      @NonNull ConstraintLayout splashLayout, @NonNull TextView splashVersionTxtVw) {
    this.rootView = rootView;
    this.splashImgVw = splashImgVw;
    this.splashLayout = splashLayout;
    this.splashVersionTxtVw = splashVersionTxtVw;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout params, and attachment is manual, so attachToParent with a null
    // parent throws.
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.splashImgVw;
      ImageView splashImgVw = ViewBindings.findChildViewById(rootView, id);
      if (splashImgVw == null) {
        break missingId;
      }

      // Sits between the two lookups. A root that is not a ConstraintLayout throws
      // ClassCastException here, after splashImgVw was found but before splashVersionTxtVw is
      // checked.
      ConstraintLayout splashLayout = (ConstraintLayout) rootView;

      id = R.id.splashVersionTxtVw;
      TextView splashVersionTxtVw = ViewBindings.findChildViewById(rootView, id);
      if (splashVersionTxtVw == null) {
        break missingId;
      }

      return new ActivitySplashBinding((ConstraintLayout) rootView, splashImgVw, splashLayout,
          splashVersionTxtVw);
    }
    // Only reached through a break, so id names whichever of the two lookups failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
