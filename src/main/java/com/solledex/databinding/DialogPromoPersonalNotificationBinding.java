/*
 * Binds the personal notification promo dialog layout to typed fields. inflate builds the view
 * tree and passes its root to bind. bind resolves the bell image, the close button, four text
 * views and the root ConstraintLayout. It checks the six children in a fixed order and throws a
 * NullPointerException naming the first absent id, so any returned instance holds only non-null
 * views. getRoot returns the same ConstraintLayout that is stored in
 * personalNotificationPromoLayout.
 */
package com.solledex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solledex.R;

public final class DialogPromoPersonalNotificationBinding implements ViewBinding {
  /**
   * Set only through the private constructor, which bind alone invokes. It holds the same object
   * as personalNotificationPromoLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView personalNotificationPromoBellImgVw;

  @NonNull
  public final ImageButton personalNotificationPromoCloseImgBtn;

  @NonNull
  public final TextView personalNotificationPromoFooterTxtVw;

  @NonNull
  public final TextView personalNotificationPromoHeaderTxtVw;

  @NonNull
  public final ConstraintLayout personalNotificationPromoLayout;

  @NonNull
  public final TextView personalNotificationPromoSubtitleTxtVw;

  @NonNull
  public final TextView personalNotificationPromoTitleTxtVw;

  private DialogPromoPersonalNotificationBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView personalNotificationPromoBellImgVw,
      @NonNull ImageButton personalNotificationPromoCloseImgBtn,
      @NonNull TextView personalNotificationPromoFooterTxtVw,
      @NonNull TextView personalNotificationPromoHeaderTxtVw,
      @NonNull ConstraintLayout personalNotificationPromoLayout,
      @NonNull TextView personalNotificationPromoSubtitleTxtVw,
      @NonNull TextView personalNotificationPromoTitleTxtVw) {
    this.rootView = rootView;
    this.personalNotificationPromoBellImgVw = personalNotificationPromoBellImgVw;
    this.personalNotificationPromoCloseImgBtn = personalNotificationPromoCloseImgBtn;
    this.personalNotificationPromoFooterTxtVw = personalNotificationPromoFooterTxtVw;
    this.personalNotificationPromoHeaderTxtVw = personalNotificationPromoHeaderTxtVw;
    this.personalNotificationPromoLayout = personalNotificationPromoLayout;
    this.personalNotificationPromoSubtitleTxtVw = personalNotificationPromoSubtitleTxtVw;
    this.personalNotificationPromoTitleTxtVw = personalNotificationPromoTitleTxtVw;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPromoPersonalNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attach, so the inflated root comes
    // back detached and the caller must place it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPromoPersonalNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps LayoutInflater from adding the view itself. Attachment happens only
    // through the addView below, and root is always the inflated layout root, never the parent.
    View root = inflater.inflate(R.layout.dialog_promo_personal_notification, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPromoPersonalNotificationBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      // Lookups run in field-name order, and id is overwritten before each one, so at a break it
      // still holds the failing id. Example: if both the footer and title views are absent, the
      // footer check fails first and the message names personalNotificationPromoFooterTxtVw.
      id = R.id.personalNotificationPromoBellImgVw;
      ImageView personalNotificationPromoBellImgVw = ViewBindings.findChildViewById(rootView, id);
      if (personalNotificationPromoBellImgVw == null) {
        break missingId;
      }

      id = R.id.personalNotificationPromoCloseImgBtn;
      ImageButton personalNotificationPromoCloseImgBtn = ViewBindings.findChildViewById(rootView, id);
      if (personalNotificationPromoCloseImgBtn == null) {
        break missingId;
      }

      id = R.id.personalNotificationPromoFooterTxtVw;
      TextView personalNotificationPromoFooterTxtVw = ViewBindings.findChildViewById(rootView, id);
      if (personalNotificationPromoFooterTxtVw == null) {
        break missingId;
      }

      id = R.id.personalNotificationPromoHeaderTxtVw;
      TextView personalNotificationPromoHeaderTxtVw = ViewBindings.findChildViewById(rootView, id);
      if (personalNotificationPromoHeaderTxtVw == null) {
        break missingId;
      }

      // The layout root is the view passed in, not a descendant, so it is cast rather than
      // searched for. This step leaves id unchanged, and a wrong root type throws
      // ClassCastException instead of the missing-view error.
      ConstraintLayout personalNotificationPromoLayout = (ConstraintLayout) rootView;

      id = R.id.personalNotificationPromoSubtitleTxtVw;
      TextView personalNotificationPromoSubtitleTxtVw = ViewBindings.findChildViewById(rootView, id);
      if (personalNotificationPromoSubtitleTxtVw == null) {
        break missingId;
      }

      id = R.id.personalNotificationPromoTitleTxtVw;
      TextView personalNotificationPromoTitleTxtVw = ViewBindings.findChildViewById(rootView, id);
      if (personalNotificationPromoTitleTxtVw == null) {
        break missingId;
      }

      return new DialogPromoPersonalNotificationBinding((ConstraintLayout) rootView,
          personalNotificationPromoBellImgVw, personalNotificationPromoCloseImgBtn,
          personalNotificationPromoFooterTxtVw, personalNotificationPromoHeaderTxtVw,
          personalNotificationPromoLayout, personalNotificationPromoSubtitleTxtVw,
          personalNotificationPromoTitleTxtVw);
    }
    // getResourceName turns the numeric id back into its full resource name so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
