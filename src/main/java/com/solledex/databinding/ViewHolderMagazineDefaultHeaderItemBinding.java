/*
 * Binds a magazine header layout with a ConstraintLayout root holding a RelativeLayout content
 * container, an image and three text views. inflate builds the tree and passes it to bind. bind
 * finds the five children in order, casts the root at the end, and throws on the first missing id.
 * The image and text ids are the same R.id constants that ViewHolderMagazineDefaultItemBinding
 * uses, so both layouts must define views under those ids.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solledex.R;

/**
 * Instances come only from bind, so every field is non-null once a caller holds one.
 */
public final class ViewHolderMagazineDefaultHeaderItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The only container exposed here; the root layout itself is reached through getRoot.
   */
  @NonNull
  public final RelativeLayout viewHolderMagazineDefaultContentContainer;

  /**
   * Uses the same id as the image in ViewHolderMagazineDefaultItemBinding; each lookup stays
   * within its own root, so the two layouts do not clash.
   */
  @NonNull
  public final ImageView viewHolderMagazineDefaultItemImage;

  @NonNull
  public final TextView viewHolderMagazineDefaultItemPreTitle;

  @NonNull
  public final TextView viewHolderMagazineDefaultItemTitle;

  @NonNull
  public final TextView viewHolderMagazineDefaultItemWriter;

  private ViewHolderMagazineDefaultHeaderItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout viewHolderMagazineDefaultContentContainer,
      @NonNull ImageView viewHolderMagazineDefaultItemImage,
      @NonNull TextView viewHolderMagazineDefaultItemPreTitle,
      @NonNull TextView viewHolderMagazineDefaultItemTitle,
      @NonNull TextView viewHolderMagazineDefaultItemWriter) {
    this.rootView = rootView;
    this.viewHolderMagazineDefaultContentContainer = viewHolderMagazineDefaultContentContainer;
    this.viewHolderMagazineDefaultItemImage = viewHolderMagazineDefaultItemImage;
    this.viewHolderMagazineDefaultItemPreTitle = viewHolderMagazineDefaultItemPreTitle;
    this.viewHolderMagazineDefaultItemTitle = viewHolderMagazineDefaultItemTitle;
    this.viewHolderMagazineDefaultItemWriter = viewHolderMagazineDefaultItemWriter;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the root is built without parent layout params and left detached.
   */
  @NonNull
  public static ViewHolderMagazineDefaultHeaderItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHolderMagazineDefaultHeaderItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // A null parent with attachToParent true fails at parent.addView with a NullPointerException.
    View root = inflater.inflate(R.layout.view_holder_magazine_default_header_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHolderMagazineDefaultHeaderItemBinding bind(@NonNull View rootView) {
    // When a view is missing, id holds the id that was not found.
    int id;
    // Any failed lookup breaks to the throw below; reaching the return means all five views were
    // found.
    missingId: {
      id = R.id.viewHolderMagazineDefaultContentContainer;
      // The container is checked first, so when it is missing the error names it even if other
      // views are missing too.
      RelativeLayout viewHolderMagazineDefaultContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (viewHolderMagazineDefaultContentContainer == null) {
        break missingId;
      }

      id = R.id.viewHolderMagazineDefaultItemImage;
      ImageView viewHolderMagazineDefaultItemImage = ViewBindings.findChildViewById(rootView, id);
      if (viewHolderMagazineDefaultItemImage == null) {
        break missingId;
      }

      id = R.id.viewHolderMagazineDefaultItemPreTitle;
      TextView viewHolderMagazineDefaultItemPreTitle = ViewBindings.findChildViewById(rootView, id);
      if (viewHolderMagazineDefaultItemPreTitle == null) {
        break missingId;
      }

      id = R.id.viewHolderMagazineDefaultItemTitle;
      TextView viewHolderMagazineDefaultItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (viewHolderMagazineDefaultItemTitle == null) {
        break missingId;
      }

      id = R.id.viewHolderMagazineDefaultItemWriter;
      TextView viewHolderMagazineDefaultItemWriter = ViewBindings.findChildViewById(rootView, id);
      if (viewHolderMagazineDefaultItemWriter == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, after all lookups
      // have passed.
      return new ViewHolderMagazineDefaultHeaderItemBinding((ConstraintLayout) rootView,
          viewHolderMagazineDefaultContentContainer, viewHolderMagazineDefaultItemImage,
          viewHolderMagazineDefaultItemPreTitle, viewHolderMagazineDefaultItemTitle,
          viewHolderMagazineDefaultItemWriter);
    }
    // getResourceName gives the full id name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
