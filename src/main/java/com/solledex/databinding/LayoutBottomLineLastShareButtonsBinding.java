/*
 * Binds the bottom-line share layout, which is a ConstraintLayout root holding four ImageButtons
 * exposed as final fields. Callers either inflate the layout resource, which passes the new root
 * on to bind, or call bind on a view tree they already have. bind looks up each button by id and
 * throws when one is absent, so any instance of this binding carries all four buttons. The layout
 * field and getRoot return the same root object.
 */
package com.solledex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solledex.R;

public final class LayoutBottomLineLastShareButtonsBinding implements ViewBinding {
  /**
   * Same object as bottomLineLastShareButtonsLayout; it backs getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton bottomLineLastFacebookImgBtn;

  /**
   * Not looked up by id: bind fills it with the root itself, cast to ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout bottomLineLastShareButtonsLayout;

  @NonNull
  public final ImageButton bottomLineLastShareImgBtn;

  @NonNull
  public final ImageButton bottomLineLastTwitterImgBtn;

  @NonNull
  public final ImageButton bottomLineLastWhatsappImgBtn;

  private LayoutBottomLineLastShareButtonsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton bottomLineLastFacebookImgBtn,
      @NonNull ConstraintLayout bottomLineLastShareButtonsLayout,
      @NonNull ImageButton bottomLineLastShareImgBtn, @NonNull ImageButton bottomLineLastTwitterImgBtn,
      @NonNull ImageButton bottomLineLastWhatsappImgBtn) {
    this.rootView = rootView;
    this.bottomLineLastFacebookImgBtn = bottomLineLastFacebookImgBtn;
    this.bottomLineLastShareButtonsLayout = bottomLineLastShareButtonsLayout;
    this.bottomLineLastShareImgBtn = bottomLineLastShareImgBtn;
    this.bottomLineLastTwitterImgBtn = bottomLineLastTwitterImgBtn;
    this.bottomLineLastWhatsappImgBtn = bottomLineLastWhatsappImgBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBottomLineLastShareButtonsBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is not attached and gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBottomLineLastShareButtonsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater build layout params for the root from the
    // parent and returns the root itself; the attaching happens in the next step, where a null
    // parent with attachToParent true throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.layout_bottom_line_last_share_buttons, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBottomLineLastShareButtonsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups run in the order Facebook, Share, Twitter, WhatsApp and stop at the first null. Each
    // one first stores its id, so the code after the block knows which view failed.
    missingId: {
      id = R.id.bottomLineLastFacebookImgBtn;
      // findChildViewById searches the views under the root, not the root itself, which is why the
      // layout field below comes from a cast instead of a lookup.
      ImageButton bottomLineLastFacebookImgBtn = ViewBindings.findChildViewById(rootView, id);
      if (bottomLineLastFacebookImgBtn == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails here with ClassCastException instead of the
      // missing-view exception, and only after the Facebook button was found.
      ConstraintLayout bottomLineLastShareButtonsLayout = (ConstraintLayout) rootView;

      id = R.id.bottomLineLastShareImgBtn;
      ImageButton bottomLineLastShareImgBtn = ViewBindings.findChildViewById(rootView, id);
      if (bottomLineLastShareImgBtn == null) {
        break missingId;
      }

      id = R.id.bottomLineLastTwitterImgBtn;
      ImageButton bottomLineLastTwitterImgBtn = ViewBindings.findChildViewById(rootView, id);
      if (bottomLineLastTwitterImgBtn == null) {
        break missingId;
      }

      id = R.id.bottomLineLastWhatsappImgBtn;
      ImageButton bottomLineLastWhatsappImgBtn = ViewBindings.findChildViewById(rootView, id);
      if (bottomLineLastWhatsappImgBtn == null) {
        break missingId;
      }

      return new LayoutBottomLineLastShareButtonsBinding((ConstraintLayout) rootView,
          bottomLineLastFacebookImgBtn, bottomLineLastShareButtonsLayout, bottomLineLastShareImgBtn,
          bottomLineLastTwitterImgBtn, bottomLineLastWhatsappImgBtn);
    }
    // getResourceName maps the numeric id back to its full package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // Example: a missing Twitter button gives "Missing required view with ID:
    // com.solledex:id/bottomLineLastTwitterImgBtn".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
