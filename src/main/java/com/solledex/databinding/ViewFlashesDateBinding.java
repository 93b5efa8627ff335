/*
 * Binds a date view with a LinearLayout root holding three text views, named for a Hebrew date, a
 * regular date and a title. The inflate overloads inflate the layout and pass its root to bind,
 * which can also be used alone on an inflated view. bind resolves the three texts in a fixed order
 * and throws naming the first missing ID. A returned binding therefore never holds a null text
 * view.
 */
package com.solledex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solledex.R;

public final class ViewFlashesDateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView viewFlashesDateHebrew;

  @NonNull
  public final TextView viewFlashesDateRegular;

  @NonNull
  public final TextView viewFlashesDateTitle;

  private ViewFlashesDateBinding(@NonNull LinearLayout rootView,
      @NonNull TextView viewFlashesDateHebrew, @NonNull TextView viewFlashesDateRegular,
      @NonNull TextView viewFlashesDateTitle) {
    this.rootView = rootView;
    this.viewFlashesDateHebrew = viewFlashesDateHebrew;
    this.viewFlashesDateRegular = viewFlashesDateRegular;
    this.viewFlashesDateTitle = viewFlashesDateTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFlashesDateBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root unattached and without container layout params; the caller must add
    // getRoot() to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFlashesDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always false here so that root is the layout's own root; the flag is handled
    // just below.
    View root = inflater.inflate(R.layout.view_flashes_date, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFlashesDateBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      // The order is Hebrew, regular, title; for example, a layout missing both regular and title
      // reports the regular ID, since the search stops at the first gap.
      id = R.id.view_flashes_date_hebrew;
      TextView viewFlashesDateHebrew = ViewBindings.findChildViewById(rootView, id);
      if (viewFlashesDateHebrew == null) {
        break missingId;
      }

      id = R.id.view_flashes_date_regular;
      TextView viewFlashesDateRegular = ViewBindings.findChildViewById(rootView, id);
      if (viewFlashesDateRegular == null) {
        break missingId;
      }

      id = R.id.view_flashes_date_title;
      TextView viewFlashesDateTitle = ViewBindings.findChildViewById(rootView, id);
      if (viewFlashesDateTitle == null) {
        break missingId;
      }

      // The root must be a LinearLayout, otherwise this cast throws ClassCastException.
      return new ViewFlashesDateBinding((LinearLayout) rootView, viewFlashesDateHebrew,
          viewFlashesDateRegular, viewFlashesDateTitle);
    }
    // Reached only through a break; the message carries the full resource name of the ID that
    // failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
