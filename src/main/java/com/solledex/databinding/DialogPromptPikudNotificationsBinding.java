// Written by hand in the generated view-binding style of this package: the class that Android
// view binding generates for res/layout/dialog_prompt_pikud_notifications.xml.
// PikudPromptFragment.kt imports it, and the first commit does not hold it. Its fields are the
// views that code uses.
package com.solledex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solledex.R;

/**
 * Holds typed references to the views of R.layout.dialog_prompt_pikud_notifications. Every field
 * is non-null once an instance exists, because bind throws rather than build a partial binding.
 */
public final class DialogPromptPikudNotificationsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RadioButton pikudPromptNotInterestedRadioBtn;

  @NonNull
  public final Button pikudPromptPrimaryBtn;

  @NonNull
  public final Button pikudPromptSecondaryBtn;

  @NonNull
  public final RadioButton pikudPromptSelectFromListRadioBtn;

  @NonNull
  public final RadioGroup pikudPromptSelectionRadioGroup;

  @NonNull
  public final ImageButton pikudPromptSoundRedColorImgBtn;

  @NonNull
  public final RadioButton pikudPromptSoundRedColorRadioBtn;

  @NonNull
  public final RadioGroup pikudPromptSoundSelectionRadioGroup;

  @NonNull
  public final ImageButton pikudPromptSoundWallaImgBtn;

  @NonNull
  public final RadioButton pikudPromptSoundWallaRadioBtn;

  private DialogPromptPikudNotificationsBinding(@NonNull ConstraintLayout rootView,
      @NonNull RadioButton pikudPromptNotInterestedRadioBtn, @NonNull Button pikudPromptPrimaryBtn,
      @NonNull Button pikudPromptSecondaryBtn,
      @NonNull RadioButton pikudPromptSelectFromListRadioBtn,
      @NonNull RadioGroup pikudPromptSelectionRadioGroup,
      @NonNull ImageButton pikudPromptSoundRedColorImgBtn,
      @NonNull RadioButton pikudPromptSoundRedColorRadioBtn,
      @NonNull RadioGroup pikudPromptSoundSelectionRadioGroup,
      @NonNull ImageButton pikudPromptSoundWallaImgBtn,
      @NonNull RadioButton pikudPromptSoundWallaRadioBtn) {
    this.rootView = rootView;
    this.pikudPromptNotInterestedRadioBtn = pikudPromptNotInterestedRadioBtn;
    this.pikudPromptPrimaryBtn = pikudPromptPrimaryBtn;
    this.pikudPromptSecondaryBtn = pikudPromptSecondaryBtn;
    this.pikudPromptSelectFromListRadioBtn = pikudPromptSelectFromListRadioBtn;
    this.pikudPromptSelectionRadioGroup = pikudPromptSelectionRadioGroup;
    this.pikudPromptSoundRedColorImgBtn = pikudPromptSoundRedColorImgBtn;
    this.pikudPromptSoundRedColorRadioBtn = pikudPromptSoundRedColorRadioBtn;
    this.pikudPromptSoundSelectionRadioGroup = pikudPromptSoundSelectionRadioGroup;
    this.pikudPromptSoundWallaImgBtn = pikudPromptSoundWallaImgBtn;
    this.pikudPromptSoundWallaRadioBtn = pikudPromptSoundWallaRadioBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPromptPikudNotificationsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPromptPikudNotificationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params for the root; attaching happens below.
    View root = inflater.inflate(R.layout.dialog_prompt_pikud_notifications, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPromptPikudNotificationsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.pikudPromptNotInterestedRadioBtn;
      RadioButton pikudPromptNotInterestedRadioBtn = ViewBindings.findChildViewById(rootView, id);
      if (pikudPromptNotInterestedRadioBtn == null) {
        break missingId;
      }

      id = R.id.pikudPromptPrimaryBtn;
      Button pikudPromptPrimaryBtn = ViewBindings.findChildViewById(rootView, id);
      if (pikudPromptPrimaryBtn == null) {
        break missingId;
      }

      id = R.id.pikudPromptSecondaryBtn;
      Button pikudPromptSecondaryBtn = ViewBindings.findChildViewById(rootView, id);
      if (pikudPromptSecondaryBtn == null) {
        break missingId;
      }

      id = R.id.pikudPromptSelectFromListRadioBtn;
      RadioButton pikudPromptSelectFromListRadioBtn = ViewBindings.findChildViewById(rootView, id);
      if (pikudPromptSelectFromListRadioBtn == null) {
        break missingId;
      }

      id = R.id.pikudPromptSelectionRadioGroup;
      RadioGroup pikudPromptSelectionRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (pikudPromptSelectionRadioGroup == null) {
        break missingId;
      }

      id = R.id.pikudPromptSoundRedColorImgBtn;
      ImageButton pikudPromptSoundRedColorImgBtn = ViewBindings.findChildViewById(rootView, id);
      if (pikudPromptSoundRedColorImgBtn == null) {
        break missingId;
      }

      id = R.id.pikudPromptSoundRedColorRadioBtn;
      RadioButton pikudPromptSoundRedColorRadioBtn = ViewBindings.findChildViewById(rootView, id);
      if (pikudPromptSoundRedColorRadioBtn == null) {
        break missingId;
      }

      id = R.id.pikudPromptSoundSelectionRadioGroup;
      RadioGroup pikudPromptSoundSelectionRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (pikudPromptSoundSelectionRadioGroup == null) {
        break missingId;
      }

      id = R.id.pikudPromptSoundWallaImgBtn;
      ImageButton pikudPromptSoundWallaImgBtn = ViewBindings.findChildViewById(rootView, id);
      if (pikudPromptSoundWallaImgBtn == null) {
        break missingId;
      }

      id = R.id.pikudPromptSoundWallaRadioBtn;
      RadioButton pikudPromptSoundWallaRadioBtn = ViewBindings.findChildViewById(rootView, id);
      if (pikudPromptSoundWallaRadioBtn == null) {
        break missingId;
      }

      return new DialogPromptPikudNotificationsBinding((ConstraintLayout) rootView,
          pikudPromptNotInterestedRadioBtn, pikudPromptPrimaryBtn, pikudPromptSecondaryBtn,
          pikudPromptSelectFromListRadioBtn, pikudPromptSelectionRadioGroup,
          pikudPromptSoundRedColorImgBtn, pikudPromptSoundRedColorRadioBtn,
          pikudPromptSoundSelectionRadioGroup, pikudPromptSoundWallaImgBtn,
          pikudPromptSoundWallaRadioBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
