/*
 * Binds the dialog_admin_password layout, rooted in a ConstraintLayout, to typed references for a
 * title, an OtpTextView input and a close button. inflate delegates to bind, which can also be
 * called on an existing root. bind takes the layout from the root by cast, then resolves three
 * children by id. It throws a NullPointerException naming the first absent id, or else returns a
 * holder with fixed references.
 */
package com.solledex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solledex.R;

import in.aabhasjindal.otptextview.OtpTextView;

public final class DialogAdminPasswordBinding implements ViewBinding {
  /**
   * Returned by getRoot and identical to adminPasswordLayout.
   */
  private final ConstraintLayout rootView;

  public final ConstraintLayout adminPasswordLayout;

  /**
   * Typed with a library widget class, so the layout must declare that exact class or the
   * assignment from findChildViewById fails with ClassCastException.
   */
  public final OtpTextView adminPasswordOtpView;

  public final TextView adminPasswordTitleTxtVw;

  public final Button closeBtn;

  private DialogAdminPasswordBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout adminPasswordLayout, @NonNull OtpTextView adminPasswordOtpView,
      @NonNull TextView adminPasswordTitleTxtVw, @NonNull Button closeBtn) {
    this.rootView = rootView;
    this.adminPasswordLayout = adminPasswordLayout;
    this.adminPasswordOtpView = adminPasswordOtpView;
    this.adminPasswordTitleTxtVw = adminPasswordTitleTxtVw;
    this.closeBtn = closeBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAdminPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAdminPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation; parent only supplies layout params, and attachToParent with a null
    // parent makes addView throw.
    View root = inflater.inflate(R.layout.dialog_admin_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAdminPasswordBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root of the wrong type fails with ClassCastException
      // before any id is checked.
      ConstraintLayout adminPasswordLayout = (ConstraintLayout) rootView;

      id = R.id.adminPasswordOtpView;
      OtpTextView adminPasswordOtpView = ViewBindings.findChildViewById(rootView, id);
      if (adminPasswordOtpView == null) {
        break missingId;
      }

      id = R.id.adminPasswordTitleTxtVw;
      TextView adminPasswordTitleTxtVw = ViewBindings.findChildViewById(rootView, id);
      if (adminPasswordTitleTxtVw == null) {
        break missingId;
      }

      id = R.id.closeBtn;
      Button closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      return new DialogAdminPasswordBinding((ConstraintLayout) rootView, adminPasswordLayout,
          adminPasswordOtpView, adminPasswordTitleTxtVw, closeBtn);
    }
    // id holds the failed lookup. If closeBtn alone is missing, the OTP view and title were found
    // and the message names closeBtn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
