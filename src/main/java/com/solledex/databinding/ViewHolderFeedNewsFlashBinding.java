/*
 * Binds a single news-flash feed row: a divider, an icon view, an image, a title text and the root
 * ConstraintLayout. inflate produces the view tree, and bind resolves the four children by id in
 * declaration order. bind builds the binding only if every lookup succeeds and otherwise throws
 * with the missing id's name.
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

public final class ViewHolderFeedNewsFlashBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View feedNewsFlashItemDivider;

  /**
   * Declared as a plain View rather than an ImageView, so callers get only View methods on it
   * without a cast.
   */
  @NonNull
  public final View feedNewsFlashItemIconVw;

  @NonNull
  public final ImageView feedNewsFlashItemItemImgVw;

  /**
   * The root view itself; bind casts it rather than searching for a child.
   */
  @NonNull
  public final ConstraintLayout feedNewsFlashItemLayout;

  @NonNull
  public final TextView feedNewsFlashItemTitleTxtVw;

  private ViewHolderFeedNewsFlashBinding(@NonNull ConstraintLayout rootView,
      @NonNull View feedNewsFlashItemDivider, @NonNull View feedNewsFlashItemIconVw,
      @NonNull ImageView feedNewsFlashItemItemImgVw,
      @NonNull ConstraintLayout feedNewsFlashItemLayout,
      @NonNull TextView feedNewsFlashItemTitleTxtVw) {
    this.rootView = rootView;
    this.feedNewsFlashItemDivider = feedNewsFlashItemDivider;
    this.feedNewsFlashItemIconVw = feedNewsFlashItemIconVw;
    this.feedNewsFlashItemItemImgVw = feedNewsFlashItemItemImgVw;
    this.feedNewsFlashItemLayout = feedNewsFlashItemLayout;
    this.feedNewsFlashItemTitleTxtVw = feedNewsFlashItemTitleTxtVw;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHolderFeedNewsFlashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHolderFeedNewsFlashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the parent but passing false lets the root take layout params suited to the parent,
    // while attaching is left to addView. That step needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.view_holder_feed_news_flash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHolderFeedNewsFlashBinding bind(@NonNull View rootView) {
    int id;
    // If the title is the only absent child, every earlier lookup succeeds, id ends as
    // R.id.feedNewsFlashItemTitleTxtVw, and the break skips the constructor and goes to the throw
    // below.
    missingId: {
      id = R.id.feedNewsFlashItemDivider;
      View feedNewsFlashItemDivider = ViewBindings.findChildViewById(rootView, id);
      if (feedNewsFlashItemDivider == null) {
        break missingId;
      }

      id = R.id.feedNewsFlashItemIconVw;
      View feedNewsFlashItemIconVw = ViewBindings.findChildViewById(rootView, id);
      if (feedNewsFlashItemIconVw == null) {
        break missingId;
      }

      id = R.id.feedNewsFlashItemItemImgVw;
      ImageView feedNewsFlashItemItemImgVw = ViewBindings.findChildViewById(rootView, id);
      if (feedNewsFlashItemItemImgVw == null) {
        break missingId;
      }

      // Throws ClassCastException, not the missing-id exception, when the layout root is some
      // other type.
      ConstraintLayout feedNewsFlashItemLayout = (ConstraintLayout) rootView;

      id = R.id.feedNewsFlashItemTitleTxtVw;
      TextView feedNewsFlashItemTitleTxtVw = ViewBindings.findChildViewById(rootView, id);
      if (feedNewsFlashItemTitleTxtVw == null) {
        break missingId;
      }

      return new ViewHolderFeedNewsFlashBinding((ConstraintLayout) rootView,
          feedNewsFlashItemDivider, feedNewsFlashItemIconVw, feedNewsFlashItemItemImgVw,
          feedNewsFlashItemLayout, feedNewsFlashItemTitleTxtVw);
    }
    // The resource name makes the message identify the view, for example ending in
    // id/feedNewsFlashItemIconVw.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
