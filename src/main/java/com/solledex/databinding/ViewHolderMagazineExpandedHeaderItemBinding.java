// Written by hand in the generated view-binding style of this package: the class that Android
// view binding generates for res/layout/view_holder_magazine_expanded_header_item.xml.
// MagazineHeaderExpandedViewHolder.kt imports it, and the first commit does not hold it. Its
// fields are the views that code uses.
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

/**
 * Holds typed references to the views of R.layout.view_holder_magazine_expanded_header_item.
 * Every field is non-null once an instance exists, because bind throws rather than build a
 * partial binding.
 */
public final class ViewHolderMagazineExpandedHeaderItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView viewHolderMagazineDefaultHeaderImage;

  @NonNull
  public final TextView viewHolderMagazineDefaultHeaderSubTitle;

  @NonNull
  public final TextView viewHolderMagazineDefaultHeaderTitle;

  @NonNull
  public final TextView viewHolderMagazineDefaultHeaderWriter;

  private ViewHolderMagazineExpandedHeaderItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView viewHolderMagazineDefaultHeaderImage,
      @NonNull TextView viewHolderMagazineDefaultHeaderSubTitle,
      @NonNull TextView viewHolderMagazineDefaultHeaderTitle,
      @NonNull TextView viewHolderMagazineDefaultHeaderWriter) {
    this.rootView = rootView;
    this.viewHolderMagazineDefaultHeaderImage = viewHolderMagazineDefaultHeaderImage;
    this.viewHolderMagazineDefaultHeaderSubTitle = viewHolderMagazineDefaultHeaderSubTitle;
    this.viewHolderMagazineDefaultHeaderTitle = viewHolderMagazineDefaultHeaderTitle;
    this.viewHolderMagazineDefaultHeaderWriter = viewHolderMagazineDefaultHeaderWriter;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHolderMagazineExpandedHeaderItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHolderMagazineExpandedHeaderItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params for the root; attaching happens below.
    View root = inflater.inflate(R.layout.view_holder_magazine_expanded_header_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHolderMagazineExpandedHeaderItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.viewHolderMagazineDefaultHeaderImage;
      ImageView viewHolderMagazineDefaultHeaderImage = ViewBindings.findChildViewById(rootView, id);
      if (viewHolderMagazineDefaultHeaderImage == null) {
        break missingId;
      }

      id = R.id.viewHolderMagazineDefaultHeaderSubTitle;
      TextView viewHolderMagazineDefaultHeaderSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (viewHolderMagazineDefaultHeaderSubTitle == null) {
        break missingId;
      }

      id = R.id.viewHolderMagazineDefaultHeaderTitle;
      TextView viewHolderMagazineDefaultHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (viewHolderMagazineDefaultHeaderTitle == null) {
        break missingId;
      }

      id = R.id.viewHolderMagazineDefaultHeaderWriter;
      TextView viewHolderMagazineDefaultHeaderWriter = ViewBindings.findChildViewById(rootView, id);
      if (viewHolderMagazineDefaultHeaderWriter == null) {
        break missingId;
      }

      return new ViewHolderMagazineExpandedHeaderItemBinding((ConstraintLayout) rootView,
          viewHolderMagazineDefaultHeaderImage, viewHolderMagazineDefaultHeaderSubTitle,
          viewHolderMagazineDefaultHeaderTitle, viewHolderMagazineDefaultHeaderWriter);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
