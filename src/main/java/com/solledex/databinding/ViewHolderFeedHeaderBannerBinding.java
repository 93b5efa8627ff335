/*
 * Binds the header banner feed row layout to typed fields: inflate creates the view tree from the
 * layout resource, and bind resolves the banner image, the sponsors container and a vertical
 * guideline under the ConstraintLayout root. Lookups run in a fixed order and stop at the first
 * absent child, whose resource name goes into the thrown NullPointerException. bannerHeaderLayout
 * is the root itself.
 */
package com.solledex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solledex.R;

public final class ViewHolderFeedHeaderBannerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView bannerHeaderImageView;

  @NonNull
  public final ConstraintLayout bannerHeaderLayout;

  @NonNull
  public final LinearLayout bannerHeaderSponsorsContainer;

  @NonNull
  public final Guideline verticalGuideline;

  private ViewHolderFeedHeaderBannerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView bannerHeaderImageView, @NonNull ConstraintLayout bannerHeaderLayout,
      @NonNull LinearLayout bannerHeaderSponsorsContainer, @NonNull Guideline verticalGuideline) {
    this.rootView = rootView;
    this.bannerHeaderImageView = bannerHeaderImageView;
    this.bannerHeaderLayout = bannerHeaderLayout;
    this.bannerHeaderSponsorsContainer = bannerHeaderSponsorsContainer;
    this.verticalGuideline = verticalGuideline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHolderFeedHeaderBannerBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): no parent layout params and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHolderFeedHeaderBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView below rather than by the inflater; attachToParent true with a
    // null parent throws at addView.
    View root = inflater.inflate(R.layout.view_holder_feed_header_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHolderFeedHeaderBannerBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block to report its resource name.
    int id;
    missingId: {
      // Each step sets id before its lookup; with the image present and the sponsors container
      // missing, id ends as R.id.bannerHeaderSponsorsContainer.
      id = R.id.bannerHeaderImageView;
      ImageView bannerHeaderImageView = ViewBindings.findChildViewById(rootView, id);
      if (bannerHeaderImageView == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, after the image
      // lookup but before the other two.
      ConstraintLayout bannerHeaderLayout = (ConstraintLayout) rootView;

      id = R.id.bannerHeaderSponsorsContainer;
      LinearLayout bannerHeaderSponsorsContainer = ViewBindings.findChildViewById(rootView, id);
      if (bannerHeaderSponsorsContainer == null) {
        break missingId;
      }

      id = R.id.verticalGuideline;
      Guideline verticalGuideline = ViewBindings.findChildViewById(rootView, id);
      if (verticalGuideline == null) {
        break missingId;
      }

      return new ViewHolderFeedHeaderBannerBinding((ConstraintLayout) rootView, bannerHeaderImageView,
          bannerHeaderLayout, bannerHeaderSponsorsContainer, verticalGuideline);
    }
    // Builds the message from the id left by the failed step.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
