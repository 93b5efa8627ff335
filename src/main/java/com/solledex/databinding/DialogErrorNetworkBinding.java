/*
 * Binds the dialog_error_network layout, which has a close image button inside a ConstraintLayout.
 * The root itself is also exposed as networkErrorLayout. bind needs only the close button to
 * exist, and throws a NullPointerException naming it when it is absent.
 */
package com.solledex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solledex.R;

public final class DialogErrorNetworkBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton networkErrorCloseImgBtn;

  @NonNull
  public final ConstraintLayout networkErrorLayout;

  private DialogErrorNetworkBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton networkErrorCloseImgBtn,
      @NonNull ConstraintLayout networkErrorLayout) {
    this.rootView = rootView;
    this.networkErrorCloseImgBtn = networkErrorCloseImgBtn;
    this.networkErrorLayout = networkErrorLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogErrorNetworkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogErrorNetworkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the returned view as the layout root even when a parent supplies layout params.
    View root = inflater.inflate(R.layout.dialog_error_network, parent, false);
    // A true flag with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogErrorNetworkBinding bind(@NonNull View rootView) {
    // When a required view is missing, id holds the ID that was not found.
    int id;
    // With a single lookup, a break here always means the close button is missing.
    missingId: {
      id = R.id.networkErrorCloseImgBtn;
      ImageButton networkErrorCloseImgBtn = ViewBindings.findChildViewById(rootView, id);
      if (networkErrorCloseImgBtn == null) {
        break missingId;
      }

      // The root is reused as networkErrorLayout because the child search does not match the
      // root's own ID. A root that is not a ConstraintLayout throws ClassCastException.
      ConstraintLayout networkErrorLayout = (ConstraintLayout) rootView;

      return new DialogErrorNetworkBinding((ConstraintLayout) rootView, networkErrorCloseImgBtn,
          networkErrorLayout);
    }
    // The message carries the resource name of networkErrorCloseImgBtn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
