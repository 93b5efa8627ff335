// Written by hand in the generated view-binding style of this package: the class that Android
// view binding generates for res/layout/view_holder_magazine_small_item.xml.
// MagazineItemSmallViewHolder.kt imports it, and the first commit does not hold it. Its fields
// are the views that code uses.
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
 * Holds typed references to the views of R.layout.view_holder_magazine_small_item. Every field
 * is non-null once an instance exists, because bind throws rather than build a partial binding.
 */
public final class ViewHolderMagazineSmallItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView viewHolderMagazineSmallItemImage;

  @NonNull
  public final TextView viewHolderMagazineSmallItemPreTitle;

  @NonNull
  public final TextView viewHolderMagazineSmallItemTitle;

  @NonNull
  public final TextView viewHolderMagazineSmallItemWriter;

  private ViewHolderMagazineSmallItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView viewHolderMagazineSmallItemImage,
      @NonNull TextView viewHolderMagazineSmallItemPreTitle,
      @NonNull TextView viewHolderMagazineSmallItemTitle,
      @NonNull TextView viewHolderMagazineSmallItemWriter) {
    this.rootView = rootView;
    this.viewHolderMagazineSmallItemImage = viewHolderMagazineSmallItemImage;
    this.viewHolderMagazineSmallItemPreTitle = viewHolderMagazineSmallItemPreTitle;
    this.viewHolderMagazineSmallItemTitle = viewHolderMagazineSmallItemTitle;
    this.viewHolderMagazineSmallItemWriter = viewHolderMagazineSmallItemWriter;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHolderMagazineSmallItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHolderMagazineSmallItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params for the root; attaching happens below.
    View root = inflater.inflate(R.layout.view_holder_magazine_small_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHolderMagazineSmallItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.viewHolderMagazineSmallItemImage;
      ImageView viewHolderMagazineSmallItemImage = ViewBindings.findChildViewById(rootView, id);
      if (viewHolderMagazineSmallItemImage == null) {
        break missingId;
      }

      id = R.id.viewHolderMagazineSmallItemPreTitle;
      TextView viewHolderMagazineSmallItemPreTitle = ViewBindings.findChildViewById(rootView, id);
      if (viewHolderMagazineSmallItemPreTitle == null) {
        break missingId;
      }

      id = R.id.viewHolderMagazineSmallItemTitle;
      TextView viewHolderMagazineSmallItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (viewHolderMagazineSmallItemTitle == null) {
        break missingId;
      }

      id = R.id.viewHolderMagazineSmallItemWriter;
      TextView viewHolderMagazineSmallItemWriter = ViewBindings.findChildViewById(rootView, id);
      if (viewHolderMagazineSmallItemWriter == null) {
        break missingId;
      }

      return new ViewHolderMagazineSmallItemBinding((LinearLayout) rootView,
          viewHolderMagazineSmallItemImage, viewHolderMagazineSmallItemPreTitle,
          viewHolderMagazineSmallItemTitle, viewHolderMagazineSmallItemWriter);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
