/*
 * Wraps the read-more button row layout in an object holding typed references to its views, so
 * callers look each view up only once. Both inflate overloads end in bind, which resolves every
 * required child by ID and either returns a complete binding or throws naming the first view it
 * could not find. readMoreItemLayout is the root view itself, so that field and getRoot return the
 * same object.
 */
package com.solledex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solledex.R;

public final class ViewHolderFeedReadMoreButtonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout readMoreItemContainer;

  @NonNull
  public final ImageView readMoreItemImgVw;

  @NonNull
  public final ConstraintLayout readMoreItemLayout;

  @NonNull
  public final TextView readMoreItemTxtVw;

  /**
   * Private so that bind is the only caller, which means every field has been checked non-null
   * before an instance exists.
   */
  private ViewHolderFeedReadMoreButtonBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout readMoreItemContainer, @NonNull ImageView readMoreItemImgVw,
      @NonNull ConstraintLayout readMoreItemLayout, @NonNull TextView readMoreItemTxtVw) {
    this.rootView = rootView;
    this.readMoreItemContainer = readMoreItemContainer;
    this.readMoreItemImgVw = readMoreItemImgVw;
    this.readMoreItemLayout = readMoreItemLayout;
    this.readMoreItemTxtVw = readMoreItemTxtVw;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHolderFeedReadMoreButtonBinding inflate(
      @NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_ attributes are not turned into layout params and the
    // view is attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHolderFeedReadMoreButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach; a given parent only supplies layout params, and the
    // addView below does the attaching. attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.view_holder_feed_read_more_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHolderFeedReadMoreButtonBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so breaking out of this block leaves it holding the ID of the
    // view that was missing.
    missingId: {
      id = R.id.readMoreItemContainer;
      ConstraintLayout readMoreItemContainer = ViewBindings.findChildViewById(rootView, id);
      if (readMoreItemContainer == null) {
        break missingId;
      }

      id = R.id.readMoreItemImgVw;
      ImageView readMoreItemImgVw = ViewBindings.findChildViewById(rootView, id);
      if (readMoreItemImgVw == null) {
        break missingId;
      }

      // The root is cast rather than searched for; a root that is not a ConstraintLayout throws
      // ClassCastException here.
      ConstraintLayout readMoreItemLayout = (ConstraintLayout) rootView;

      id = R.id.readMoreItemTxtVw;
      TextView readMoreItemTxtVw = ViewBindings.findChildViewById(rootView, id);
      if (readMoreItemTxtVw == null) {
        break missingId;
      }

      return new ViewHolderFeedReadMoreButtonBinding((ConstraintLayout) rootView,
          readMoreItemContainer, readMoreItemImgVw, readMoreItemLayout, readMoreItemTxtVw);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
