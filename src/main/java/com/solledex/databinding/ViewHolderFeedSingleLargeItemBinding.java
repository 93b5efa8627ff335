/*
 * Binds the large feed row layout to typed references: an image container with left and right icon
 * images, plus red-line, subtitle, title and writer text views, all under a ConstraintLayout root.
 * inflate creates the tree from view_holder_feed_single_large_item and passes it to bind. bind
 * checks each child by ID in order and either builds the binding or throws with the name of the
 * first missing view. singleLargeItemLayout is the root itself, so it and getRoot return one
 * object.
 */
package com.solledex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solledex.R;

public final class ViewHolderFeedSingleLargeItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout singleLargeItemImageContainer;

  @NonNull
  public final ImageView singleLargeItemImgLeftIcon;

  @NonNull
  public final ImageView singleLargeItemImgRightIcon;

  /**
   * Not found by ID: bind assigns the root view here, so changes made through it affect the whole
   * row.
   */
  @NonNull
  public final ConstraintLayout singleLargeItemLayout;

  @NonNull
  public final TextView singleLargeItemRedLineTxtVw;

  @NonNull
  public final TextView singleLargeItemSubtitleTxtVw;

  @NonNull
  public final TextView singleLargeItemTitleTxtVw;

  @NonNull
  public final TextView singleLargeItemWriterTxtVw;

  private ViewHolderFeedSingleLargeItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout singleLargeItemImageContainer,
      @NonNull ImageView singleLargeItemImgLeftIcon, @NonNull ImageView singleLargeItemImgRightIcon,
      @NonNull ConstraintLayout singleLargeItemLayout,
      @NonNull TextView singleLargeItemRedLineTxtVw,
      @NonNull TextView singleLargeItemSubtitleTxtVw,
      @NonNull TextView singleLargeItemTitleTxtVw,
      @NonNull TextView singleLargeItemWriterTxtVw) {
    this.rootView = rootView;
    this.singleLargeItemImageContainer = singleLargeItemImageContainer;
    this.singleLargeItemImgLeftIcon = singleLargeItemImgLeftIcon;
    this.singleLargeItemImgRightIcon = singleLargeItemImgRightIcon;
    this.singleLargeItemLayout = singleLargeItemLayout;
    this.singleLargeItemRedLineTxtVw = singleLargeItemRedLineTxtVw;
    this.singleLargeItemSubtitleTxtVw = singleLargeItemSubtitleTxtVw;
    this.singleLargeItemTitleTxtVw = singleLargeItemTitleTxtVw;
    this.singleLargeItemWriterTxtVw = singleLargeItemWriterTxtVw;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHolderFeedSingleLargeItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout_ attributes are not turned into layout params, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHolderFeedSingleLargeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself; parent only supplies layout params. When attachToParent
    // is true, addView attaches the root, which needs a non-null parent.
    View root = inflater.inflate(R.layout.view_holder_feed_single_large_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHolderFeedSingleLargeItemBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before searching, so a break exits with id naming the view just found
    // missing. Example: if only the subtitle is absent, the container, both icons and the red line
    // pass, id becomes the subtitle's ID, and the message names it.
    missingId: {
      id = R.id.singleLargeItemImageContainer;
      RelativeLayout singleLargeItemImageContainer = ViewBindings.findChildViewById(rootView, id);
      if (singleLargeItemImageContainer == null) {
        break missingId;
      }

      id = R.id.singleLargeItemImgLeftIcon;
      ImageView singleLargeItemImgLeftIcon = ViewBindings.findChildViewById(rootView, id);
      if (singleLargeItemImgLeftIcon == null) {
        break missingId;
      }

      id = R.id.singleLargeItemImgRightIcon;
      ImageView singleLargeItemImgRightIcon = ViewBindings.findChildViewById(rootView, id);
      if (singleLargeItemImgRightIcon == null) {
        break missingId;
      }

      // Cast directly because it is the root, with no ID lookup, so the root's own ID is never
      // checked. A root of another type throws ClassCastException.
      ConstraintLayout singleLargeItemLayout = (ConstraintLayout) rootView;

      id = R.id.singleLargeItemRedLineTxtVw;
      TextView singleLargeItemRedLineTxtVw = ViewBindings.findChildViewById(rootView, id);
      if (singleLargeItemRedLineTxtVw == null) {
        break missingId;
      }

      id = R.id.singleLargeItemSubtitleTxtVw;
      TextView singleLargeItemSubtitleTxtVw = ViewBindings.findChildViewById(rootView, id);
      if (singleLargeItemSubtitleTxtVw == null) {
        break missingId;
      }

      id = R.id.singleLargeItemTitleTxtVw;
      TextView singleLargeItemTitleTxtVw = ViewBindings.findChildViewById(rootView, id);
      if (singleLargeItemTitleTxtVw == null) {
        break missingId;
      }

      id = R.id.singleLargeItemWriterTxtVw;
      TextView singleLargeItemWriterTxtVw = ViewBindings.findChildViewById(rootView, id);
      if (singleLargeItemWriterTxtVw == null) {
        break missingId;
      }

      // The root is cast a second time for rootView, so rootView and singleLargeItemLayout hold
      // the same reference.
      return new ViewHolderFeedSingleLargeItemBinding((ConstraintLayout) rootView,
          singleLargeItemImageContainer, singleLargeItemImgLeftIcon, singleLargeItemImgRightIcon,
          singleLargeItemLayout, singleLargeItemRedLineTxtVw, singleLargeItemSubtitleTxtVw,
          singleLargeItemTitleTxtVw, singleLargeItemWriterTxtVw);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
