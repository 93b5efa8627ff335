/*
 * Wraps a smaller feed item layout, with a ConstraintLayout root holding a nested ConstraintLayout
 * image container with three images, a LinearLayout of texts and three text views, and keeps each
 * of them in a final field. inflate builds the view tree and hands it to bind. bind looks up eight
 * children in order and casts the root, then passes all nine views to the private constructor, or
 * throws on the first missing id.
 */
package com.solledex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solledex.R;

/**
 * Only bind creates instances, and only after every lookup has succeeded, so no public field holds
 * null.
 */
public final class ViewHolderFeedSingleSmallItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout singleSmallItemImageContainer;

  @NonNull
  public final ImageView singleSmallItemImgLeftIcon;

  @NonNull
  public final ImageView singleSmallItemImgRightIcon;

  @NonNull
  public final ImageView singleSmallItemImgVw;

  /**
   * Filled by casting the root, so it is the same object that getRoot returns.
   */
  @NonNull
  public final ConstraintLayout singleSmallItemLayout;

  @NonNull
  public final TextView singleSmallItemRedLineTxtVw;

  @NonNull
  public final LinearLayout singleSmallItemTextsContainer;

  @NonNull
  public final TextView singleSmallItemTitleTxtVw;

  @NonNull
  public final TextView singleSmallItemWriterTxtVw;

  /**
   * Arguments arrive in the order bind collected them; the root is passed twice, once as rootView
   * and once as singleSmallItemLayout.
   */
  private ViewHolderFeedSingleSmallItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout singleSmallItemImageContainer,
      @NonNull ImageView singleSmallItemImgLeftIcon,
      @NonNull ImageView singleSmallItemImgRightIcon, @NonNull ImageView singleSmallItemImgVw,
      @NonNull ConstraintLayout singleSmallItemLayout,
      @NonNull TextView singleSmallItemRedLineTxtVw,
      @NonNull LinearLayout singleSmallItemTextsContainer,
      @NonNull TextView singleSmallItemTitleTxtVw, @NonNull TextView singleSmallItemWriterTxtVw) {
    this.rootView = rootView;
    this.singleSmallItemImageContainer = singleSmallItemImageContainer;
    this.singleSmallItemImgLeftIcon = singleSmallItemImgLeftIcon;
    this.singleSmallItemImgRightIcon = singleSmallItemImgRightIcon;
    this.singleSmallItemImgVw = singleSmallItemImgVw;
    this.singleSmallItemLayout = singleSmallItemLayout;
    this.singleSmallItemRedLineTxtVw = singleSmallItemRedLineTxtVw;
    this.singleSmallItemTextsContainer = singleSmallItemTextsContainer;
    this.singleSmallItemTitleTxtVw = singleSmallItemTitleTxtVw;
    this.singleSmallItemWriterTxtVw = singleSmallItemWriterTxtVw;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with no parent and no attachment.
   */
  @NonNull
  public static ViewHolderFeedSingleSmallItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHolderFeedSingleSmallItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to the following lines rather than done by the inflater; asking for it
    // with a null parent fails with a NullPointerException at parent.addView.
    View root = inflater.inflate(R.layout.view_holder_feed_single_small_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHolderFeedSingleSmallItemBinding bind(@NonNull View rootView) {
    // When a view is missing, id holds the id that was not found.
    int id;
    // A failed lookup breaks out of this block to the throw below; the return inside it is reached
    // only when all eight lookups find their view.
    missingId: {
      id = R.id.singleSmallItemImageContainer;
      // The generic result is cast to the declared type, so a child that has this id but is not a
      // ConstraintLayout throws ClassCastException instead of breaking to the missing-id path.
      ConstraintLayout singleSmallItemImageContainer = ViewBindings.findChildViewById(rootView, id);
      if (singleSmallItemImageContainer == null) {
        break missingId;
      }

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

      id = R.id.singleSmallItemImgVw;
      ImageView singleSmallItemImgVw = ViewBindings.findChildViewById(rootView, id);
      if (singleSmallItemImgVw == null) {
        break missingId;
      }

      // Fails with ClassCastException if the root is not a ConstraintLayout; the text view lookups
      // after it do not run in that case.
      ConstraintLayout singleSmallItemLayout = (ConstraintLayout) rootView;

      id = R.id.singleSmallItemRedLineTxtVw;
      TextView singleSmallItemRedLineTxtVw = ViewBindings.findChildViewById(rootView, id);
      if (singleSmallItemRedLineTxtVw == null) {
        break missingId;
      }

      id = R.id.singleSmallItemTextsContainer;
      LinearLayout singleSmallItemTextsContainer = ViewBindings.findChildViewById(rootView, id);
      if (singleSmallItemTextsContainer == null) {
        break missingId;
      }

      id = R.id.singleSmallItemTitleTxtVw;
      TextView singleSmallItemTitleTxtVw = ViewBindings.findChildViewById(rootView, id);
      if (singleSmallItemTitleTxtVw == null) {
        break missingId;
      }

      id = R.id.singleSmallItemWriterTxtVw;
      TextView singleSmallItemWriterTxtVw = ViewBindings.findChildViewById(rootView, id);
      if (singleSmallItemWriterTxtVw == null) {
        break missingId;
      }

      return new ViewHolderFeedSingleSmallItemBinding((ConstraintLayout) rootView,
          singleSmallItemImageContainer, singleSmallItemImgLeftIcon, singleSmallItemImgRightIcon,
          singleSmallItemImgVw, singleSmallItemLayout, singleSmallItemRedLineTxtVw,
          singleSmallItemTextsContainer, singleSmallItemTitleTxtVw, singleSmallItemWriterTxtVw);
    }
    // Reports only the first missing id in lookup order: with both the image container and the
    // title absent, the message names the image container.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
