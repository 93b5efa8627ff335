/*
 * Binds the big notification layout's image, title and text views, plus its LinearLayout root,
 * into final fields. inflate loads the layout detached, adds it to the parent only when
 * attachToParent is true, and passes the root to bind. bind looks up each child by ID and fails
 * with a NullPointerException naming the first ID it cannot find.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solledex.R;

public final class NotificationLayoutBigBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView itemImage;

  @NonNull
  public final TextView itemText;

  @NonNull
  public final TextView itemTitle;

  /**
   * The same object as rootView, exposed under the root's own ID name.
   */
  @NonNull
  public final LinearLayout notificationBig;

  private NotificationLayoutBigBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView itemImage, @NonNull TextView itemText, @NonNull TextView itemTitle,
      @NonNull LinearLayout notificationBig) {
    this.rootView = rootView;
    this.itemImage = itemImage;
    this.itemText = itemText;
    this.itemTitle = itemTitle;
    this.notificationBig = notificationBig;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationLayoutBigBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationLayoutBigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater size the root with the parent's layout
    // parameters without attaching it; a null parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.notification_layout_big, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationLayoutBigBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Searches run image, text, title; a break leaves id at the failed one, so the message after
      // the block names exactly that view.
      id = R.id.item_image;
      ImageView itemImage = ViewBindings.findChildViewById(rootView, id);
      if (itemImage == null) {
        break missingId;
      }

      id = R.id.item_text;
      TextView itemText = ViewBindings.findChildViewById(rootView, id);
      if (itemText == null) {
        break missingId;
      }

      id = R.id.item_title;
      TextView itemTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemTitle == null) {
        break missingId;
      }

      // Cast only after all three lookups succeed; a root that is not a LinearLayout throws
      // ClassCastException here.
      LinearLayout notificationBig = (LinearLayout) rootView;

      return new NotificationLayoutBigBinding((LinearLayout) rootView, itemImage, itemText,
          itemTitle, notificationBig);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
