/*
 * Gives typed access to the views of the dialog_app_update_rationale layout: a close icon, a
 * confirm button, an image and three text views. Callers either use an inflate overload, which
 * builds the view tree and passes it to bind, or call bind directly on a tree they already hold.
 * bind finds every required child before the private constructor runs, so a returned object has no
 * null fields. A missing child ends binding with a NullPointerException that names the missing
 * resource. A root that is not a RelativeLayout fails the cast instead.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solledex.R;

public final class DialogAppUpdateRationaleBinding implements ViewBinding {
  /**
   * Same object that getRoot returns, typed as RelativeLayout so callers need no cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView updateDialogClose;

  @NonNull
  public final TextView updateDialogConfirmButton;

  @NonNull
  public final TextView updateDialogFirstText;

  @NonNull
  public final ImageView updateDialogImage;

  @NonNull
  public final TextView updateDialogSecondText;

  @NonNull
  public final TextView updateDialogThirdText;

  private DialogAppUpdateRationaleBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView updateDialogClose, @NonNull TextView updateDialogConfirmButton,
      @NonNull TextView updateDialogFirstText, @NonNull ImageView updateDialogImage,
      @NonNull TextView updateDialogSecondText, @NonNull TextView updateDialogThirdText) {
    this.rootView = rootView;
    this.updateDialogClose = updateDialogClose;
    this.updateDialogConfirmButton = updateDialogConfirmButton;
    this.updateDialogFirstText = updateDialogFirstText;
    this.updateDialogImage = updateDialogImage;
    this.updateDialogSecondText = updateDialogSecondText;
    this.updateDialogThirdText = updateDialogThirdText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAppUpdateRationaleBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's XML layout params have no container to apply to, and the view
    // stays detached. The caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAppUpdateRationaleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed even when a parent is given. The parent only supplies layout params here,
    // and attaching happens below through addView, so bind always receives the layout's own root
    // rather than the parent.
    View root = inflater.inflate(R.layout.dialog_app_update_rationale, parent, false);
    if (attachToParent) {
      // Passing attachToParent as true with a null parent throws NullPointerException here, so
      // that combination needs a real parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAppUpdateRationaleBinding bind(@NonNull View rootView) {
    // When a required view is missing, id holds the ID that was not found.
    int id;
    // Each step stores its ID in id before searching. A break therefore leaves id at the first
    // missing view in this order, and later views are never checked.
    missingId: {
      id = R.id.updateDialogClose;
      ImageView updateDialogClose = ViewBindings.findChildViewById(rootView, id);
      if (updateDialogClose == null) {
        break missingId;
      }

      id = R.id.updateDialogConfirmButton;
      TextView updateDialogConfirmButton = ViewBindings.findChildViewById(rootView, id);
      if (updateDialogConfirmButton == null) {
        break missingId;
      }

      id = R.id.updateDialogFirstText;
      TextView updateDialogFirstText = ViewBindings.findChildViewById(rootView, id);
      if (updateDialogFirstText == null) {
        break missingId;
      }

      id = R.id.updateDialogImage;
      ImageView updateDialogImage = ViewBindings.findChildViewById(rootView, id);
      if (updateDialogImage == null) {
        break missingId;
      }

      id = R.id.updateDialogSecondText;
      TextView updateDialogSecondText = ViewBindings.findChildViewById(rootView, id);
      if (updateDialogSecondText == null) {
        break missingId;
      }

      id = R.id.updateDialogThirdText;
      TextView updateDialogThirdText = ViewBindings.findChildViewById(rootView, id);
      if (updateDialogThirdText == null) {
        break missingId;
      }

      // Throws ClassCastException if the tree's root is not a RelativeLayout.
      return new DialogAppUpdateRationaleBinding((RelativeLayout) rootView, updateDialogClose,
          updateDialogConfirmButton, updateDialogFirstText, updateDialogImage,
          updateDialogSecondText, updateDialogThirdText);
    }
    // getResourceName turns the numeric ID into its package:type/entry name, so the message names
    // the view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
