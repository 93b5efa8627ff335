/*
 * Binds the outbrain line header layout to typed fields: inflate creates the view tree from the
 * layout resource, and bind resolves a divider, the logo image and the title text under the
 * ConstraintLayout root. Lookups run divider, logo, title, each setting id first. The first absent
 * child ends the block, and its resource name goes into a NullPointerException. outbrainLineLayout
 * is the root itself.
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

public final class ViewHolderFeedHeaderOutbrainLineBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, so any view with this id passes the lookup.
   */
  @NonNull
  public final View outbrainLineDivider;

  @NonNull
  public final ImageView outbrainLineHeaderLogoIv;

  @NonNull
  public final ConstraintLayout outbrainLineLayout;

  @NonNull
  public final AppCompatTextView outbrainLineTitleTxtVw;

  private ViewHolderFeedHeaderOutbrainLineBinding(@NonNull ConstraintLayout rootView,
      @NonNull View outbrainLineDivider, @NonNull ImageView outbrainLineHeaderLogoIv,
      @NonNull ConstraintLayout outbrainLineLayout, @NonNull AppCompatTextView outbrainLineTitleTxtVw) {
    this.rootView = rootView;
    this.outbrainLineDivider = outbrainLineDivider;
    this.outbrainLineHeaderLogoIv = outbrainLineHeaderLogoIv;
    this.outbrainLineLayout = outbrainLineLayout;
    this.outbrainLineTitleTxtVw = outbrainLineTitleTxtVw;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHolderFeedHeaderOutbrainLineBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the row detached; the caller must add getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHolderFeedHeaderOutbrainLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends its layout params, but attaching happens only through addView below, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.view_holder_feed_header_outbrain_line, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHolderFeedHeaderOutbrainLineBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block to report its resource name.
    int id;
    missingId: {
      // When the divider and logo exist but the title does not, id ends as
      // R.id.outbrainLineTitleTxtVw.
      id = R.id.outbrainLineDivider;
      View outbrainLineDivider = ViewBindings.findChildViewById(rootView, id);
      if (outbrainLineDivider == null) {
        break missingId;
      }

      id = R.id.outbrainLineHeaderLogoIv;
      ImageView outbrainLineHeaderLogoIv = ViewBindings.findChildViewById(rootView, id);
      if (outbrainLineHeaderLogoIv == null) {
        break missingId;
      }

      // Cast after two lookups; a root that is not a ConstraintLayout throws ClassCastException
      // here.
      ConstraintLayout outbrainLineLayout = (ConstraintLayout) rootView;

      id = R.id.outbrainLineTitleTxtVw;
      AppCompatTextView outbrainLineTitleTxtVw = ViewBindings.findChildViewById(rootView, id);
      if (outbrainLineTitleTxtVw == null) {
        break missingId;
      }

      return new ViewHolderFeedHeaderOutbrainLineBinding((ConstraintLayout) rootView,
          outbrainLineDivider, outbrainLineHeaderLogoIv, outbrainLineLayout, outbrainLineTitleTxtVw);
    }
    // Runs only after a break, never once the constructor has been reached.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
