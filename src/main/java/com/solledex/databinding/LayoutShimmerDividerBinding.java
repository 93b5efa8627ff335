/*
 * Binds the layout_shimmer_divider view tree: a ConstraintLayout root with one child view found by
 * id. inflate builds the tree and passes it to bind, which casts the root, looks up the child and
 * stores both in final fields. The root is returned by getRoot and also held as
 * shimmerDividerItemLayout.
 */
package com.solledex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solledex.R;

public final class LayoutShimmerDividerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout shimmerDividerItemLayout;

  @NonNull
  public final View shimmerDividerItemVw;

  private LayoutShimmerDividerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout shimmerDividerItemLayout, @NonNull View shimmerDividerItemVw) {
    this.rootView = rootView;
    this.shimmerDividerItemLayout = shimmerDividerItemLayout;
    this.shimmerDividerItemVw = shimmerDividerItemVw;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutShimmerDividerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutShimmerDividerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With a null parent the root's layout_ attributes are not applied, since the inflater has no
    // parent to build layout params from.
    View root = inflater.inflate(R.layout.layout_shimmer_divider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutShimmerDividerBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      ConstraintLayout shimmerDividerItemLayout = (ConstraintLayout) rootView;

      id = R.id.shimmerDividerItemVw;
      // Searches only the descendants of rootView, so the id must sit on a child, not on the root.
      View shimmerDividerItemVw = ViewBindings.findChildViewById(rootView, id);
      if (shimmerDividerItemVw == null) {
        break missingId;
      }

      return new LayoutShimmerDividerBinding((ConstraintLayout) rootView, shimmerDividerItemLayout,
          shimmerDividerItemVw);
    }
    // shimmerDividerItemVw is the only lookup, so it is the only id this message can name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
