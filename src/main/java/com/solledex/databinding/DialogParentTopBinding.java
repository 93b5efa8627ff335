/*
 * Binds the dialog_parent_top layout: a ConstraintLayout root, also exposed as topDialogLayout,
 * holding a FragmentContainerView for content. inflate creates the tree and passes it to bind.
 * bind requires the container and throws a NullPointerException with its resource name if it is
 * missing.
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

public final class DialogParentTopBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The content host for this layout. It is found by its ID below the root.
   */
  @NonNull
  public final FragmentContainerView topDialogFragmentContainer;

  @NonNull
  public final ConstraintLayout topDialogLayout;

  private DialogParentTopBinding(@NonNull ConstraintLayout rootView,
      @NonNull FragmentContainerView topDialogFragmentContainer,
      @NonNull ConstraintLayout topDialogLayout) {
    this.rootView = rootView;
    this.topDialogFragmentContainer = topDialogFragmentContainer;
    this.topDialogLayout = topDialogLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogParentTopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogParentTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the view handed to bind is the layout root, never the parent.
    View root = inflater.inflate(R.layout.dialog_parent_top, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogParentTopBinding bind(@NonNull View rootView) {
    // When a required view is missing, id holds the ID that was not found.
    int id;
    // The only lookup, so a failure here always names topDialogFragmentContainer.
    missingId: {
      id = R.id.topDialogFragmentContainer;
      FragmentContainerView topDialogFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (topDialogFragmentContainer == null) {
        break missingId;
      }

      // topDialogLayout is the root itself. A root of another type fails this cast with
      // ClassCastException.
      ConstraintLayout topDialogLayout = (ConstraintLayout) rootView;

      return new DialogParentTopBinding((ConstraintLayout) rootView, topDialogFragmentContainer,
          topDialogLayout);
    }
    // The exception message names the missing container by its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
