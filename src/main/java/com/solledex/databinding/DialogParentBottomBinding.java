/*
 * Binds the dialog_parent_bottom layout: a ConstraintLayout root, also exposed as
 * bottomSheetLayout, holding a FrameLayout that serves as the content container. Unlike the other
 * parent layouts, the container here is typed as a plain FrameLayout. bind needs only that
 * container, and throws a NullPointerException naming it when absent.
 */
package com.solledex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solledex.R;

public final class DialogParentBottomBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as FrameLayout, so a view found under this ID must be a FrameLayout or a subclass of it.
   */
  @NonNull
  public final FrameLayout bottomSheetFragmentContainer;

  @NonNull
  public final ConstraintLayout bottomSheetLayout;

  private DialogParentBottomBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout bottomSheetFragmentContainer,
      @NonNull ConstraintLayout bottomSheetLayout) {
    this.rootView = rootView;
    this.bottomSheetFragmentContainer = bottomSheetFragmentContainer;
    this.bottomSheetLayout = bottomSheetLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogParentBottomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogParentBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False here keeps the returned view as the layout root. Attaching happens below through
    // addView.
    View root = inflater.inflate(R.layout.dialog_parent_bottom, parent, false);
    if (attachToParent) {
      // A true attachToParent flag with a null parent throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogParentBottomBinding bind(@NonNull View rootView) {
    // When a required view is missing, id holds the ID that was not found.
    int id;
    // The single lookup means a break always refers to bottomSheetFragmentContainer.
    missingId: {
      id = R.id.bottomSheetFragmentContainer;
      FrameLayout bottomSheetFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetFragmentContainer == null) {
        break missingId;
      }

      // The root is reused rather than looked up, because the search covers only descendants. A
      // root that is not a ConstraintLayout throws ClassCastException.
      ConstraintLayout bottomSheetLayout = (ConstraintLayout) rootView;

      return new DialogParentBottomBinding((ConstraintLayout) rootView,
          bottomSheetFragmentContainer, bottomSheetLayout);
    }
    // The resource name of the missing container goes into the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
