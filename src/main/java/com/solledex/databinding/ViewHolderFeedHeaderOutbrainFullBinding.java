/*
 * Binds the outbrain full header layout to typed fields: inflate creates the view tree from the
 * layout resource, and bind resolves the logo image and the title text under the ConstraintLayout
 * root. The root cast runs before any lookup, and outbrainFullHeaderLayout is that same root
 * object. The first absent child ends the block, and its resource name goes into a
 * NullPointerException.
 */
package com.solledex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solledex.R;

public final class ViewHolderFeedHeaderOutbrainFullBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout outbrainFullHeaderLayout;

  @NonNull
  public final ImageView outbrainFullHeaderLogoIv;

  @NonNull
  public final AppCompatTextView outbrainFullHeaderTitleTxtVw;

  private ViewHolderFeedHeaderOutbrainFullBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout outbrainFullHeaderLayout, @NonNull ImageView outbrainFullHeaderLogoIv,
      @NonNull AppCompatTextView outbrainFullHeaderTitleTxtVw) {
    this.rootView = rootView;
    this.outbrainFullHeaderLayout = outbrainFullHeaderLayout;
    this.outbrainFullHeaderLogoIv = outbrainFullHeaderLogoIv;
    this.outbrainFullHeaderTitleTxtVw = outbrainFullHeaderTitleTxtVw;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHolderFeedHeaderOutbrainFullBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument inflate with no parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHolderFeedHeaderOutbrainFullBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView below; attachToParent true with a null parent fails there.
    View root = inflater.inflate(R.layout.view_holder_feed_header_outbrain_full, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHolderFeedHeaderOutbrainFullBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block to report its resource name.
    int id;
    missingId: {
      // Runs before any lookup, so a root that is not a ConstraintLayout throws ClassCastException
      // without either child being checked.
      ConstraintLayout outbrainFullHeaderLayout = (ConstraintLayout) rootView;

      // If the logo is found but the title is not, id ends as R.id.outbrainFullHeaderTitleTxtVw
      // and the message names it.
      id = R.id.outbrainFullHeaderLogoIv;
      ImageView outbrainFullHeaderLogoIv = ViewBindings.findChildViewById(rootView, id);
      if (outbrainFullHeaderLogoIv == null) {
        break missingId;
      }

      id = R.id.outbrainFullHeaderTitleTxtVw;
      // The generic lookup result is cast to AppCompatTextView on assignment, so a view of another
      // type under this id throws ClassCastException.
      AppCompatTextView outbrainFullHeaderTitleTxtVw = ViewBindings.findChildViewById(rootView, id);
      if (outbrainFullHeaderTitleTxtVw == null) {
        break missingId;
      }

      return new ViewHolderFeedHeaderOutbrainFullBinding((ConstraintLayout) rootView,
          outbrainFullHeaderLayout, outbrainFullHeaderLogoIv, outbrainFullHeaderTitleTxtVw);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
