/*
 * Holds typed references to the root and seven child views of the
 * layout_item_single_dual_landscape layout, so callers look each view up once. Both inflate
 * overloads build the view tree and pass its root to bind. bind finds every child by id, casts the
 * root to ConstraintLayout and hands all of them to the private constructor. An instance exists
 * only when every required view was found; otherwise bind throws before anything is built. The
 * fields are final and are never reassigned after construction.
 */
package com.solledex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solledex.R;

public final class LayoutItemSingleDualLandscapeBinding implements ViewBinding {
  /**
   * The same object as singleDualLandscapeItemLayout, because bind passes the cast root for both.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout imageContainer;

  @NonNull
  public final ImageView singleDualLandscapeItemImgLeftIcon;

  @NonNull
  public final ImageView singleDualLandscapeItemImgRightIcon;

  @NonNull
  public final ImageView singleDualLandscapeItemImgVw;

  @NonNull
  public final ConstraintLayout singleDualLandscapeItemLayout;

  @NonNull
  public final AppCompatTextView singleDualLandscapeItemRedLineTxtVw;

  @NonNull
  public final AppCompatTextView singleDualLandscapeItemTitleTxtVw;

  @NonNull
  public final AppCompatTextView singleDualLandscapeItemWriterTxtVw;

  /**
   * Private, so bind is the only caller and every argument has already passed its null check.
   */
  private LayoutItemSingleDualLandscapeBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout imageContainer, @NonNull ImageView singleDualLandscapeItemImgLeftIcon,
      @NonNull ImageView singleDualLandscapeItemImgRightIcon,
      @NonNull ImageView singleDualLandscapeItemImgVw,
      @NonNull ConstraintLayout singleDualLandscapeItemLayout,
      @NonNull AppCompatTextView singleDualLandscapeItemRedLineTxtVw,
      @NonNull AppCompatTextView singleDualLandscapeItemTitleTxtVw,
      @NonNull AppCompatTextView singleDualLandscapeItemWriterTxtVw) {
    this.rootView = rootView;
    this.imageContainer = imageContainer;
    this.singleDualLandscapeItemImgLeftIcon = singleDualLandscapeItemImgLeftIcon;
    this.singleDualLandscapeItemImgRightIcon = singleDualLandscapeItemImgRightIcon;
    this.singleDualLandscapeItemImgVw = singleDualLandscapeItemImgVw;
    this.singleDualLandscapeItemLayout = singleDualLandscapeItemLayout;
    this.singleDualLandscapeItemRedLineTxtVw = singleDualLandscapeItemRedLineTxtVw;
    this.singleDualLandscapeItemTitleTxtVw = singleDualLandscapeItemTitleTxtVw;
    this.singleDualLandscapeItemWriterTxtVw = singleDualLandscapeItemWriterTxtVw;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutItemSingleDualLandscapeBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout params for the root, so its
    // layout_ width and height attributes are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutItemSingleDualLandscapeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so the root gets layout params that fit it; attaching is left to
    // the explicit step below.
    View root = inflater.inflate(R.layout.layout_item_single_dual_landscape, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutItemSingleDualLandscapeBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.imageContainer;
      // findChildViewById searches only below rootView, not the root itself. The returned view
      // takes the class of this variable, so a view that has this id but another class throws
      // ClassCastException here rather than taking the missing-view path.
      RelativeLayout imageContainer = ViewBindings.findChildViewById(rootView, id);
      if (imageContainer == null) {
        break missingId;
      }

      id = R.id.singleDualLandscapeItemImgLeftIcon;
      ImageView singleDualLandscapeItemImgLeftIcon = ViewBindings.findChildViewById(rootView, id);
      if (singleDualLandscapeItemImgLeftIcon == null) {
        break missingId;
      }

      id = R.id.singleDualLandscapeItemImgRightIcon;
      ImageView singleDualLandscapeItemImgRightIcon = ViewBindings.findChildViewById(rootView, id);
      if (singleDualLandscapeItemImgRightIcon == null) {
        break missingId;
      }

      id = R.id.singleDualLandscapeItemImgVw;
      ImageView singleDualLandscapeItemImgVw = ViewBindings.findChildViewById(rootView, id);
      if (singleDualLandscapeItemImgVw == null) {
        break missingId;
      }

      // The root needs no lookup or null check. If it is not a ConstraintLayout, this cast throws
      // ClassCastException even though the first four children were found.
      ConstraintLayout singleDualLandscapeItemLayout = (ConstraintLayout) rootView;

      id = R.id.singleDualLandscapeItemRedLineTxtVw;
      AppCompatTextView singleDualLandscapeItemRedLineTxtVw = ViewBindings.findChildViewById(rootView, id);
      if (singleDualLandscapeItemRedLineTxtVw == null) {
        break missingId;
      }

      id = R.id.singleDualLandscapeItemTitleTxtVw;
      AppCompatTextView singleDualLandscapeItemTitleTxtVw = ViewBindings.findChildViewById(rootView, id);
      if (singleDualLandscapeItemTitleTxtVw == null) {
        break missingId;
      }

      id = R.id.singleDualLandscapeItemWriterTxtVw;
      AppCompatTextView singleDualLandscapeItemWriterTxtVw = ViewBindings.findChildViewById(rootView, id);
      if (singleDualLandscapeItemWriterTxtVw == null) {
        break missingId;
      }

      return new LayoutItemSingleDualLandscapeBinding((ConstraintLayout) rootView, imageContainer,
          singleDualLandscapeItemImgLeftIcon, singleDualLandscapeItemImgRightIcon,
          singleDualLandscapeItemImgVw, singleDualLandscapeItemLayout,
          singleDualLandscapeItemRedLineTxtVw, singleDualLandscapeItemTitleTxtVw,
          singleDualLandscapeItemWriterTxtVw);
    }
    // getResourceName gives "package:type/entry", for example "com.solledex:id/imageContainer".
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first absent id in lookup order is named; if imageContainer and the title are both
    // missing, the message mentions imageContainer alone.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
