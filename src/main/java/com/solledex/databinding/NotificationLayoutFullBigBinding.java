/*
 * Binds the full big notification layout into final fields: a FrameLayout root holding a
 * LinearLayout content container, image and logo views, and title, text, save and share text
 * views. inflate loads the layout detached and optionally adds it to the parent before calling
 * bind, and bind can also wrap an existing root. bind searches for seven children in a fixed
 * order, then casts the root. The first missing child ends the search with a NullPointerException
 * naming its ID.
 */
package com.solledex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solledex.R;

public final class NotificationLayoutFullBigBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Found by ID under the root, so it is a nested container, not the root.
   */
  @NonNull
  public final LinearLayout contentContainer;

  @NonNull
  public final ImageView itemImage;

  @NonNull
  public final ImageView itemLogo;

  @NonNull
  public final TextView itemSave;

  @NonNull
  public final TextView itemShare;

  @NonNull
  public final TextView itemText;

  @NonNull
  public final TextView itemTitle;

  /**
   * The root again, exposed under its own ID name.
   */
  @NonNull
  public final FrameLayout notificationBig;

  private NotificationLayoutFullBigBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout contentContainer, @NonNull ImageView itemImage,
      @NonNull ImageView itemLogo, @NonNull TextView itemSave, @NonNull TextView itemShare,
      @NonNull TextView itemText, @NonNull TextView itemTitle,
      @NonNull FrameLayout notificationBig) {
    this.rootView = rootView;
    this.contentContainer = contentContainer;
    this.itemImage = itemImage;
    this.itemLogo = itemLogo;
    this.itemSave = itemSave;
    this.itemShare = itemShare;
    this.itemText = itemText;
    this.itemTitle = itemTitle;
    this.notificationBig = notificationBig;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationLayoutFullBigBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationLayoutFullBigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so parent only supplies layout parameters; attachToParent true
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.notification_layout_full_big, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationLayoutFullBigBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup, so a break reports exactly that view; e.g. with
    // item_logo missing, id equals R.id.item_logo and item_save, item_share, item_text and
    // item_title are never searched.
    missingId: {
      id = R.id.content_container;
      LinearLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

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

      id = R.id.item_save;
      TextView itemSave = ViewBindings.findChildViewById(rootView, id);
      if (itemSave == null) {
        break missingId;
      }

      id = R.id.item_share;
      TextView itemShare = ViewBindings.findChildViewById(rootView, id);
      if (itemShare == null) {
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

      // The root must be a FrameLayout; otherwise this cast throws ClassCastException after all
      // children were found.
      FrameLayout notificationBig = (FrameLayout) rootView;

      return new NotificationLayoutFullBigBinding((FrameLayout) rootView, contentContainer,
          itemImage, itemLogo, itemSave, itemShare, itemText, itemTitle, notificationBig);
    }
    // getResourceName converts the numeric ID held in id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
