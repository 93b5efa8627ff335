/*
 * Holds typed references to the views of the notifications prompt dialog layout, whose root is a
 * ScrollView. Callers create it through either inflate overload, which inflates the layout and
 * hands the root to bind, or call bind directly on an already inflated root. bind looks up each
 * required child by ID and either returns a fully populated instance or throws naming the first ID
 * it could not find. Because the constructor is private and only bind calls it, every public field
 * of a returned instance is non-null.
 */
package com.solledex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solledex.R;

public final class DialogPromptNotificationsBinding implements ViewBinding {
  /**
   * The layout's root view, returned by getRoot; it is the same object that
   * notificationsPromptScrollVw refers to, since bind casts the root for both.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final AppCompatCheckBox newsCheckBox;

  @NonNull
  public final ImageView notificationsPromptBellImgVw;

  @NonNull
  public final SwitchCompat notificationsPromptCustomNotificationsSwitch;

  @NonNull
  public final TextView notificationsPromptCustomNotificationsTxtVw;

  @NonNull
  public final View notificationsPromptDivider;

  @NonNull
  public final TextView notificationsPromptFooterTxtVw;

  @NonNull
  public final TextView notificationsPromptHeaderTxtVw;

  @NonNull
  public final ConstraintLayout notificationsPromptLayout;

  @NonNull
  public final TextView notificationsPromptMoreTopicsTxtVw;

  @NonNull
  public final Button notificationsPromptPrimaryBtn;

  /**
   * Not found by ID like the other fields: bind fills it by casting the root view itself, so it
   * always equals rootView.
   */
  @NonNull
  public final ScrollView notificationsPromptScrollVw;

  @NonNull
  public final Button notificationsPromptSecondaryBtn;

  @NonNull
  public final TextView notificationsPromptTitleTxtVw;

  @NonNull
  public final AppCompatCheckBox urgentNewsCheckBox;

  /**
   * Private so that instances only come out of bind, after every lookup has succeeded.
   */
  private DialogPromptNotificationsBinding(@NonNull ScrollView rootView,
      @NonNull AppCompatCheckBox newsCheckBox, @NonNull ImageView notificationsPromptBellImgVw,
      @NonNull SwitchCompat notificationsPromptCustomNotificationsSwitch,
      @NonNull TextView notificationsPromptCustomNotificationsTxtVw,
      @NonNull View notificationsPromptDivider, @NonNull TextView notificationsPromptFooterTxtVw,
      @NonNull TextView notificationsPromptHeaderTxtVw,
      @NonNull ConstraintLayout notificationsPromptLayout,
      @NonNull TextView notificationsPromptMoreTopicsTxtVw,
      @NonNull Button notificationsPromptPrimaryBtn, @NonNull ScrollView notificationsPromptScrollVw,
      @NonNull Button notificationsPromptSecondaryBtn,
      @NonNull TextView notificationsPromptTitleTxtVw,
      @NonNull AppCompatCheckBox urgentNewsCheckBox) {
    this.rootView = rootView;
    this.newsCheckBox = newsCheckBox;
    this.notificationsPromptBellImgVw = notificationsPromptBellImgVw;
    this.notificationsPromptCustomNotificationsSwitch = notificationsPromptCustomNotificationsSwitch;
    this.notificationsPromptCustomNotificationsTxtVw = notificationsPromptCustomNotificationsTxtVw;
    this.notificationsPromptDivider = notificationsPromptDivider;
    this.notificationsPromptFooterTxtVw = notificationsPromptFooterTxtVw;
    this.notificationsPromptHeaderTxtVw = notificationsPromptHeaderTxtVw;
    this.notificationsPromptLayout = notificationsPromptLayout;
    this.notificationsPromptMoreTopicsTxtVw = notificationsPromptMoreTopicsTxtVw;
    this.notificationsPromptPrimaryBtn = notificationsPromptPrimaryBtn;
    this.notificationsPromptScrollVw = notificationsPromptScrollVw;
    this.notificationsPromptSecondaryBtn = notificationsPromptSecondaryBtn;
    this.notificationsPromptTitleTxtVw = notificationsPromptTitleTxtVw;
    this.urgentNewsCheckBox = urgentNewsCheckBox;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPromptNotificationsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPromptNotificationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToParent false, so the returned view is the layout root rather
    // than the parent, while a non-null parent is still passed so layout params can be generated
    // for the root.
    View root = inflater.inflate(R.layout.dialog_prompt_notifications, parent, false);
    // Attaching happens here by hand instead; with attachToParent true and a null parent, addView
    // throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPromptNotificationsBinding bind(@NonNull View rootView) {
    int id;
    // A break out of this block skips the return and lands on the error path below; only a pass
    // where all lookups succeed reaches the constructor.
    missingId: {
      id = R.id.newsCheckBox;
      AppCompatCheckBox newsCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (newsCheckBox == null) {
        break missingId;
      }

      id = R.id.notificationsPromptBellImgVw;
      ImageView notificationsPromptBellImgVw = ViewBindings.findChildViewById(rootView, id);
      if (notificationsPromptBellImgVw == null) {
        break missingId;
      }

      id = R.id.notificationsPromptCustomNotificationsSwitch;
      SwitchCompat notificationsPromptCustomNotificationsSwitch = ViewBindings.findChildViewById(rootView, id);
      if (notificationsPromptCustomNotificationsSwitch == null) {
        break missingId;
      }

      id = R.id.notificationsPromptCustomNotificationsTxtVw;
      TextView notificationsPromptCustomNotificationsTxtVw = ViewBindings.findChildViewById(rootView, id);
      if (notificationsPromptCustomNotificationsTxtVw == null) {
        break missingId;
      }

      id = R.id.notificationsPromptDivider;
      View notificationsPromptDivider = ViewBindings.findChildViewById(rootView, id);
      if (notificationsPromptDivider == null) {
        break missingId;
      }

      id = R.id.notificationsPromptFooterTxtVw;
      TextView notificationsPromptFooterTxtVw = ViewBindings.findChildViewById(rootView, id);
      if (notificationsPromptFooterTxtVw == null) {
        break missingId;
      }

      id = R.id.notificationsPromptHeaderTxtVw;
      TextView notificationsPromptHeaderTxtVw = ViewBindings.findChildViewById(rootView, id);
      if (notificationsPromptHeaderTxtVw == null) {
        break missingId;
      }

      id = R.id.notificationsPromptLayout;
      ConstraintLayout notificationsPromptLayout = ViewBindings.findChildViewById(rootView, id);
      if (notificationsPromptLayout == null) {
        break missingId;
      }

      id = R.id.notificationsPromptMoreTopicsTxtVw;
      TextView notificationsPromptMoreTopicsTxtVw = ViewBindings.findChildViewById(rootView, id);
      if (notificationsPromptMoreTopicsTxtVw == null) {
        break missingId;
      }

      id = R.id.notificationsPromptPrimaryBtn;
      Button notificationsPromptPrimaryBtn = ViewBindings.findChildViewById(rootView, id);
      if (notificationsPromptPrimaryBtn == null) {
        break missingId;
      }

      // No lookup is needed because this field is the root itself; if the root is not a
      // ScrollView, this cast throws ClassCastException before the remaining lookups run.
      ScrollView notificationsPromptScrollVw = (ScrollView) rootView;

      id = R.id.notificationsPromptSecondaryBtn;
      Button notificationsPromptSecondaryBtn = ViewBindings.findChildViewById(rootView, id);
      if (notificationsPromptSecondaryBtn == null) {
        break missingId;
      }

      id = R.id.notificationsPromptTitleTxtVw;
      TextView notificationsPromptTitleTxtVw = ViewBindings.findChildViewById(rootView, id);
      if (notificationsPromptTitleTxtVw == null) {
        break missingId;
      }

      id = R.id.urgentNewsCheckBox;
      AppCompatCheckBox urgentNewsCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (urgentNewsCheckBox == null) {
        break missingId;
      }

      return new DialogPromptNotificationsBinding((ScrollView) rootView, newsCheckBox,
          notificationsPromptBellImgVw, notificationsPromptCustomNotificationsSwitch,
          notificationsPromptCustomNotificationsTxtVw, notificationsPromptDivider,
          notificationsPromptFooterTxtVw, notificationsPromptHeaderTxtVw,
          notificationsPromptLayout, notificationsPromptMoreTopicsTxtVw,
          notificationsPromptPrimaryBtn, notificationsPromptScrollVw,
          notificationsPromptSecondaryBtn, notificationsPromptTitleTxtVw, urgentNewsCheckBox);
    }
    // Turns the numeric ID into its full resource name, so the message names the missing view
    // rather than showing a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Fails loudly instead of returning null, which keeps the @NonNull promise of bind and of
    // every field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
