/*
 * Binds the full heads-up notification layout's image, logo, title, single-line text and two-line
 * text views, plus its LinearLayout root. inflate loads the layout without attaching, adds it to
 * the given parent only when asked, and then calls bind; bind also accepts an already inflated
 * root. Each child is searched by ID in a fixed order, and the first one missing stops binding
 * with a NullPointerException naming that ID.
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

public final class NotificationLayoutFullHeadsupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView itemImage;

  @NonNull
  public final ImageView itemLogo;

  @NonNull
  public final TextView itemText;

  /**
   * A separate view from itemText, found by its own ID item_text_two_lines; both are required.
   */
  @NonNull
  public final TextView itemTextTwoLines;

  @NonNull
  public final TextView itemTitle;

  @NonNull
  public final LinearLayout notificationBig;

  private NotificationLayoutFullHeadsupBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView itemImage, @NonNull ImageView itemLogo, @NonNull TextView itemText,
      @NonNull TextView itemTextTwoLines, @NonNull TextView itemTitle,
      @NonNull LinearLayout notificationBig) {
    this.rootView = rootView;
    this.itemImage = itemImage;
    this.itemLogo = itemLogo;
    this.itemText = itemText;
    this.itemTextTwoLines = itemTextTwoLines;
    this.itemTitle = itemTitle;
    this.notificationBig = notificationBig;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationLayoutFullHeadsupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationLayoutFullHeadsupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters here; with attachToParent true, a null parent throws
    // at addView.
    View root = inflater.inflate(R.layout.notification_layout_full_headsup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationLayoutFullHeadsupBinding bind(@NonNull View rootView) {
    int id;
    // A break jumps past the return to the exception code, with id left at the failed lookup; e.g.
    // a missing item_text means id equals R.id.item_text and neither two-line text nor title is
    // searched.
    missingId: {
      id = R.id.item_image;
      ImageView itemImage = ViewBindings.findChildViewById(rootView, id);
      if (itemImage == null) {
        break missingId;
      }

      id = R.id.item_logo;
      ImageView itemLogo = ViewBindings.findChildViewById(rootView, id);
      if (itemLogo == null) {
        break missingId;
      }

      id = R.id.item_text;
      TextView itemText = ViewBindings.findChildViewById(rootView, id);
      if (itemText == null) {
        break missingId;
      }

      id = R.id.item_text_two_lines;
      TextView itemTextTwoLines = ViewBindings.findChildViewById(rootView, id);
      if (itemTextTwoLines == null) {
        break missingId;
      }

      id = R.id.item_title;
      TextView itemTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemTitle == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, after all five children
      // were found.
      LinearLayout notificationBig = (LinearLayout) rootView;

      return new NotificationLayoutFullHeadsupBinding((LinearLayout) rootView, itemImage, itemLogo,
          itemText, itemTextTwoLines, itemTitle, notificationBig);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
