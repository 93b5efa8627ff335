/*
 * Binds a divider list item: a LinearLayout root, exposed both as the root and as the item layout,
 * that holds one child divider view found by ID. The inflate overloads inflate the layout and hand
 * its root to bind, which can also be used alone. If the divider child is missing, bind throws
 * naming its ID.
 */
package com.solledex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solledex.R;

public final class ViewHolderDividerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Refers to the same object as rootView.
   */
  @NonNull
  public final LinearLayout dividerItemLayout;

  /**
   * Typed only as View, so any view class with this ID in the layout satisfies the lookup.
   */
  @NonNull
  public final View dividerItemView;

  private ViewHolderDividerBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout dividerItemLayout, @NonNull View dividerItemView) {
    this.rootView = rootView;
    this.dividerItemLayout = dividerItemLayout;
    this.dividerItemView = dividerItemView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHolderDividerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHolderDividerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always false here so bind receives the item's own root; the flag is applied
    // below.
    View root = inflater.inflate(R.layout.view_holder_divider, parent, false);
    // A true attachToParent requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHolderDividerBinding bind(@NonNull View rootView) {
    // The cast comes before the lookup, so a root that is not a LinearLayout fails with
    // ClassCastException even when the divider exists.
    LinearLayout dividerItemLayout = (LinearLayout) rootView;

    // Leaves the block with the ID of the required view if it is missing.
    int id;
    missingId: {
      // This is the only required child, but the labeled block gives the same failure path as the
      // bindings with several children.
      id = R.id.dividerItemView;
      View dividerItemView = ViewBindings.findChildViewById(rootView, id);
      if (dividerItemView == null) {
        break missingId;
      }

      return new ViewHolderDividerBinding((LinearLayout) rootView, dividerItemLayout,
          dividerItemView);
    }
    // Reached only when the divider lookup returns null; the message names its full resource ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
