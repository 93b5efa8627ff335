/*
 * Wraps the views of the activity_bottom_line layout in one object whose public fields give typed
 * access to each view. Callers either go through inflate, whose three-argument form ends in bind,
 * or pass an already inflated root straight to bind. bind looks up each required child by id in a
 * fixed order and wraps the included toolbar in its own nested binding. It then either builds the
 * instance or throws on the first view it cannot find. The ConstraintLayout root also serves as
 * bottomLineLayout.
 */
package com.solledex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.solledex.R;
import com.solledex.presentation.custom.widgets.segmented_progress_bar.SegmentedProgressBar;

public final class ActivityBottomLineBinding implements ViewBinding {
  /**
   * Same object as bottomLineLayout, since bind casts the root for both; getRoot returns it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout bottomLineLayout;

  @NonNull
  public final ImageView bottomLineLeftFingerIconImgVw;

  @NonNull
  public final ProgressBar bottomLineLoadingProgressBar;

  @NonNull
  public final ImageView bottomLineLogoImgVw;

  @NonNull
  public final FrameLayout bottomLineMediaContainer;

  @NonNull
  public final ImageView bottomLineRightFingerIconImgVw;

  @NonNull
  public final SegmentedProgressBar bottomLineSegmentedProgressBar;

  /**
   * Holds the nested binding of the included toolbar layout rather than the raw included view, so
   * its children are reached through that object.
   */
  @NonNull
  public final LayoutBottomLineToolbarBinding bottomLineToolbar;

  @NonNull
  public final ViewPager2 bottomLineVwPager;

  private ActivityBottomLineBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bottomLineLayout,
      @NonNull ImageView bottomLineLeftFingerIconImgVw,
      @NonNull ProgressBar bottomLineLoadingProgressBar, @NonNull ImageView bottomLineLogoImgVw,
      @NonNull FrameLayout bottomLineMediaContainer,
      @NonNull ImageView bottomLineRightFingerIconImgVw,
      @NonNull SegmentedProgressBar bottomLineSegmentedProgressBar,
      @NonNull LayoutBottomLineToolbarBinding bottomLineToolbar,
      @NonNull ViewPager2 bottomLineVwPager) {
    this.rootView = rootView;
    this.bottomLineLayout = bottomLineLayout;
    this.bottomLineLeftFingerIconImgVw = bottomLineLeftFingerIconImgVw;
    this.bottomLineLoadingProgressBar = bottomLineLoadingProgressBar;
    this.bottomLineLogoImgVw = bottomLineLogoImgVw;
    this.bottomLineMediaContainer = bottomLineMediaContainer;
    this.bottomLineRightFingerIconImgVw = bottomLineRightFingerIconImgVw;
    this.bottomLineSegmentedProgressBar = bottomLineSegmentedProgressBar;
    this.bottomLineToolbar = bottomLineToolbar;
    this.bottomLineVwPager = bottomLineVwPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBottomLineBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the root gets no layout params from a parent and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBottomLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is always passed to the inflater, so it never attaches the root; a given parent only
    // supplies layout params, and attaching is a separate step below.
    View root = inflater.inflate(R.layout.activity_bottom_line, parent, false);
    if (attachToParent) {
      // A true attachToParent requires a non-null parent, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBottomLineBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view for the error below.
    int id;
    missingId: {
      // The root itself is this layout, so no lookup is made; a root of another type fails here
      // with ClassCastException instead of the missing-view error.
      ConstraintLayout bottomLineLayout = (ConstraintLayout) rootView;

      id = R.id.bottomLineLeftFingerIconImgVw;
      // findChildViewById searches beneath rootView and returns null when no view carries the id.
      // The checks run in this order, so only the first absent id is reported.
      ImageView bottomLineLeftFingerIconImgVw = ViewBindings.findChildViewById(rootView, id);
      if (bottomLineLeftFingerIconImgVw == null) {
        break missingId;
      }

      id = R.id.bottomLineLoadingProgressBar;
      ProgressBar bottomLineLoadingProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomLineLoadingProgressBar == null) {
        break missingId;
      }

      id = R.id.bottomLineLogoImgVw;
      ImageView bottomLineLogoImgVw = ViewBindings.findChildViewById(rootView, id);
      if (bottomLineLogoImgVw == null) {
        break missingId;
      }

      id = R.id.bottomLineMediaContainer;
      FrameLayout bottomLineMediaContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomLineMediaContainer == null) {
        break missingId;
      }

      id = R.id.bottomLineRightFingerIconImgVw;
      ImageView bottomLineRightFingerIconImgVw = ViewBindings.findChildViewById(rootView, id);
      if (bottomLineRightFingerIconImgVw == null) {
        break missingId;
      }

      id = R.id.bottomLineSegmentedProgressBar;
      SegmentedProgressBar bottomLineSegmentedProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomLineSegmentedProgressBar == null) {
        break missingId;
      }

      id = R.id.bottomLineToolbar;
      View bottomLineToolbar = ViewBindings.findChildViewById(rootView, id);
      if (bottomLineToolbar == null) {
        break missingId;
      }
      // The included view found above is handed to the nested binding's own bind, and the result,
      // not the raw view, goes into the field.
      LayoutBottomLineToolbarBinding bottomLineToolbarBinding = LayoutBottomLineToolbarBinding.bind(bottomLineToolbar);

      id = R.id.bottomLineVwPager;
      ViewPager2 bottomLineVwPager = ViewBindings.findChildViewById(rootView, id);
      if (bottomLineVwPager == null) {
        break missingId;
      }

      return new ActivityBottomLineBinding((ConstraintLayout) rootView, bottomLineLayout,
          bottomLineLeftFingerIconImgVw, bottomLineLoadingProgressBar, bottomLineLogoImgVw,
          bottomLineMediaContainer, bottomLineRightFingerIconImgVw, bottomLineSegmentedProgressBar,
          bottomLineToolbarBinding, bottomLineVwPager);
    }
    // Worked case: if bottomLineLogoImgVw is absent, the first two lookups succeed and id is left
    // holding the logo's id. The message then ends with that id's full resource name, of the form
    // package:id/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
