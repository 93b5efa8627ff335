/*
 * Holds typed references to the views of the notifications settings prompt dialog layout, whose
 * root is a ScrollView containing a ConstraintLayout. inflate produces the view tree and passes
 * its root to bind. bind looks up seventeen descendants by id in field-name order, casts the root
 * to ScrollView, and calls the private constructor only after every lookup has returned a view. If
 * any descendant is absent, bind throws a NullPointerException naming the first one missing, so
 * callers never receive a partly filled binding.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solledex.R;

public final class DialogPromptNotificationsSettingsBinding implements ViewBinding {
  /**
   * Same object as notificationsSettingsPromptScrollVw, since both are the view given to bind.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * The numbered arrow and instruction views are independent fields, each looked up under its own
   * id. A layout that drops only one of an image and text pair still fails bind.
   */
  @NonNull
  public final ImageView notificationsSettingsPromptArrow1ImgVw;

  @NonNull
  public final ImageView notificationsSettingsPromptArrow2ImgVw;

  @NonNull
  public final ImageView notificationsSettingsPromptArrow3ImgVw;

  @NonNull
  public final ImageView notificationsSettingsPromptBellImgVw;

  @NonNull
  public final TextView notificationsSettingsPromptHeaderTxtVw;

  @NonNull
  public final ImageView notificationsSettingsPromptInstruction1ImgVw;

  @NonNull
  public final TextView notificationsSettingsPromptInstruction1TxtVw;

  @NonNull
  public final ImageView notificationsSettingsPromptInstruction2ImgVw;

  @NonNull
  public final TextView notificationsSettingsPromptInstruction2TxtVw;

  @NonNull
  public final ImageView notificationsSettingsPromptInstruction3ImgVw;

  @NonNull
  public final TextView notificationsSettingsPromptInstruction3TxtVw;

  @NonNull
  public final ImageView notificationsSettingsPromptInstruction4ImgVw;

  @NonNull
  public final TextView notificationsSettingsPromptInstruction4TxtVw;

  /**
   * Unlike the root, this ConstraintLayout is found by id below the ScrollView. A layout that
   * drops or renames it fails bind with its id in the message.
   */
  @NonNull
  public final ConstraintLayout notificationsSettingsPromptLayout;

  @NonNull
  public final Button notificationsSettingsPromptPrimaryBtn;

  /**
   * Not looked up: bind stores the root cast to ScrollView here, so it is the same view that
   * getRoot returns.
   */
  @NonNull
  public final ScrollView notificationsSettingsPromptScrollVw;

  @NonNull
  public final Button notificationsSettingsPromptSecondaryBtn;

  @NonNull
  public final TextView notificationsSettingsPromptTitleTxtVw;

  private DialogPromptNotificationsSettingsBinding(@NonNull ScrollView rootView,
      @NonNull ImageView notificationsSettingsPromptArrow1ImgVw,
      @NonNull ImageView notificationsSettingsPromptArrow2ImgVw,
      @NonNull ImageView notificationsSettingsPromptArrow3ImgVw,
      @NonNull ImageView notificationsSettingsPromptBellImgVw,
      @NonNull TextView notificationsSettingsPromptHeaderTxtVw,
      @NonNull ImageView notificationsSettingsPromptInstruction1ImgVw,
      @NonNull TextView notificationsSettingsPromptInstruction1TxtVw,
      @NonNull ImageView notificationsSettingsPromptInstruction2ImgVw,
      @NonNull TextView notificationsSettingsPromptInstruction2TxtVw,
      @NonNull ImageView notificationsSettingsPromptInstruction3ImgVw,
      @NonNull TextView notificationsSettingsPromptInstruction3TxtVw,
      @NonNull ImageView notificationsSettingsPromptInstruction4ImgVw,
      @NonNull TextView notificationsSettingsPromptInstruction4TxtVw,
      @NonNull ConstraintLayout notificationsSettingsPromptLayout,
      @NonNull Button notificationsSettingsPromptPrimaryBtn,
      @NonNull ScrollView notificationsSettingsPromptScrollVw,
      @NonNull Button notificationsSettingsPromptSecondaryBtn,
      @NonNull TextView notificationsSettingsPromptTitleTxtVw) {
    this.rootView = rootView;
    this.notificationsSettingsPromptArrow1ImgVw = notificationsSettingsPromptArrow1ImgVw;
    this.notificationsSettingsPromptArrow2ImgVw = notificationsSettingsPromptArrow2ImgVw;
    this.notificationsSettingsPromptArrow3ImgVw = notificationsSettingsPromptArrow3ImgVw;
    this.notificationsSettingsPromptBellImgVw = notificationsSettingsPromptBellImgVw;
    this.notificationsSettingsPromptHeaderTxtVw = notificationsSettingsPromptHeaderTxtVw;
    this.notificationsSettingsPromptInstruction1ImgVw = notificationsSettingsPromptInstruction1ImgVw;
    this.notificationsSettingsPromptInstruction1TxtVw = notificationsSettingsPromptInstruction1TxtVw;
    this.notificationsSettingsPromptInstruction2ImgVw = notificationsSettingsPromptInstruction2ImgVw;
    this.notificationsSettingsPromptInstruction2TxtVw = notificationsSettingsPromptInstruction2TxtVw;
    this.notificationsSettingsPromptInstruction3ImgVw = notificationsSettingsPromptInstruction3ImgVw;
    this.notificationsSettingsPromptInstruction3TxtVw = notificationsSettingsPromptInstruction3TxtVw;
    this.notificationsSettingsPromptInstruction4ImgVw = notificationsSettingsPromptInstruction4ImgVw;
    this.notificationsSettingsPromptInstruction4TxtVw = notificationsSettingsPromptInstruction4TxtVw;
    this.notificationsSettingsPromptLayout = notificationsSettingsPromptLayout;
    this.notificationsSettingsPromptPrimaryBtn = notificationsSettingsPromptPrimaryBtn;
    this.notificationsSettingsPromptScrollVw = notificationsSettingsPromptScrollVw;
    this.notificationsSettingsPromptSecondaryBtn = notificationsSettingsPromptSecondaryBtn;
    this.notificationsSettingsPromptTitleTxtVw = notificationsSettingsPromptTitleTxtVw;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPromptNotificationsSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attach, so the root is returned detached and the caller must
    // place it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPromptNotificationsSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false here, LayoutInflater returns the inflated ScrollView itself rather than the
    // parent, which is what bind must receive. parent, when given, only supplies layout
    // parameters.
    View root = inflater.inflate(R.layout.dialog_prompt_notifications_settings, parent, false);
    // attachToParent true with a null parent ends in a NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPromptNotificationsSettingsBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      // Every lookup overwrites id first, so the shared failure path below reports the view whose
      // check broke out. With seventeen lookups, the reported id depends entirely on this order.
      // Example: if Instruction2TxtVw and the secondary button are both absent, the
      // Instruction2TxtVw check breaks first and only that id appears.
      id = R.id.notificationsSettingsPromptArrow1ImgVw;
      ImageView notificationsSettingsPromptArrow1ImgVw = ViewBindings.findChildViewById(rootView, id);
      if (notificationsSettingsPromptArrow1ImgVw == null) {
        break missingId;
      }

      id = R.id.notificationsSettingsPromptArrow2ImgVw;
      ImageView notificationsSettingsPromptArrow2ImgVw = ViewBindings.findChildViewById(rootView, id);
      if (notificationsSettingsPromptArrow2ImgVw == null) {
        break missingId;
      }

      id = R.id.notificationsSettingsPromptArrow3ImgVw;
      ImageView notificationsSettingsPromptArrow3ImgVw = ViewBindings.findChildViewById(rootView, id);
      if (notificationsSettingsPromptArrow3ImgVw == null) {
        break missingId;
      }

      id = R.id.notificationsSettingsPromptBellImgVw;
      ImageView notificationsSettingsPromptBellImgVw = ViewBindings.findChildViewById(rootView, id);
      if (notificationsSettingsPromptBellImgVw == null) {
        break missingId;
      }

      id = R.id.notificationsSettingsPromptHeaderTxtVw;
      TextView notificationsSettingsPromptHeaderTxtVw = ViewBindings.findChildViewById(rootView, id);
      if (notificationsSettingsPromptHeaderTxtVw == null) {
        break missingId;
      }

      id = R.id.notificationsSettingsPromptInstruction1ImgVw;
      ImageView notificationsSettingsPromptInstruction1ImgVw = ViewBindings.findChildViewById(rootView, id);
      if (notificationsSettingsPromptInstruction1ImgVw == null) {
        break missingId;
      }

      id = R.id.notificationsSettingsPromptInstruction1TxtVw;
      TextView notificationsSettingsPromptInstruction1TxtVw = ViewBindings.findChildViewById(rootView, id);
      if (notificationsSettingsPromptInstruction1TxtVw == null) {
        break missingId;
      }

      id = R.id.notificationsSettingsPromptInstruction2ImgVw;
      ImageView notificationsSettingsPromptInstruction2ImgVw = ViewBindings.findChildViewById(rootView, id);
      if (notificationsSettingsPromptInstruction2ImgVw == null) {
        break missingId;
      }

      id = R.id.notificationsSettingsPromptInstruction2TxtVw;
      TextView notificationsSettingsPromptInstruction2TxtVw = ViewBindings.findChildViewById(rootView, id);
      if (notificationsSettingsPromptInstruction2TxtVw == null) {
        break missingId;
      }

      id = R.id.notificationsSettingsPromptInstruction3ImgVw;
      ImageView notificationsSettingsPromptInstruction3ImgVw = ViewBindings.findChildViewById(rootView, id);
      if (notificationsSettingsPromptInstruction3ImgVw == null) {
        break missingId;
      }

      id = R.id.notificationsSettingsPromptInstruction3TxtVw;
      TextView notificationsSettingsPromptInstruction3TxtVw = ViewBindings.findChildViewById(rootView, id);
      if (notificationsSettingsPromptInstruction3TxtVw == null) {
        break missingId;
      }

      id = R.id.notificationsSettingsPromptInstruction4ImgVw;
      ImageView notificationsSettingsPromptInstruction4ImgVw = ViewBindings.findChildViewById(rootView, id);
      if (notificationsSettingsPromptInstruction4ImgVw == null) {
        break missingId;
      }

      id = R.id.notificationsSettingsPromptInstruction4TxtVw;
      TextView notificationsSettingsPromptInstruction4TxtVw = ViewBindings.findChildViewById(rootView, id);
      if (notificationsSettingsPromptInstruction4TxtVw == null) {
        break missingId;
      }

      id = R.id.notificationsSettingsPromptLayout;
      // findChildViewById searches the descendants of rootView, so this ConstraintLayout may sit
      // at any depth inside the scroll view. It is not the root.
      ConstraintLayout notificationsSettingsPromptLayout = ViewBindings.findChildViewById(rootView, id);
      if (notificationsSettingsPromptLayout == null) {
        break missingId;
      }

      id = R.id.notificationsSettingsPromptPrimaryBtn;
      Button notificationsSettingsPromptPrimaryBtn = ViewBindings.findChildViewById(rootView, id);
      if (notificationsSettingsPromptPrimaryBtn == null) {
        break missingId;
      }

      // The root cannot be found by findChildViewById, which only looks beneath it, so it is cast.
      // A root that is not a ScrollView throws ClassCastException, and only after the fifteen
      // preceding lookups have passed.
      ScrollView notificationsSettingsPromptScrollVw = (ScrollView) rootView;

      id = R.id.notificationsSettingsPromptSecondaryBtn;
      Button notificationsSettingsPromptSecondaryBtn = ViewBindings.findChildViewById(rootView, id);
      if (notificationsSettingsPromptSecondaryBtn == null) {
        break missingId;
      }

      id = R.id.notificationsSettingsPromptTitleTxtVw;
      TextView notificationsSettingsPromptTitleTxtVw = ViewBindings.findChildViewById(rootView, id);
      if (notificationsSettingsPromptTitleTxtVw == null) {
        break missingId;
      }

      // Passes the root twice, as rootView and as notificationsSettingsPromptScrollVw, so both
      // fields hold the same ScrollView.
      return new DialogPromptNotificationsSettingsBinding((ScrollView) rootView,
          notificationsSettingsPromptArrow1ImgVw, notificationsSettingsPromptArrow2ImgVw,
          notificationsSettingsPromptArrow3ImgVw, notificationsSettingsPromptBellImgVw,
          notificationsSettingsPromptHeaderTxtVw, notificationsSettingsPromptInstruction1ImgVw,
          notificationsSettingsPromptInstruction1TxtVw, notificationsSettingsPromptInstruction2ImgVw,
          notificationsSettingsPromptInstruction2TxtVw, notificationsSettingsPromptInstruction3ImgVw,
          notificationsSettingsPromptInstruction3TxtVw, notificationsSettingsPromptInstruction4ImgVw,
          notificationsSettingsPromptInstruction4TxtVw, notificationsSettingsPromptLayout,
          notificationsSettingsPromptPrimaryBtn, notificationsSettingsPromptScrollVw,
          notificationsSettingsPromptSecondaryBtn, notificationsSettingsPromptTitleTxtVw);
    }
    // Reached only through a break, with id still holding the failed lookup's id. getResourceName
    // turns that id into its full name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws a NullPointerException rather than returning null, so a layout out of step with this
    // class fails at bind time instead of leaving null fields for later code.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
