/*
 * Binds a feed item that holds a RecyclerView inside a ConstraintLayout root, and also exposes
 * that root as the items layout. The inflate overloads inflate the layout and pass its root to
 * bind, which can also be used alone on an inflated view. bind casts the root first and then looks
 * up the list by ID. If the list is missing, it throws naming that ID.
 */
package com.solledex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solledex.R;

public final class ViewHolderFeedAdOutbrainItemsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Refers to the same object as rootView.
   */
  @NonNull
  public final ConstraintLayout outbrainItemsLayout;

  /**
   * Only located here; nothing in this binding sets an adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView outbrainItemsRecyclerView;

  private ViewHolderFeedAdOutbrainItemsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout outbrainItemsLayout,
      @NonNull RecyclerView outbrainItemsRecyclerView) {
    this.rootView = rootView;
    this.outbrainItemsLayout = outbrainItemsLayout;
    this.outbrainItemsRecyclerView = outbrainItemsRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHolderFeedAdOutbrainItemsBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root unattached and without container layout params; the caller must place
    // getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHolderFeedAdOutbrainItemsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always false here so bind receives the item's own root; the flag is applied
    // below.
    View root = inflater.inflate(R.layout.view_holder_feed_ad_outbrain_items, parent, false);
    // A true attachToParent requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHolderFeedAdOutbrainItemsBinding bind(@NonNull View rootView) {
    // The cast comes before the lookup, so a root that is not a ConstraintLayout fails with
    // ClassCastException even when the list exists.
    ConstraintLayout outbrainItemsLayout = (ConstraintLayout) rootView;

    // Leaves the block with the ID of the required view if it is missing.
    int id;
    missingId: {
      // This is the only required child, but the labeled block keeps the same reporting path as
      // the multi-child bindings.
      id = R.id.outbrainItemsRecyclerView;
      RecyclerView outbrainItemsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (outbrainItemsRecyclerView == null) {
        break missingId;
      }

      // The root is cast again for the root field, so both the root field and the items layout
      // refer to the same ConstraintLayout.
      return new ViewHolderFeedAdOutbrainItemsBinding((ConstraintLayout) rootView,
          outbrainItemsLayout, outbrainItemsRecyclerView);
    }
    // Reached only when the RecyclerView lookup returns null; the message carries its full
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
