/*
 * Binds the default magazine item layout with a LinearLayout root, an image and three text views.
 * inflate creates the tree and hands it to bind. bind looks up the four children in order, casts
 * the root last, and throws naming the first missing id. The ids match those used by
 * ViewHolderMagazineDefaultHeaderItemBinding, which binds a different root and adds a content
 * container.
 */
package com.solledex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solledex.R;

/**
 * Once bind has returned an instance, all its fields are filled and cannot be reassigned.
 */
public final class ViewHolderMagazineDefaultItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView viewHolderMagazineDefaultItemImage;

  @NonNull
  public final TextView viewHolderMagazineDefaultItemPreTitle;

  @NonNull
  public final TextView viewHolderMagazineDefaultItemTitle;

  @NonNull
  public final TextView viewHolderMagazineDefaultItemWriter;

  private ViewHolderMagazineDefaultItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView viewHolderMagazineDefaultItemImage,
      @NonNull TextView viewHolderMagazineDefaultItemPreTitle,
      @NonNull TextView viewHolderMagazineDefaultItemTitle,
      @NonNull TextView viewHolderMagazineDefaultItemWriter) {
    this.rootView = rootView;
    this.viewHolderMagazineDefaultItemImage = viewHolderMagazineDefaultItemImage;
    this.viewHolderMagazineDefaultItemPreTitle = viewHolderMagazineDefaultItemPreTitle;
    this.viewHolderMagazineDefaultItemTitle = viewHolderMagazineDefaultItemTitle;
    this.viewHolderMagazineDefaultItemWriter = viewHolderMagazineDefaultItemWriter;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to inflating with a null parent and no attachment.
   */
  @NonNull
  public static ViewHolderMagazineDefaultItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHolderMagazineDefaultItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root itself; the next lines add it to the parent only when
    // asked, and a null parent then throws a NullPointerException.
    View root = inflater.inflate(R.layout.view_holder_magazine_default_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHolderMagazineDefaultItemBinding bind(@NonNull View rootView) {
    // When a view is missing, id holds the id that was not found.
    int id;
    // Lookups break out of this block on the first null, leaving id set to that view's id for the
    // message.
    missingId: {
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

      // The LinearLayout cast comes after all lookups, so a wrong root type fails with
      // ClassCastException and not with the missing-view error.
      return new ViewHolderMagazineDefaultItemBinding((LinearLayout) rootView,
          viewHolderMagazineDefaultItemImage, viewHolderMagazineDefaultItemPreTitle,
          viewHolderMagazineDefaultItemTitle, viewHolderMagazineDefaultItemWriter);
    }
    // Only the first missing view is named: if the pre-title and writer are both absent, the
    // message names the pre-title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
