/*
 * Binds the dialog_elections_registraion_success layout, whose root is itself the only bound view.
 * No child lookup takes place, so bind either wraps the given root or throws.
 */
package com.solledex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solledex.R;

public final class DialogElectionsRegistraionSuccessBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout electionsRegistrationSuccessLayout;

  private DialogElectionsRegistraionSuccessBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout electionsRegistrationSuccessLayout) {
    this.rootView = rootView;
    this.electionsRegistrationSuccessLayout = electionsRegistrationSuccessLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogElectionsRegistraionSuccessBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogElectionsRegistraionSuccessBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_elections_registraion_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogElectionsRegistraionSuccessBinding bind(@NonNull View rootView) {
    // A null root fails here with the message "rootView", before any cast is tried.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root and electionsRegistrationSuccessLayout are the same LinearLayout, so both fields
    // point to one object. A root of any other type throws ClassCastException.
    LinearLayout electionsRegistrationSuccessLayout = (LinearLayout) rootView;

    return new DialogElectionsRegistraionSuccessBinding((LinearLayout) rootView,
        electionsRegistrationSuccessLayout);
  }
}
