/*
 * Binds the header layout that holds a logo button and a sponsored-label text view inside a
 * ConstraintLayout root, and gives callers typed references to both. Callers either go through one
 * of the two inflate overloads, which end in bind, or pass a view they inflated themselves
 * straight to bind. bind looks up each required child by ID in a fixed order and fails on the
 * first one it cannot find. A binding that is returned therefore always holds non-null views.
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

public final class OutbrainSfeedHeaderFullCustomBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton outbrainLogoButton;

  @NonNull
  public final TextView outbrainSponsoredObtextview;

  private OutbrainSfeedHeaderFullCustomBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton outbrainLogoButton, @NonNull TextView outbrainSponsoredObtextview) {
    this.rootView = rootView;
    this.outbrainLogoButton = outbrainLogoButton;
    this.outbrainSponsoredObtextview = outbrainSponsoredObtextview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OutbrainSfeedHeaderFullCustomBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached; the caller must add getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OutbrainSfeedHeaderFullCustomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can build layout params from it, and attaching is
    // always false here; attaching happens separately below, so bind always receives the layout's
    // own root rather than the parent.
    View root = inflater.inflate(R.layout.outbrain_sfeed_header_full_custom, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OutbrainSfeedHeaderFullCustomBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      // id is set before each lookup so that, if the lookup fails, the code after the block
      // reports exactly this ID.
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

      // The cast requires the layout's root to be a ConstraintLayout; a view of another type
      // passed to bind throws ClassCastException here.
      return new OutbrainSfeedHeaderFullCustomBinding((ConstraintLayout) rootView,
          outbrainLogoButton, outbrainSponsoredObtextview);
    }
    // Reached only through a break; getResourceName turns the numeric ID into its full resource
    // name for the message, so a layout without the logo button ends here naming that button's ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
