/*
 * Binds a large magazine item layout with a LinearLayout root, an image and three text views
 * (pre-title, title, writer). inflate builds the tree and calls bind. bind looks up the four
 * children in order, casts the root only after all of them are found, and throws naming the first
 * missing id.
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
 * Every field is final and filled by bind before the constructor runs, so callers can read the
 * views directly.
 */
public final class ViewHolderMagazineBigItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView viewHolderMagazineBigItemImage;

  @NonNull
  public final TextView viewHolderMagazineBigItemPreTitle;

  @NonNull
  public final TextView viewHolderMagazineBigItemTitle;

  @NonNull
  public final TextView viewHolderMagazineBigItemWriter;

  private ViewHolderMagazineBigItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView viewHolderMagazineBigItemImage,
      @NonNull TextView viewHolderMagazineBigItemPreTitle,
      @NonNull TextView viewHolderMagazineBigItemTitle,
      @NonNull TextView viewHolderMagazineBigItemWriter) {
    this.rootView = rootView;
    this.viewHolderMagazineBigItemImage = viewHolderMagazineBigItemImage;
    this.viewHolderMagazineBigItemPreTitle = viewHolderMagazineBigItemPreTitle;
    this.viewHolderMagazineBigItemTitle = viewHolderMagazineBigItemTitle;
    this.viewHolderMagazineBigItemWriter = viewHolderMagazineBigItemWriter;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Creates an item with no parent, so no parent layout params apply to the root.
   */
  @NonNull
  public static ViewHolderMagazineBigItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHolderMagazineBigItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null or parent.addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.view_holder_magazine_big_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHolderMagazineBigItemBinding bind(@NonNull View rootView) {
    // When a view is missing, id holds the id that was not found.
    int id;
    // Each lookup that returns null breaks out to the throw below; the id variable then names the
    // view that failed.
    missingId: {
      id = R.id.viewHolderMagazineBigItemImage;
      ImageView viewHolderMagazineBigItemImage = ViewBindings.findChildViewById(rootView, id);
      if (viewHolderMagazineBigItemImage == null) {
        break missingId;
      }

      id = R.id.viewHolderMagazineBigItemPreTitle;
      TextView viewHolderMagazineBigItemPreTitle = ViewBindings.findChildViewById(rootView, id);
      if (viewHolderMagazineBigItemPreTitle == null) {
        break missingId;
      }

      id = R.id.viewHolderMagazineBigItemTitle;
      TextView viewHolderMagazineBigItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (viewHolderMagazineBigItemTitle == null) {
        break missingId;
      }

      id = R.id.viewHolderMagazineBigItemWriter;
      TextView viewHolderMagazineBigItemWriter = ViewBindings.findChildViewById(rootView, id);
      if (viewHolderMagazineBigItemWriter == null) {
        break missingId;
      }

      // The root is cast only here, after all four lookups; a root that is not a LinearLayout
      // still passes the lookups and then throws ClassCastException.
      return new ViewHolderMagazineBigItemBinding((LinearLayout) rootView,
          viewHolderMagazineBigItemImage, viewHolderMagazineBigItemPreTitle,
          viewHolderMagazineBigItemTitle, viewHolderMagazineBigItemWriter);
    }
    // With both the title and writer missing, the title is reported because it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
