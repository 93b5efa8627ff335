/*
 * Gives typed access to the root and seven child views of layout_item_single_dual_portrait, so
 * callers find each view once instead of on every use. The inflate overloads create the view tree
 * and pass its root to bind. bind resolves the children by id in a fixed order, casts the root to
 * ConstraintLayout and hands everything to the private constructor. No instance is made unless
 * each required view was found, and its final fields keep those references unchanged.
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

public final class LayoutItemSingleDualPortraitBinding implements ViewBinding {
  /**
   * Shares its object with singleDualPortraitItemLayout; both receive the root that bind casts.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout imageContainer;

  @NonNull
  public final ImageView singleDualPortraitItemImgLeftIcon;

  @NonNull
  public final ImageView singleDualPortraitItemImgRightIcon;

  @NonNull
  public final ImageView singleDualPortraitItemImgVw;

  @NonNull
  public final ConstraintLayout singleDualPortraitItemLayout;

  /**
   * Held as plain TextView, while the landscape binding holds the matching views as
   * AppCompatTextView.
   */
  @NonNull
  public final TextView singleDualPortraitItemRedLineTxtVw;

  @NonNull
  public final TextView singleDualPortraitItemTitleTxtVw;

  @NonNull
  public final TextView singleDualPortraitItemWriterTxtVw;

  /**
   * Reached only from bind, after all child lookups returned non-null views.
   */
  private LayoutItemSingleDualPortraitBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout imageContainer, @NonNull ImageView singleDualPortraitItemImgLeftIcon,
      @NonNull ImageView singleDualPortraitItemImgRightIcon,
      @NonNull ImageView singleDualPortraitItemImgVw,
      @NonNull ConstraintLayout singleDualPortraitItemLayout,
      @NonNull TextView singleDualPortraitItemRedLineTxtVw,
      @NonNull TextView singleDualPortraitItemTitleTxtVw,
      @NonNull TextView singleDualPortraitItemWriterTxtVw) {
    this.rootView = rootView;
    this.imageContainer = imageContainer;
    this.singleDualPortraitItemImgLeftIcon = singleDualPortraitItemImgLeftIcon;
    this.singleDualPortraitItemImgRightIcon = singleDualPortraitItemImgRightIcon;
    this.singleDualPortraitItemImgVw = singleDualPortraitItemImgVw;
    this.singleDualPortraitItemLayout = singleDualPortraitItemLayout;
    this.singleDualPortraitItemRedLineTxtVw = singleDualPortraitItemRedLineTxtVw;
    this.singleDualPortraitItemTitleTxtVw = singleDualPortraitItemTitleTxtVw;
    this.singleDualPortraitItemWriterTxtVw = singleDualPortraitItemWriterTxtVw;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutItemSingleDualPortraitBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the inflater nothing to derive layout params from, so the root's
    // layout_ attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutItemSingleDualPortraitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false lets the inflater size the root for that parent without adding
    // it yet.
    View root = inflater.inflate(R.layout.layout_item_single_dual_portrait, parent, false);
    if (attachToParent) {
      // A true flag with a null parent fails here with NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutItemSingleDualPortraitBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.imageContainer;
      // The lookup covers only views below rootView. The result is cast to the declared class on
      // assignment, so a same-id view of a different class throws ClassCastException instead of
      // reaching the missing-id branch.
      RelativeLayout imageContainer = ViewBindings.findChildViewById(rootView, id);
      if (imageContainer == null) {
        break missingId;
      }

      id = R.id.singleDualPortraitItemImgLeftIcon;
      ImageView singleDualPortraitItemImgLeftIcon = ViewBindings.findChildViewById(rootView, id);
      if (singleDualPortraitItemImgLeftIcon == null) {
        break missingId;
      }

      id = R.id.singleDualPortraitItemImgRightIcon;
      ImageView singleDualPortraitItemImgRightIcon = ViewBindings.findChildViewById(rootView, id);
      if (singleDualPortraitItemImgRightIcon == null) {
        break missingId;
      }

      id = R.id.singleDualPortraitItemImgVw;
      ImageView singleDualPortraitItemImgVw = ViewBindings.findChildViewById(rootView, id);
      if (singleDualPortraitItemImgVw == null) {
        break missingId;
      }

      // Taken from the root without a lookup, so this step never breaks out; a root of another
      // class throws ClassCastException.
      ConstraintLayout singleDualPortraitItemLayout = (ConstraintLayout) rootView;

      id = R.id.singleDualPortraitItemRedLineTxtVw;
      TextView singleDualPortraitItemRedLineTxtVw = ViewBindings.findChildViewById(rootView, id);
      if (singleDualPortraitItemRedLineTxtVw == null) {
        break missingId;
      }

      id = R.id.singleDualPortraitItemTitleTxtVw;
      TextView singleDualPortraitItemTitleTxtVw = ViewBindings.findChildViewById(rootView, id);
      if (singleDualPortraitItemTitleTxtVw == null) {
        break missingId;
      }

      id = R.id.singleDualPortraitItemWriterTxtVw;
      TextView singleDualPortraitItemWriterTxtVw = ViewBindings.findChildViewById(rootView, id);
      if (singleDualPortraitItemWriterTxtVw == null) {
        break missingId;
      }

      // All seven children were found, so every constructor argument is non-null.
      return new LayoutItemSingleDualPortraitBinding((ConstraintLayout) rootView, imageContainer,
          singleDualPortraitItemImgLeftIcon, singleDualPortraitItemImgRightIcon,
          singleDualPortraitItemImgVw, singleDualPortraitItemLayout,
          singleDualPortraitItemRedLineTxtVw, singleDualPortraitItemTitleTxtVw,
          singleDualPortraitItemWriterTxtVw);
    }
    // This names the id as "package:type/entry", for example
    // "com.solledex:id/singleDualPortraitItemTitleTxtVw".
    String missingId = rootView.getResources().getResourceName(id);
    // Lookup stops at the first absent view, so the message names just that id even when later
    // ones are missing too.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
