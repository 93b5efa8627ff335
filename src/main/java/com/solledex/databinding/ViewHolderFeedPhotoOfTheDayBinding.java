/*
 * Binds the photo-of-the-day feed row: an image, a text view and the root ConstraintLayout.
 * Callers normally go through inflate, which creates the tree and passes it to bind. bind looks up
 * the image and the text by id and either returns the binding or throws naming the missing id.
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

public final class ViewHolderFeedPhotoOfTheDayBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView photoOfTheDayItemImgVw;

  /**
   * Same instance as rootView, obtained by casting the root in bind.
   */
  @NonNull
  public final ConstraintLayout photoOfTheDayItemLayout;

  @NonNull
  public final TextView photoOfTheDayItemTxtVw;

  private ViewHolderFeedPhotoOfTheDayBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView photoOfTheDayItemImgVw,
      @NonNull ConstraintLayout photoOfTheDayItemLayout,
      @NonNull TextView photoOfTheDayItemTxtVw) {
    this.rootView = rootView;
    this.photoOfTheDayItemImgVw = photoOfTheDayItemImgVw;
    this.photoOfTheDayItemLayout = photoOfTheDayItemLayout;
    this.photoOfTheDayItemTxtVw = photoOfTheDayItemTxtVw;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHolderFeedPhotoOfTheDayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHolderFeedPhotoOfTheDayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given for layout params only. The addView step below requires a non-null
    // parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.view_holder_feed_photo_of_the_day, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHolderFeedPhotoOfTheDayBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out to the throw. With the image present but the text missing, id
    // ends as R.id.photoOfTheDayItemTxtVw and that name appears in the message.
    missingId: {
      id = R.id.photoOfTheDayItemImgVw;
      ImageView photoOfTheDayItemImgVw = ViewBindings.findChildViewById(rootView, id);
      if (photoOfTheDayItemImgVw == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, after the image
      // lookup has already succeeded.
      ConstraintLayout photoOfTheDayItemLayout = (ConstraintLayout) rootView;

      id = R.id.photoOfTheDayItemTxtVw;
      TextView photoOfTheDayItemTxtVw = ViewBindings.findChildViewById(rootView, id);
      if (photoOfTheDayItemTxtVw == null) {
        break missingId;
      }

      return new ViewHolderFeedPhotoOfTheDayBinding((ConstraintLayout) rootView,
          photoOfTheDayItemImgVw, photoOfTheDayItemLayout, photoOfTheDayItemTxtVw);
    }
    // getResourceName gives the full package:id/name string, so the message identifies the exact
    // view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
