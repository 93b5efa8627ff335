/*
 * Binds the layout_menu_bottom_sheet_list view tree, whose root is a ConstraintLayout holding one
 * RecyclerView. inflate creates the tree and calls bind, which casts the root, looks up the
 * RecyclerView by id and stores both in final fields. The root is exposed through getRoot and as
 * menuBottomSheetListLayout.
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

public final class LayoutMenuBottomSheetListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout menuBottomSheetListLayout;

  @NonNull
  public final RecyclerView menuBottomSheetRecyclerVw;

  private LayoutMenuBottomSheetListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout menuBottomSheetListLayout,
      @NonNull RecyclerView menuBottomSheetRecyclerVw) {
    this.rootView = rootView;
    this.menuBottomSheetListLayout = menuBottomSheetListLayout;
    this.menuBottomSheetRecyclerVw = menuBottomSheetRecyclerVw;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMenuBottomSheetListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMenuBottomSheetListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes the root's layout params; attaching happens in the next
    // step and needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_menu_bottom_sheet_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMenuBottomSheetListBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a ConstraintLayout throws
      // ClassCastException before the RecyclerView is checked.
      ConstraintLayout menuBottomSheetListLayout = (ConstraintLayout) rootView;

      id = R.id.menuBottomSheetRecyclerVw;
      RecyclerView menuBottomSheetRecyclerVw = ViewBindings.findChildViewById(rootView, id);
      if (menuBottomSheetRecyclerVw == null) {
        break missingId;
      }

      return new LayoutMenuBottomSheetListBinding((ConstraintLayout) rootView,
          menuBottomSheetListLayout, menuBottomSheetRecyclerVw);
    }
    // Only menuBottomSheetRecyclerVw can be missing here, since it is the single lookup, so the
    // message always names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
