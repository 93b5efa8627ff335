/*
 * Binds the feed header actions, whose views are inflated straight into a caller's container
 * instead of under a root of their own. inflate adds the layout's views to the parent and then
 * binds against that parent, so getRoot returns the parent. bind looks up an ad container, a bell
 * button, a more button and a more text view by id, and throws on the first one absent.
 */
package com.solledex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solledex.R;

public final class LayoutFeedHeaderActionsBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final FrameLayout headerAdContainer;

  @NonNull
  public final ImageButton headerBellImgBtn;

  @NonNull
  public final ImageButton headerMoreImgBtn;

  @NonNull
  public final TextView headerMoreTxtVw;

  private LayoutFeedHeaderActionsBinding(@NonNull View rootView,
      @NonNull FrameLayout headerAdContainer, @NonNull ImageButton headerBellImgBtn,
      @NonNull ImageButton headerMoreImgBtn, @NonNull TextView headerMoreTxtVw) {
    this.rootView = rootView;
    this.headerAdContainer = headerAdContainer;
    this.headerBellImgBtn = headerBellImgBtn;
    this.headerMoreImgBtn = headerMoreImgBtn;
    this.headerMoreTxtVw = headerMoreTxtVw;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFeedHeaderActionsBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull is not checked at runtime, so a null parent is rejected explicitly; without a
    // parent there would be no view to bind against.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent, the two-argument inflate attaches the layout's views to parent.
    inflater.inflate(R.layout.layout_feed_header_actions, parent);
    // Binding searches the views under parent, so if parent already held views with these ids, the
    // first match found is the one bound.
    return bind(parent);
  }

  @NonNull
  public static LayoutFeedHeaderActionsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.headerAdContainer;
      FrameLayout headerAdContainer = ViewBindings.findChildViewById(rootView, id);
      if (headerAdContainer == null) {
        break missingId;
      }

      id = R.id.headerBellImgBtn;
      ImageButton headerBellImgBtn = ViewBindings.findChildViewById(rootView, id);
      if (headerBellImgBtn == null) {
        break missingId;
      }

      id = R.id.headerMoreImgBtn;
      ImageButton headerMoreImgBtn = ViewBindings.findChildViewById(rootView, id);
      if (headerMoreImgBtn == null) {
        break missingId;
      }

      id = R.id.headerMoreTxtVw;
      TextView headerMoreTxtVw = ViewBindings.findChildViewById(rootView, id);
      if (headerMoreTxtVw == null) {
        break missingId;
      }

      // No cast is needed here, unlike in the other bindings, because the root field has type
      // View.
      return new LayoutFeedHeaderActionsBinding(rootView, headerAdContainer, headerBellImgBtn,
          headerMoreImgBtn, headerMoreTxtVw);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
