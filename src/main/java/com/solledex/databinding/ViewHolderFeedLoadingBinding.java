/*
 * Binds the loading feed-row layout: an image, a progress bar, title and subtitle text views, and
 * the root ConstraintLayout. inflate builds the view tree and hands it to bind. bind resolves four
 * children by id in a fixed order and returns a binding only if all four are found; otherwise it
 * throws.
 */
package com.solledex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solledex.R;

/**
 * Only bind creates instances because the constructor is private, so all five public fields are
 * set and non-null.
 */
public final class ViewHolderFeedLoadingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView loadingFeedItemImgVw;

  /**
   * Refers to the root view itself, the same instance getRoot returns.
   */
  @NonNull
  public final ConstraintLayout loadingFeedItemLayout;

  @NonNull
  public final ProgressBar loadingFeedItemProgressBar;

  @NonNull
  public final TextView loadingFeedItemSubtitleTxtVw;

  @NonNull
  public final TextView loadingFeedItemTitleTxtVw;

  private ViewHolderFeedLoadingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView loadingFeedItemImgVw, @NonNull ConstraintLayout loadingFeedItemLayout,
      @NonNull ProgressBar loadingFeedItemProgressBar,
      @NonNull TextView loadingFeedItemSubtitleTxtVw,
      @NonNull TextView loadingFeedItemTitleTxtVw) {
    this.rootView = rootView;
    this.loadingFeedItemImgVw = loadingFeedItemImgVw;
    this.loadingFeedItemLayout = loadingFeedItemLayout;
    this.loadingFeedItemProgressBar = loadingFeedItemProgressBar;
    this.loadingFeedItemSubtitleTxtVw = loadingFeedItemSubtitleTxtVw;
    this.loadingFeedItemTitleTxtVw = loadingFeedItemTitleTxtVw;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHolderFeedLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build layout params from, so the layout_*
    // attributes on the root element are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHolderFeedLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_holder_feed_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHolderFeedLoadingBinding bind(@NonNull View rootView) {
    int id;
    // A break out of this block skips the constructor call, and id then holds the last id tried.
    // For example, if the progress bar is missing, id is R.id.loadingFeedItemProgressBar and the
    // subtitle and title are never looked up.
    missingId: {
      id = R.id.loadingFeedItemImgVw;
      ImageView loadingFeedItemImgVw = ViewBindings.findChildViewById(rootView, id);
      if (loadingFeedItemImgVw == null) {
        break missingId;
      }

      // This line has no null check to fail; it throws ClassCastException if the root is some
      // other view type.
      ConstraintLayout loadingFeedItemLayout = (ConstraintLayout) rootView;

      id = R.id.loadingFeedItemProgressBar;
      ProgressBar loadingFeedItemProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingFeedItemProgressBar == null) {
        break missingId;
      }

      id = R.id.loadingFeedItemSubtitleTxtVw;
      TextView loadingFeedItemSubtitleTxtVw = ViewBindings.findChildViewById(rootView, id);
      if (loadingFeedItemSubtitleTxtVw == null) {
        break missingId;
      }

      id = R.id.loadingFeedItemTitleTxtVw;
      TextView loadingFeedItemTitleTxtVw = ViewBindings.findChildViewById(rootView, id);
      if (loadingFeedItemTitleTxtVw == null) {
        break missingId;
      }

      return new ViewHolderFeedLoadingBinding((ConstraintLayout) rootView, loadingFeedItemImgVw,
          loadingFeedItemLayout, loadingFeedItemProgressBar, loadingFeedItemSubtitleTxtVw,
          loadingFeedItemTitleTxtVw);
    }
    // getResourceName gives the package:id/name form, for example ending in
    // id/loadingFeedItemTitleTxtVw, which is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
