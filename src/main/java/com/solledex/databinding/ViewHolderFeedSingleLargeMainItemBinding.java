/*
 * Binds the main large feed row layout. It combines the large-item views (image container, left
 * and right icons, red-line, subtitle, title and writer text) with a countdown section: days,
 * hours and minutes text views, a timer container, a title, a banner image and a poll container.
 * inflate builds the tree and hands it to bind. bind resolves fifteen children by ID in field
 * declaration order and takes the sixteenth, singleLargeMainItemLayout, from the root itself.
 * Either every field is filled and a binding is returned, or a NullPointerException names the
 * first view that was not found.
 */
package com.solledex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solledex.R;

/**
 * Each field is final and is assigned once by the private constructor, which only bind calls,
 * after all checks pass.
 */
public final class ViewHolderFeedSingleLargeMainItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The days, hours and minutes countdowns are separate text views. bind checks days and hours
   * first and minutes last, so a missing minutes view is reported only when every other view
   * exists.
   */
  @NonNull
  public final TextView singleLargeDaysCountdown;

  @NonNull
  public final TextView singleLargeHoursCountdown;

  @NonNull
  public final ConstraintLayout singleLargeMainCountdownContainer;

  @NonNull
  public final TextView singleLargeMainElectionsTitle;

  @NonNull
  public final LinearLayout singleLargeMainItemContainerTimer;

  @NonNull
  public final RelativeLayout singleLargeMainItemImageContainer;

  @NonNull
  public final ImageView singleLargeMainItemImageElectionsBanner;

  @NonNull
  public final ImageView singleLargeMainItemImgLeftIcon;

  @NonNull
  public final ImageView singleLargeMainItemImgRightIcon;

  /**
   * Assigned the root view in bind rather than a looked-up child; it is the same object getRoot
   * returns.
   */
  @NonNull
  public final ConstraintLayout singleLargeMainItemLayout;

  @NonNull
  public final LinearLayout singleLargeMainItemPollContainer;

  @NonNull
  public final TextView singleLargeMainItemRedLineTxtVw;

  @NonNull
  public final TextView singleLargeMainItemSubtitleTxtVw;

  @NonNull
  public final TextView singleLargeMainItemTitleTxtVw;

  @NonNull
  public final TextView singleLargeMainItemWriterTxtVw;

  @NonNull
  public final TextView singleLargeMinutesCountdown;

  /**
   * Takes the root plus sixteen views in field declaration order. bind must pass them in the same
   * order, since many share a type and a swapped pair would still compile.
   */
  private ViewHolderFeedSingleLargeMainItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView singleLargeDaysCountdown, @NonNull TextView singleLargeHoursCountdown,
      @NonNull ConstraintLayout singleLargeMainCountdownContainer,
      @NonNull TextView singleLargeMainElectionsTitle,
      @NonNull LinearLayout singleLargeMainItemContainerTimer,
      @NonNull RelativeLayout singleLargeMainItemImageContainer,
      @NonNull ImageView singleLargeMainItemImageElectionsBanner,
      @NonNull ImageView singleLargeMainItemImgLeftIcon,
      @NonNull ImageView singleLargeMainItemImgRightIcon,
      @NonNull ConstraintLayout singleLargeMainItemLayout,
      @NonNull LinearLayout singleLargeMainItemPollContainer,
      @NonNull TextView singleLargeMainItemRedLineTxtVw,
      @NonNull TextView singleLargeMainItemSubtitleTxtVw,
      @NonNull TextView singleLargeMainItemTitleTxtVw,
      @NonNull TextView singleLargeMainItemWriterTxtVw,
      @NonNull TextView singleLargeMinutesCountdown) {
    this.rootView = rootView;
    this.singleLargeDaysCountdown = singleLargeDaysCountdown;
    this.singleLargeHoursCountdown = singleLargeHoursCountdown;
    this.singleLargeMainCountdownContainer = singleLargeMainCountdownContainer;
    this.singleLargeMainElectionsTitle = singleLargeMainElectionsTitle;
    this.singleLargeMainItemContainerTimer = singleLargeMainItemContainerTimer;
    this.singleLargeMainItemImageContainer = singleLargeMainItemImageContainer;
    this.singleLargeMainItemImageElectionsBanner = singleLargeMainItemImageElectionsBanner;
    this.singleLargeMainItemImgLeftIcon = singleLargeMainItemImgLeftIcon;
    this.singleLargeMainItemImgRightIcon = singleLargeMainItemImgRightIcon;
    this.singleLargeMainItemLayout = singleLargeMainItemLayout;
    this.singleLargeMainItemPollContainer = singleLargeMainItemPollContainer;
    this.singleLargeMainItemRedLineTxtVw = singleLargeMainItemRedLineTxtVw;
    this.singleLargeMainItemSubtitleTxtVw = singleLargeMainItemSubtitleTxtVw;
    this.singleLargeMainItemTitleTxtVw = singleLargeMainItemTitleTxtVw;
    this.singleLargeMainItemWriterTxtVw = singleLargeMainItemWriterTxtVw;
    this.singleLargeMinutesCountdown = singleLargeMinutesCountdown;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHolderFeedSingleLargeMainItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent: layout_ attributes on the root are not applied as params, and the
    // view is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHolderFeedSingleLargeMainItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed so the inflater never attaches; a given parent only shapes the layout
    // params. The attach happens in the next step and requires a non-null parent, otherwise
    // addView throws NullPointerException.
    View root = inflater.inflate(R.layout.view_holder_feed_single_large_main_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHolderFeedSingleLargeMainItemBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block is a single exit for every failed lookup. Each check breaks out with id
    // set to the ID whose lookup returned null, and control reaches the throw below. The return
    // inside the block runs only if all fifteen lookups succeed.
    missingId: {
      id = R.id.singleLargeDaysCountdown;
      TextView singleLargeDaysCountdown = ViewBindings.findChildViewById(rootView, id);
      if (singleLargeDaysCountdown == null) {
        break missingId;
      }

      id = R.id.singleLargeHoursCountdown;
      TextView singleLargeHoursCountdown = ViewBindings.findChildViewById(rootView, id);
      if (singleLargeHoursCountdown == null) {
        break missingId;
      }

      id = R.id.singleLargeMainCountdownContainer;
      ConstraintLayout singleLargeMainCountdownContainer = ViewBindings.findChildViewById(rootView, id);
      if (singleLargeMainCountdownContainer == null) {
        break missingId;
      }

      id = R.id.singleLargeMainElectionsTitle;
      TextView singleLargeMainElectionsTitle = ViewBindings.findChildViewById(rootView, id);
      if (singleLargeMainElectionsTitle == null) {
        break missingId;
      }

      // Example: if this timer container and the poll container are both absent, the block exits
      // here with id on the timer container, and the poll container is never searched for.
      id = R.id.singleLargeMainItemContainerTimer;
      LinearLayout singleLargeMainItemContainerTimer = ViewBindings.findChildViewById(rootView, id);
      if (singleLargeMainItemContainerTimer == null) {
        break missingId;
      }

      id = R.id.singleLargeMainItemImageContainer;
      RelativeLayout singleLargeMainItemImageContainer = ViewBindings.findChildViewById(rootView, id);
      if (singleLargeMainItemImageContainer == null) {
        break missingId;
      }

      id = R.id.singleLargeMainItemImageElectionsBanner;
      ImageView singleLargeMainItemImageElectionsBanner = ViewBindings.findChildViewById(rootView, id);
      if (singleLargeMainItemImageElectionsBanner == null) {
        break missingId;
      }

      id = R.id.singleLargeMainItemImgLeftIcon;
      ImageView singleLargeMainItemImgLeftIcon = ViewBindings.findChildViewById(rootView, id);
      if (singleLargeMainItemImgLeftIcon == null) {
        break missingId;
      }

      id = R.id.singleLargeMainItemImgRightIcon;
      ImageView singleLargeMainItemImgRightIcon = ViewBindings.findChildViewById(rootView, id);
      if (singleLargeMainItemImgRightIcon == null) {
        break missingId;
      }

      // No lookup here: the root is cast and reused. A root that is not a ConstraintLayout throws
      // ClassCastException at this point, before the remaining lookups run.
      ConstraintLayout singleLargeMainItemLayout = (ConstraintLayout) rootView;

      id = R.id.singleLargeMainItemPollContainer;
      LinearLayout singleLargeMainItemPollContainer = ViewBindings.findChildViewById(rootView, id);
      if (singleLargeMainItemPollContainer == null) {
        break missingId;
      }

      id = R.id.singleLargeMainItemRedLineTxtVw;
      TextView singleLargeMainItemRedLineTxtVw = ViewBindings.findChildViewById(rootView, id);
      if (singleLargeMainItemRedLineTxtVw == null) {
        break missingId;
      }

      id = R.id.singleLargeMainItemSubtitleTxtVw;
      TextView singleLargeMainItemSubtitleTxtVw = ViewBindings.findChildViewById(rootView, id);
      if (singleLargeMainItemSubtitleTxtVw == null) {
        break missingId;
      }

      id = R.id.singleLargeMainItemTitleTxtVw;
      TextView singleLargeMainItemTitleTxtVw = ViewBindings.findChildViewById(rootView, id);
      if (singleLargeMainItemTitleTxtVw == null) {
        break missingId;
      }

      id = R.id.singleLargeMainItemWriterTxtVw;
      TextView singleLargeMainItemWriterTxtVw = ViewBindings.findChildViewById(rootView, id);
      if (singleLargeMainItemWriterTxtVw == null) {
        break missingId;
      }

      id = R.id.singleLargeMinutesCountdown;
      TextView singleLargeMinutesCountdown = ViewBindings.findChildViewById(rootView, id);
      if (singleLargeMinutesCountdown == null) {
        break missingId;
      }

      // The root is in effect passed twice, once as rootView and once as
      // singleLargeMainItemLayout, and both are the same reference.
      return new ViewHolderFeedSingleLargeMainItemBinding((ConstraintLayout) rootView,
          singleLargeDaysCountdown, singleLargeHoursCountdown, singleLargeMainCountdownContainer,
          singleLargeMainElectionsTitle, singleLargeMainItemContainerTimer,
          singleLargeMainItemImageContainer, singleLargeMainItemImageElectionsBanner,
          singleLargeMainItemImgLeftIcon, singleLargeMainItemImgRightIcon, singleLargeMainItemLayout,
          singleLargeMainItemPollContainer, singleLargeMainItemRedLineTxtVw,
          singleLargeMainItemSubtitleTxtVw, singleLargeMainItemTitleTxtVw,
          singleLargeMainItemWriterTxtVw, singleLargeMinutesCountdown);
    }
    // Reached only by a break. getResourceName converts the stored int ID into a
    // package:type/entry name, so the message identifies which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
