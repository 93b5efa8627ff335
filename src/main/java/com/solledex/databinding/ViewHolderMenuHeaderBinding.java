/*
 * Binds the menu header row to typed fields. inflate builds the view tree from its layout resource
 * and passes the root to bind. bind casts the root to ConstraintLayout and looks up the single
 * required title text view, throwing with that id's resource name if the view is absent. getRoot
 * and the layout field return the same root object.
 */
package com.solledex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solledex.R;

public final class ViewHolderMenuHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout menuHeaderItemLayout;

  @NonNull
  public final TextView menuHeaderItemTitleTxtVw;

  /**
   * Private, so a binding exists only after bind has found the title view.
   */
  private ViewHolderMenuHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout menuHeaderItemLayout, @NonNull TextView menuHeaderItemTitleTxtVw) {
    this.rootView = rootView;
    this.menuHeaderItemLayout = menuHeaderItemLayout;
    this.menuHeaderItemTitleTxtVw = menuHeaderItemTitleTxtVw;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHolderMenuHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation never attaches. When attachToParent is true the root is added to parent afterwards;
   * otherwise parent serves only for layout params.
   */
  @NonNull
  public static ViewHolderMenuHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_holder_menu_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHolderMenuHeaderBinding bind(@NonNull View rootView) {
    // On breaking out, id holds the view id that was not found.
    int id;
    missingId: {
      // The cast runs before any lookup, so a wrong root type throws ClassCastException even if
      // the title view is present.
      ConstraintLayout menuHeaderItemLayout = (ConstraintLayout) rootView;

      id = R.id.menuHeaderItemTitleTxtVw;
      TextView menuHeaderItemTitleTxtVw = ViewBindings.findChildViewById(rootView, id);
      if (menuHeaderItemTitleTxtVw == null) {
        break missingId;
      }

      return new ViewHolderMenuHeaderBinding((ConstraintLayout) rootView, menuHeaderItemLayout,
          menuHeaderItemTitleTxtVw);
    }
    // Reached only through the break, so at this point id is always the title view's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
