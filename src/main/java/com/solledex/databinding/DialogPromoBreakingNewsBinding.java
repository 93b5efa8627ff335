/*
 * Wraps the views of the breaking news promo dialog layout in typed final fields, so callers do
 * not repeat view lookups. Both inflate overloads inflate the layout and hand its root to bind.
 * bind finds each child by id, casts the root itself to a ConstraintLayout, and builds an instance
 * only once every view is present. If a view is absent it throws a NullPointerException naming the
 * first missing id. The root is held twice, in rootView for getRoot and in
 * breakingNewsPromoLayout.
 */
package com.solledex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solledex.R;

public final class DialogPromoBreakingNewsBinding implements ViewBinding {
  /**
   * Same object as breakingNewsPromoLayout. Every field is set once by the private constructor,
   * and only bind calls it after all lookups succeed, so no field is ever null.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton breakingNewsPromoCloseImgBtn;

  @NonNull
  public final TextView breakingNewsPromoContentTxtVw;

  @NonNull
  public final TextView breakingNewsPromoHeaderTxtVw;

  @NonNull
  public final View breakingNewsPromoHeaderVw;

  @NonNull
  public final ConstraintLayout breakingNewsPromoLayout;

  @NonNull
  public final TextView breakingNewsPromoMoreTxtVw;

  private DialogPromoBreakingNewsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton breakingNewsPromoCloseImgBtn,
      @NonNull TextView breakingNewsPromoContentTxtVw, @NonNull TextView breakingNewsPromoHeaderTxtVw,
      @NonNull View breakingNewsPromoHeaderVw, @NonNull ConstraintLayout breakingNewsPromoLayout,
      @NonNull TextView breakingNewsPromoMoreTxtVw) {
    this.rootView = rootView;
    this.breakingNewsPromoCloseImgBtn = breakingNewsPromoCloseImgBtn;
    this.breakingNewsPromoContentTxtVw = breakingNewsPromoContentTxtVw;
    this.breakingNewsPromoHeaderTxtVw = breakingNewsPromoHeaderTxtVw;
    this.breakingNewsPromoHeaderVw = breakingNewsPromoHeaderVw;
    this.breakingNewsPromoLayout = breakingNewsPromoLayout;
    this.breakingNewsPromoMoreTxtVw = breakingNewsPromoMoreTxtVw;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPromoBreakingNewsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPromoBreakingNewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the layout's own root rather than the
    // parent, and parent only supplies layout parameters. When attachToParent is true, parent must
    // be non-null, because addView is then called on it.
    View root = inflater.inflate(R.layout.dialog_promo_breaking_news, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPromoBreakingNewsBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.breakingNewsPromoCloseImgBtn;
      // Each lookup assigns to a typed local, so a view that exists under this id but has another
      // type fails with ClassCastException instead of the missing-view error.
      ImageButton breakingNewsPromoCloseImgBtn = ViewBindings.findChildViewById(rootView, id);
      if (breakingNewsPromoCloseImgBtn == null) {
        break missingId;
      }

      id = R.id.breakingNewsPromoContentTxtVw;
      TextView breakingNewsPromoContentTxtVw = ViewBindings.findChildViewById(rootView, id);
      if (breakingNewsPromoContentTxtVw == null) {
        break missingId;
      }

      id = R.id.breakingNewsPromoHeaderTxtVw;
      TextView breakingNewsPromoHeaderTxtVw = ViewBindings.findChildViewById(rootView, id);
      if (breakingNewsPromoHeaderTxtVw == null) {
        break missingId;
      }

      id = R.id.breakingNewsPromoHeaderVw;
      View breakingNewsPromoHeaderVw = ViewBindings.findChildViewById(rootView, id);
      if (breakingNewsPromoHeaderVw == null) {
        break missingId;
      }

      // findChildViewById only searches below rootView, so the layout root is taken by cast. A
      // root that is not a ConstraintLayout fails here with ClassCastException, and only after the
      // four earlier lookups have succeeded.
      ConstraintLayout breakingNewsPromoLayout = (ConstraintLayout) rootView;

      id = R.id.breakingNewsPromoMoreTxtVw;
      TextView breakingNewsPromoMoreTxtVw = ViewBindings.findChildViewById(rootView, id);
      if (breakingNewsPromoMoreTxtVw == null) {
        break missingId;
      }

      return new DialogPromoBreakingNewsBinding((ConstraintLayout) rootView,
          breakingNewsPromoCloseImgBtn, breakingNewsPromoContentTxtVw,
          breakingNewsPromoHeaderTxtVw, breakingNewsPromoHeaderVw, breakingNewsPromoLayout,
          breakingNewsPromoMoreTxtVw);
    }
    // Only the first missing view is reported, in lookup order. The name has the form
    // "package:id/entry", e.g. "com.solledex:id/breakingNewsPromoMoreTxtVw".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
