/*
 * Binds the full-image feed row layout: a ConstraintLayout root holding two icon images, an image
 * container with its image, and a text container with title and writer text views. inflate builds
 * the view tree and hands it to bind. bind looks up all seven child views by ID in a fixed order
 * and stores them in final fields, throwing if any is absent. Callers then reach the views through
 * the public fields and the root through getRoot.
 */
package com.solledex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solledex.R;

/**
 * Instances are created only by bind after every lookup succeeds, so no field is ever null.
 */
public final class ViewHolderFeedSingleFullImageItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView singleSmallItemImgLeftIcon;

  @NonNull
  public final ImageView singleSmallItemImgRightIcon;

  @NonNull
  public final RelativeLayout viewHolderFeedFullImageItemContainer;

  @NonNull
  public final ImageView viewHolderFeedFullImageItemImage;

  @NonNull
  public final TextView viewHolderFeedFullImageItemTitle;

  @NonNull
  public final TextView viewHolderFeedFullImageItemWriter;

  @NonNull
  public final LinearLayout viewHolderFeedFullImageTextsContainer;

  private ViewHolderFeedSingleFullImageItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView singleSmallItemImgLeftIcon, @NonNull ImageView singleSmallItemImgRightIcon,
      @NonNull RelativeLayout viewHolderFeedFullImageItemContainer,
      @NonNull ImageView viewHolderFeedFullImageItemImage,
      @NonNull TextView viewHolderFeedFullImageItemTitle,
      @NonNull TextView viewHolderFeedFullImageItemWriter,
      @NonNull LinearLayout viewHolderFeedFullImageTextsContainer) {
    this.rootView = rootView;
    this.singleSmallItemImgLeftIcon = singleSmallItemImgLeftIcon;
    this.singleSmallItemImgRightIcon = singleSmallItemImgRightIcon;
    this.viewHolderFeedFullImageItemContainer = viewHolderFeedFullImageItemContainer;
    this.viewHolderFeedFullImageItemImage = viewHolderFeedFullImageItemImage;
    this.viewHolderFeedFullImageItemTitle = viewHolderFeedFullImageItemTitle;
    this.viewHolderFeedFullImageItemWriter = viewHolderFeedFullImageItemWriter;
    this.viewHolderFeedFullImageTextsContainer = viewHolderFeedFullImageTextsContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHolderFeedSingleFullImageItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Convenience form with no parent and no attachment; the root's layout params are not resolved
    // against any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHolderFeedSingleFullImageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the parent only supplies layout params; attaching is done
    // separately below, and requesting it with a null parent throws at addView.
    View root = inflater.inflate(R.layout.view_holder_feed_single_full_image_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHolderFeedSingleFullImageItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, and if several views are missing the first one checked is
    // reported. For example, with both the title and writer views absent, id still holds the
    // title's ID when the block is left, because the title check breaks first.
    missingId: {
      id = R.id.singleSmallItemImgLeftIcon;
      ImageView singleSmallItemImgLeftIcon = ViewBindings.findChildViewById(rootView, id);
      if (singleSmallItemImgLeftIcon == null) {
        break missingId;
      }

      id = R.id.singleSmallItemImgRightIcon;
      ImageView singleSmallItemImgRightIcon = ViewBindings.findChildViewById(rootView, id);
      if (singleSmallItemImgRightIcon == null) {
        break missingId;
      }

      id = R.id.viewHolderFeedFullImageItemContainer;
      RelativeLayout viewHolderFeedFullImageItemContainer = ViewBindings.findChildViewById(rootView, id);
      if (viewHolderFeedFullImageItemContainer == null) {
        break missingId;
      }

      id = R.id.viewHolderFeedFullImageItemImage;
      ImageView viewHolderFeedFullImageItemImage = ViewBindings.findChildViewById(rootView, id);
      if (viewHolderFeedFullImageItemImage == null) {
        break missingId;
      }

      id = R.id.viewHolderFeedFullImageItemTitle;
      TextView viewHolderFeedFullImageItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (viewHolderFeedFullImageItemTitle == null) {
        break missingId;
      }

      id = R.id.viewHolderFeedFullImageItemWriter;
      TextView viewHolderFeedFullImageItemWriter = ViewBindings.findChildViewById(rootView, id);
      if (viewHolderFeedFullImageItemWriter == null) {
        break missingId;
      }

      id = R.id.viewHolderFeedFullImageTextsContainer;
      LinearLayout viewHolderFeedFullImageTextsContainer = ViewBindings.findChildViewById(rootView, id);
      if (viewHolderFeedFullImageTextsContainer == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; any other root type throws
      // ClassCastException.
      return new ViewHolderFeedSingleFullImageItemBinding((ConstraintLayout) rootView,
          singleSmallItemImgLeftIcon, singleSmallItemImgRightIcon,
          viewHolderFeedFullImageItemContainer, viewHolderFeedFullImageItemImage,
          viewHolderFeedFullImageItemTitle, viewHolderFeedFullImageItemWriter,
          viewHolderFeedFullImageTextsContainer);
    }
    // getResourceName turns the int ID into its full resource name, so the message names the view
    // rather than giving a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
