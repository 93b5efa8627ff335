/*
 * Gives typed access to the dialog_news_error layout: a LinearLayout root, also exposed as
 * backgroundView, holding a body text, a repeat button and an image. Callers inflate the layout or
 * bind an existing tree. bind casts the root first and then finds the three children in order. Any
 * missing child stops binding with a NullPointerException naming its ID.
 */
package com.solledex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solledex.R;

public final class DialogNewsErrorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout backgroundView;

  @NonNull
  public final TextView bodyText;

  @NonNull
  public final Button buttonRepeat;

  @NonNull
  public final ImageView itemImage;

  private DialogNewsErrorBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout backgroundView, @NonNull TextView bodyText,
      @NonNull Button buttonRepeat, @NonNull ImageView itemImage) {
    this.rootView = rootView;
    this.backgroundView = backgroundView;
    this.bodyText = bodyText;
    this.buttonRepeat = buttonRepeat;
    this.itemImage = itemImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNewsErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNewsErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so bind gets the layout root. Attaching to parent is
    // done below when requested.
    View root = inflater.inflate(R.layout.dialog_news_error, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNewsErrorBinding bind(@NonNull View rootView) {
    // When a required view is missing, id holds the ID that was not found.
    int id;
    missingId: {
      // The cast comes before any lookup, so a root that is not a LinearLayout throws
      // ClassCastException even if children are also missing.
      LinearLayout backgroundView = (LinearLayout) rootView;

      // Resource IDs here use snake_case names, such as body_text, while the fields use camelCase,
      // such as bodyText. Renaming an ID in the layout changes this constant.
      id = R.id.body_text;
      TextView bodyText = ViewBindings.findChildViewById(rootView, id);
      if (bodyText == null) {
        break missingId;
      }

      id = R.id.button_repeat;
      Button buttonRepeat = ViewBindings.findChildViewById(rootView, id);
      if (buttonRepeat == null) {
        break missingId;
      }

      // The last lookup: if only item_image is missing, the message names item_image.
      id = R.id.item_image;
      ImageView itemImage = ViewBindings.findChildViewById(rootView, id);
      if (itemImage == null) {
        break missingId;
      }

      return new DialogNewsErrorBinding((LinearLayout) rootView, backgroundView, bodyText,
          buttonRepeat, itemImage);
    }
    // id holds whichever of body_text, button_repeat or item_image failed first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
