/*
 * Binds a gallery feed item, which is a ConstraintLayout root with a ViewPager2 for images, a
 * DotsIndicator and a title text view. inflate builds the tree from the layout resource and hands
 * the root to bind. bind checks the pager, then the indicator, takes the root as the layout field,
 * and then checks the title. An instance exists only when all three children were found.
 */
package com.solledex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;
import com.solledex.R;

public final class LayoutItemSingleDualGalleryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Pager for the gallery images; the binding only holds it, and nothing here links it to the
   * indicator.
   */
  @NonNull
  public final ViewPager2 imagesPagerGalleryFeedItem;

  @NonNull
  public final DotsIndicator indicatorGalleryFeedItem;

  /**
   * Same object as rootView, taken from the root by a cast, not found by id.
   */
  @NonNull
  public final ConstraintLayout singleDualLandscapeItemLayout;

  @NonNull
  public final AppCompatTextView titleTextViewGalleryFeedItem;

  private LayoutItemSingleDualGalleryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ViewPager2 imagesPagerGalleryFeedItem,
      @NonNull DotsIndicator indicatorGalleryFeedItem,
      @NonNull ConstraintLayout singleDualLandscapeItemLayout,
      @NonNull AppCompatTextView titleTextViewGalleryFeedItem) {
    this.rootView = rootView;
    this.imagesPagerGalleryFeedItem = imagesPagerGalleryFeedItem;
    this.indicatorGalleryFeedItem = indicatorGalleryFeedItem;
    this.singleDualLandscapeItemLayout = singleDualLandscapeItemLayout;
    this.titleTextViewGalleryFeedItem = titleTextViewGalleryFeedItem;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutItemSingleDualGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: nothing is attached and the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutItemSingleDualGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed only for layout params, and attach stays false so the returned view is the
    // item root. addView below needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_item_single_dual_gallery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutItemSingleDualGalleryBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups run pager, indicator, title; id holds the current one, so a break names the first
    // missing view.
    missingId: {
      id = R.id.images_pager_gallery_feed_item;
      ViewPager2 imagesPagerGalleryFeedItem = ViewBindings.findChildViewById(rootView, id);
      if (imagesPagerGalleryFeedItem == null) {
        break missingId;
      }

      id = R.id.indicator_gallery_feed_item;
      DotsIndicator indicatorGalleryFeedItem = ViewBindings.findChildViewById(rootView, id);
      if (indicatorGalleryFeedItem == null) {
        break missingId;
      }

      // The cast sits between the indicator and title lookups. A root of another type that has the
      // pager and indicator throws ClassCastException here, before the title is checked.
      ConstraintLayout singleDualLandscapeItemLayout = (ConstraintLayout) rootView;

      id = R.id.title_text_view_gallery_feed_item;
      AppCompatTextView titleTextViewGalleryFeedItem = ViewBindings.findChildViewById(rootView, id);
      if (titleTextViewGalleryFeedItem == null) {
        break missingId;
      }

      return new LayoutItemSingleDualGalleryBinding((ConstraintLayout) rootView,
          imagesPagerGalleryFeedItem, indicatorGalleryFeedItem, singleDualLandscapeItemLayout,
          titleTextViewGalleryFeedItem);
    }
    // getResourceName maps the numeric id back to its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Example: a missing title gives "Missing required view with ID:
    // com.solledex:id/title_text_view_gallery_feed_item".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
