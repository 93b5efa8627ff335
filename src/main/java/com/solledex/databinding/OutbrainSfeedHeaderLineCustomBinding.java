/*
 * Binds the header layout variant that adds a divider view to the logo button and sponsored-label
 * text view, all under a ConstraintLayout root. The two inflate overloads inflate the layout and
 * hand its root to bind, and bind can also be called alone on a view inflated elsewhere. bind
 * checks the divider first, then the logo button, then the text view. It throws naming the first
 * ID it cannot find, so every field of a returned binding is non-null.
 */
package com.solledex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solledex.R;

public final class OutbrainSfeedHeaderLineCustomBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed only as View, so any view class in the layout with this ID satisfies the lookup.
   */
  @NonNull
  public final View outbrainLineDivider;

  @NonNull
  public final ImageButton outbrainLogoButton;

  @NonNull
  public final TextView outbrainSponsoredObtextview;

  private OutbrainSfeedHeaderLineCustomBinding(@NonNull ConstraintLayout rootView,
      @NonNull View outbrainLineDivider, @NonNull ImageButton outbrainLogoButton,
      @NonNull TextView outbrainSponsoredObtextview) {
    this.rootView = rootView;
    this.outbrainLineDivider = outbrainLineDivider;
    this.outbrainLogoButton = outbrainLogoButton;
    this.outbrainSponsoredObtextview = outbrainSponsoredObtextview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OutbrainSfeedHeaderLineCustomBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root is neither attached nor given container layout params; the caller
    // places getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OutbrainSfeedHeaderLineCustomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always false here so that root is the layout's own root; the flag is applied by
    // hand below.
    View root = inflater.inflate(R.layout.outbrain_sfeed_header_line_custom, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OutbrainSfeedHeaderLineCustomBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      // Each ID constant here must match an android:id in the layout; renaming one in the layout
      // removes or changes the constant this lookup uses.
      id = R.id.outbrainLineDivider;
      View outbrainLineDivider = ViewBindings.findChildViewById(rootView, id);
      if (outbrainLineDivider == null) {
        break missingId;
      }

      id = R.id.outbrain_logo_button;
      ImageButton outbrainLogoButton = ViewBindings.findChildViewById(rootView, id);
      if (outbrainLogoButton == null) {
        break missingId;
      }

      id = R.id.outbrain_sponsored_obtextview;
      TextView outbrainSponsoredObtextview = ViewBindings.findChildViewById(rootView, id);
      if (outbrainSponsoredObtextview == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout, otherwise ClassCastException is
      // thrown.
      return new OutbrainSfeedHeaderLineCustomBinding((ConstraintLayout) rootView,
          outbrainLineDivider, outbrainLogoButton, outbrainSponsoredObtextview);
    }
    // If the layout has the divider but no logo button, id still holds the logo button's ID when
    // the block is left, so that name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
