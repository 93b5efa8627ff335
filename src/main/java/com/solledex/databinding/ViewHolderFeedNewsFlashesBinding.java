/*
 * Binds the news-flashes feed row: a divider and a RecyclerView inside the root ConstraintLayout,
 * which also serves as feedNewsFlashesLayout. inflate creates the view tree and hands it to bind,
 * which resolves both children by id and throws if either is absent.
 */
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
 * Instances come only from bind, through the private constructor, so getRoot and every public
 * field are non-null.
 */
public final class ViewHolderFeedNewsFlashesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View feedNewsFlashesDividerVw;

  @NonNull
  public final ConstraintLayout feedNewsFlashesLayout;

  @NonNull
  public final RecyclerView feedNewsFlashesRecyclerVw;

  private ViewHolderFeedNewsFlashesBinding(@NonNull ConstraintLayout rootView,
      @NonNull View feedNewsFlashesDividerVw, @NonNull ConstraintLayout feedNewsFlashesLayout,
      @NonNull RecyclerView feedNewsFlashesRecyclerVw) {
    this.rootView = rootView;
    this.feedNewsFlashesDividerVw = feedNewsFlashesDividerVw;
    this.feedNewsFlashesLayout = feedNewsFlashesLayout;
    this.feedNewsFlashesRecyclerVw = feedNewsFlashesRecyclerVw;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHolderFeedNewsFlashesBinding inflate(@NonNull LayoutInflater inflater) {
    // One-argument form: no parent and no attaching, so the caller places the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHolderFeedNewsFlashesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The returned root is always the inflated layout, not the parent, because attaching is never
    // left to the inflater; bind depends on receiving that root.
    View root = inflater.inflate(R.layout.view_holder_feed_news_flashes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHolderFeedNewsFlashesBinding bind(@NonNull View rootView) {
    int id;
    // The divider is checked first, so if both children are missing the exception names
    // feedNewsFlashesDividerVw.
    missingId: {
      id = R.id.feedNewsFlashesDividerVw;
      View feedNewsFlashesDividerVw = ViewBindings.findChildViewById(rootView, id);
      if (feedNewsFlashesDividerVw == null) {
        break missingId;
      }

      // Casting the root instead of searching means this field and getRoot return the same view.
      ConstraintLayout feedNewsFlashesLayout = (ConstraintLayout) rootView;

      id = R.id.feedNewsFlashesRecyclerVw;
      RecyclerView feedNewsFlashesRecyclerVw = ViewBindings.findChildViewById(rootView, id);
      if (feedNewsFlashesRecyclerVw == null) {
        break missingId;
      }

      return new ViewHolderFeedNewsFlashesBinding((ConstraintLayout) rootView,
          feedNewsFlashesDividerVw, feedNewsFlashesLayout, feedNewsFlashesRecyclerVw);
    }
    // Builds the message from the id left by the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
