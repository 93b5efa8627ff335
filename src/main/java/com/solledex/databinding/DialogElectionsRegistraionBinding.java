/*
 * Gives typed access to the dialog_elections_registraion layout: a cancel button, a subscribe
 * button and two LinearLayouts, one for the registration form and one for the success state.
 * inflate builds the tree and hands it to bind, or callers bind an existing tree. bind looks up
 * the four children in a fixed order and builds the object only when all are found. Otherwise it
 * throws a NullPointerException naming the first missing ID.
 */
package com.solledex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solledex.R;

public final class DialogElectionsRegistraionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnElectionsCancel;

  @NonNull
  public final Button btnElectionsSubscribe;

  @NonNull
  public final LinearLayout electionsRegistrationLayout;

  @NonNull
  public final LinearLayout electionsRegistrationSuccessLayout;

  private DialogElectionsRegistraionBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnElectionsCancel, @NonNull Button btnElectionsSubscribe,
      @NonNull LinearLayout electionsRegistrationLayout,
      @NonNull LinearLayout electionsRegistrationSuccessLayout) {
    this.rootView = rootView;
    this.btnElectionsCancel = btnElectionsCancel;
    this.btnElectionsSubscribe = btnElectionsSubscribe;
    this.electionsRegistrationLayout = electionsRegistrationLayout;
    this.electionsRegistrationSuccessLayout = electionsRegistrationSuccessLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogElectionsRegistraionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogElectionsRegistraionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the returned view is the layout root, not the parent. The
    // parent only lends its layout params.
    View root = inflater.inflate(R.layout.dialog_elections_registraion, parent, false);
    if (attachToParent) {
      // If this is true, parent must not be null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogElectionsRegistraionBinding bind(@NonNull View rootView) {
    // When a required view is missing, id holds the ID that was not found.
    int id;
    // A break jumps past the return to the throw below, with id still holding the ID that failed.
    missingId: {
      id = R.id.btnElectionsCancel;
      Button btnElectionsCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnElectionsCancel == null) {
        break missingId;
      }

      id = R.id.btnElectionsSubscribe;
      Button btnElectionsSubscribe = ViewBindings.findChildViewById(rootView, id);
      if (btnElectionsSubscribe == null) {
        break missingId;
      }

      id = R.id.electionsRegistrationLayout;
      LinearLayout electionsRegistrationLayout = ViewBindings.findChildViewById(rootView, id);
      if (electionsRegistrationLayout == null) {
        break missingId;
      }

      id = R.id.electionsRegistrationSuccessLayout;
      LinearLayout electionsRegistrationSuccessLayout = ViewBindings.findChildViewById(rootView, id);
      if (electionsRegistrationSuccessLayout == null) {
        break missingId;
      }

      // Both panels are bound at once regardless of which one is visible. A root of another type
      // than RelativeLayout throws ClassCastException here.
      return new DialogElectionsRegistraionBinding((RelativeLayout) rootView, btnElectionsCancel,
          btnElectionsSubscribe, electionsRegistrationLayout, electionsRegistrationSuccessLayout);
    }
    // Reports by resource name rather than by number, for example the entry name of
    // R.id.btnElectionsSubscribe if the subscribe button is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
