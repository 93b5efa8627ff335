/*
 * Binds the dialog_parent_center layout: a ConstraintLayout root, also exposed as
 * centerDialogLayout, holding a FragmentContainerView for the dialog's content. Callers inflate it
 * or bind an existing tree. bind checks only that the container exists and throws a
 * NullPointerException naming it if not.
 */
package com.solledex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solledex.R;

public final class DialogParentCenterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The fragment host of this layout, found by ID among the root's descendants.
   */
  @NonNull
  public final FragmentContainerView centerDialogFragmentContainer;

  @NonNull
  public final ConstraintLayout centerDialogLayout;

  private DialogParentCenterBinding(@NonNull ConstraintLayout rootView,
      @NonNull FragmentContainerView centerDialogFragmentContainer,
      @NonNull ConstraintLayout centerDialogLayout) {
    this.rootView = rootView;
    this.centerDialogFragmentContainer = centerDialogFragmentContainer;
    this.centerDialogLayout = centerDialogLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogParentCenterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogParentCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the returned view the layout's own root, which bind
    // relies on for its cast.
    View root = inflater.inflate(R.layout.dialog_parent_center, parent, false);
    if (attachToParent) {
      // The parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogParentCenterBinding bind(@NonNull View rootView) {
    // When a required view is missing, id holds the ID that was not found.
    int id;
    // With one required child, a break means centerDialogFragmentContainer was not found.
    missingId: {
      id = R.id.centerDialogFragmentContainer;
      FragmentContainerView centerDialogFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (centerDialogFragmentContainer == null) {
        break missingId;
      }

      // The same root object becomes centerDialogLayout. A non-ConstraintLayout root throws
      // ClassCastException.
      ConstraintLayout centerDialogLayout = (ConstraintLayout) rootView;

      return new DialogParentCenterBinding((ConstraintLayout) rootView,
          centerDialogFragmentContainer, centerDialogLayout);
    }
    // The ID is converted to its package:type/entry resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
