/*
 * Binds the snack bar's content, which is inflated straight into a container the caller supplies;
 * that container becomes the binding's root. Six required children are resolved: an error text, an
 * image, an inner ConstraintLayout, primary and secondary buttons, and a title text. Unlike the
 * other bindings here, there is no parent-less inflate overload and no attach flag. bind searches
 * in a fixed order and throws naming the first missing ID.
 */
package com.solledex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solledex.R;

public final class SnackBarViewBinding implements ViewBinding {
  /**
   * Holds the container passed to inflate, or whatever view is given to bind; typed as View
   * because no particular container class is required.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView wallaSnackBarErrorTxtVw;

  @NonNull
  public final ImageView wallaSnackBarImgVw;

  @NonNull
  public final ConstraintLayout wallaSnackBarLayout;

  @NonNull
  public final Button wallaSnackBarPrimaryBtn;

  @NonNull
  public final Button wallaSnackBarSecondaryBtn;

  @NonNull
  public final TextView wallaSnackBarTitleTxtVw;

  private SnackBarViewBinding(@NonNull View rootView, @NonNull TextView wallaSnackBarErrorTxtVw,
      @NonNull ImageView wallaSnackBarImgVw, @NonNull ConstraintLayout wallaSnackBarLayout,
      @NonNull Button wallaSnackBarPrimaryBtn, @NonNull Button wallaSnackBarSecondaryBtn,
      @NonNull TextView wallaSnackBarTitleTxtVw) {
    this.rootView = rootView;
    this.wallaSnackBarErrorTxtVw = wallaSnackBarErrorTxtVw;
    this.wallaSnackBarImgVw = wallaSnackBarImgVw;
    this.wallaSnackBarLayout = wallaSnackBarLayout;
    this.wallaSnackBarPrimaryBtn = wallaSnackBarPrimaryBtn;
    this.wallaSnackBarSecondaryBtn = wallaSnackBarSecondaryBtn;
    this.wallaSnackBarTitleTxtVw = wallaSnackBarTitleTxtVw;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SnackBarViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent is mandatory because the inflated children are added to it and then looked up inside
    // it; this check fails early with the parameter name.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the content to parent, and its return value is not needed
    // because bind is then given parent itself.
    inflater.inflate(R.layout.snack_bar_view, parent);
    // Binding the parent, not a fresh root, means every field points into the caller's container.
    return bind(parent);
  }

  @NonNull
  public static SnackBarViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      // The lookup order decides which ID is reported when several are missing; for example, a
      // layout lacking both buttons reports the primary button's ID.
      id = R.id.wallaSnackBarErrorTxtVw;
      TextView wallaSnackBarErrorTxtVw = ViewBindings.findChildViewById(rootView, id);
      if (wallaSnackBarErrorTxtVw == null) {
        break missingId;
      }

      id = R.id.wallaSnackBarImgVw;
      ImageView wallaSnackBarImgVw = ViewBindings.findChildViewById(rootView, id);
      if (wallaSnackBarImgVw == null) {
        break missingId;
      }

      id = R.id.wallaSnackBarLayout;
      ConstraintLayout wallaSnackBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (wallaSnackBarLayout == null) {
        break missingId;
      }

      id = R.id.wallaSnackBarPrimaryBtn;
      Button wallaSnackBarPrimaryBtn = ViewBindings.findChildViewById(rootView, id);
      if (wallaSnackBarPrimaryBtn == null) {
        break missingId;
      }

      id = R.id.wallaSnackBarSecondaryBtn;
      Button wallaSnackBarSecondaryBtn = ViewBindings.findChildViewById(rootView, id);
      if (wallaSnackBarSecondaryBtn == null) {
        break missingId;
      }

      id = R.id.wallaSnackBarTitleTxtVw;
      TextView wallaSnackBarTitleTxtVw = ViewBindings.findChildViewById(rootView, id);
      if (wallaSnackBarTitleTxtVw == null) {
        break missingId;
      }

      // rootView is stored without a cast, so bind accepts any View as root here, unlike the
      // casting bindings.
      return new SnackBarViewBinding(rootView, wallaSnackBarErrorTxtVw, wallaSnackBarImgVw,
          wallaSnackBarLayout, wallaSnackBarPrimaryBtn, wallaSnackBarSecondaryBtn,
          wallaSnackBarTitleTxtVw);
    }
    // Reached only through a break, with id still holding the ID of the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
