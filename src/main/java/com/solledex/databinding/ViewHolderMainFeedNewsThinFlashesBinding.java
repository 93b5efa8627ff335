// Written by hand in the generated view-binding style of this package: the class that Android
// view binding generates for res/layout/view_holder_main_feed_news_thin_flashes.xml.
// MainFeedThinFlashesViewHolder.kt imports it, and the first commit does not hold it. Its fields
// are the views that code uses.
package com.solledex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solledex.R;

/**
 * Holds typed references to the views of R.layout.view_holder_main_feed_news_thin_flashes. Every
 * field is non-null once an instance exists, because bind throws rather than build a partial
 * binding.
 */
public final class ViewHolderMainFeedNewsThinFlashesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View mainFeedNewsFlashItemButton;

  @NonNull
  public final View mainFeedNewsFlashItemDividerBottom;

  @NonNull
  public final View mainFeedNewsFlashItemDividerTop;

  @NonNull
  public final RecyclerView mainFeedNewsFlashesRecyclerVw;

  @NonNull
  public final ViewFlashesDateBinding viewFlashesDateView;

  private ViewHolderMainFeedNewsThinFlashesBinding(@NonNull ConstraintLayout rootView,
      @NonNull View mainFeedNewsFlashItemButton, @NonNull View mainFeedNewsFlashItemDividerBottom,
      @NonNull View mainFeedNewsFlashItemDividerTop,
      @NonNull RecyclerView mainFeedNewsFlashesRecyclerVw,
      @NonNull ViewFlashesDateBinding viewFlashesDateView) {
    this.rootView = rootView;
    this.mainFeedNewsFlashItemButton = mainFeedNewsFlashItemButton;
    this.mainFeedNewsFlashItemDividerBottom = mainFeedNewsFlashItemDividerBottom;
    this.mainFeedNewsFlashItemDividerTop = mainFeedNewsFlashItemDividerTop;
    this.mainFeedNewsFlashesRecyclerVw = mainFeedNewsFlashesRecyclerVw;
    this.viewFlashesDateView = viewFlashesDateView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHolderMainFeedNewsThinFlashesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHolderMainFeedNewsThinFlashesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params for the root; attaching happens below.
    View root = inflater.inflate(R.layout.view_holder_main_feed_news_thin_flashes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHolderMainFeedNewsThinFlashesBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.mainFeedNewsFlashItemButton;
      View mainFeedNewsFlashItemButton = ViewBindings.findChildViewById(rootView, id);
      if (mainFeedNewsFlashItemButton == null) {
        break missingId;
      }

      id = R.id.mainFeedNewsFlashItemDividerBottom;
      View mainFeedNewsFlashItemDividerBottom = ViewBindings.findChildViewById(rootView, id);
      if (mainFeedNewsFlashItemDividerBottom == null) {
        break missingId;
      }

      id = R.id.mainFeedNewsFlashItemDividerTop;
      View mainFeedNewsFlashItemDividerTop = ViewBindings.findChildViewById(rootView, id);
      if (mainFeedNewsFlashItemDividerTop == null) {
        break missingId;
      }

      id = R.id.mainFeedNewsFlashesRecyclerVw;
      RecyclerView mainFeedNewsFlashesRecyclerVw = ViewBindings.findChildViewById(rootView, id);
      if (mainFeedNewsFlashesRecyclerVw == null) {
        break missingId;
      }

      id = R.id.viewFlashesDateView;
      View viewFlashesDateView = ViewBindings.findChildViewById(rootView, id);
      if (viewFlashesDateView == null) {
        break missingId;
      }
      // The included layout checks its own views; a missing one throws from its bind.
      ViewFlashesDateBinding binding_viewFlashesDateView = ViewFlashesDateBinding.bind(viewFlashesDateView);

      return new ViewHolderMainFeedNewsThinFlashesBinding((ConstraintLayout) rootView,
          mainFeedNewsFlashItemButton, mainFeedNewsFlashItemDividerBottom,
          mainFeedNewsFlashItemDividerTop, mainFeedNewsFlashesRecyclerVw,
          binding_viewFlashesDateView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
