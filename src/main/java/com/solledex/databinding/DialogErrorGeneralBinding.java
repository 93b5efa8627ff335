/*
 * Gives typed access to the dialog_error_general layout: an icon, a message, a debug title and a
 * debug message, and primary and secondary buttons inside a ConstraintLayout. Callers inflate the
 * layout or bind an existing tree. bind resolves children in a fixed order and also exposes the
 * root a second time as generalErrorLayout. The object is created only when all six children are
 * found. Otherwise a NullPointerException names the first missing one.
 */
package com.solledex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solledex.R;

public final class DialogErrorGeneralBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView generalErrorDebugMessageTxtVw;

  @NonNull
  public final TextView generalErrorDebugTitleTxtVw;

  @NonNull
  public final ImageView generalErrorIconImgVw;

  @NonNull
  public final ConstraintLayout generalErrorLayout;

  @NonNull
  public final TextView generalErrorMessageTxtVw;

  @NonNull
  public final Button generalErrorPrimaryBtn;

  @NonNull
  public final Button generalErrorSecondaryBtn;

  private DialogErrorGeneralBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView generalErrorDebugMessageTxtVw,
      @NonNull TextView generalErrorDebugTitleTxtVw,
      @NonNull ImageView generalErrorIconImgVw, @NonNull ConstraintLayout generalErrorLayout,
      @NonNull TextView generalErrorMessageTxtVw, @NonNull Button generalErrorPrimaryBtn,
      @NonNull Button generalErrorSecondaryBtn) {
    this.rootView = rootView;
    this.generalErrorDebugMessageTxtVw = generalErrorDebugMessageTxtVw;
    this.generalErrorDebugTitleTxtVw = generalErrorDebugTitleTxtVw;
    this.generalErrorIconImgVw = generalErrorIconImgVw;
    this.generalErrorLayout = generalErrorLayout;
    this.generalErrorMessageTxtVw = generalErrorMessageTxtVw;
    this.generalErrorPrimaryBtn = generalErrorPrimaryBtn;
    this.generalErrorSecondaryBtn = generalErrorSecondaryBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogErrorGeneralBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogErrorGeneralBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument stays false so the inflater returns the layout root, which bind expects,
    // even when a parent is supplied.
    View root = inflater.inflate(R.layout.dialog_error_general, parent, false);
    // Attaching is done manually, and it requires a non-null parent when this flag is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogErrorGeneralBinding bind(@NonNull View rootView) {
    // When a required view is missing, id holds the ID that was not found.
    int id;
    // Lookups run in the order debug message, debug title, icon, message, primary button,
    // secondary button. With two IDs missing, only the earlier one is reported.
    missingId: {
      id = R.id.generalErrorDebugMessageTxtVw;
      TextView generalErrorDebugMessageTxtVw = ViewBindings.findChildViewById(rootView, id);
      if (generalErrorDebugMessageTxtVw == null) {
        break missingId;
      }

      id = R.id.generalErrorDebugTitleTxtVw;
      TextView generalErrorDebugTitleTxtVw = ViewBindings.findChildViewById(rootView, id);
      if (generalErrorDebugTitleTxtVw == null) {
        break missingId;
      }

      id = R.id.generalErrorIconImgVw;
      ImageView generalErrorIconImgVw = ViewBindings.findChildViewById(rootView, id);
      if (generalErrorIconImgVw == null) {
        break missingId;
      }

      // generalErrorLayout is the root itself, not a child. findChildViewById searches only below
      // the root, so a cast is used instead. Because the cast sits between lookups, a root that is
      // not a ConstraintLayout throws ClassCastException only after the first three children are
      // found.
      ConstraintLayout generalErrorLayout = (ConstraintLayout) rootView;

      id = R.id.generalErrorMessageTxtVw;
      TextView generalErrorMessageTxtVw = ViewBindings.findChildViewById(rootView, id);
      if (generalErrorMessageTxtVw == null) {
        break missingId;
      }

      id = R.id.generalErrorPrimaryBtn;
      Button generalErrorPrimaryBtn = ViewBindings.findChildViewById(rootView, id);
      if (generalErrorPrimaryBtn == null) {
        break missingId;
      }

      id = R.id.generalErrorSecondaryBtn;
      Button generalErrorSecondaryBtn = ViewBindings.findChildViewById(rootView, id);
      if (generalErrorSecondaryBtn == null) {
        break missingId;
      }

      // The root object is passed twice: once as rootView and once as generalErrorLayout.
      return new DialogErrorGeneralBinding((ConstraintLayout) rootView,
          generalErrorDebugMessageTxtVw, generalErrorDebugTitleTxtVw, generalErrorIconImgVw,
          generalErrorLayout, generalErrorMessageTxtVw, generalErrorPrimaryBtn,
          generalErrorSecondaryBtn);
    }
    // Converts the last ID tried into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
