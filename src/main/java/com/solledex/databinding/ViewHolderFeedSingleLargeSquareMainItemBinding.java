/*
 * Wraps one feed item layout, with a ConstraintLayout root holding an image container, left and
 * right icon images and four text views, and exposes each view as a final field so callers avoid
 * repeated lookups. Callers get an instance from inflate, which builds the layout and passes it to
 * bind, or call bind directly on a view that already holds this layout. bind checks every required
 * child id in a fixed order and either builds the object or throws, so a returned instance has
 * every field filled.
 */
package com.solledex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solledex.R;

/**
 * Instances cannot change: every field is set once in the private constructor, and only bind calls
 * that constructor.
 */
public final class ViewHolderFeedSingleLargeSquareMainItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout singleLargeSquareMainItemImageContainer;

  @NonNull
  public final ImageView singleLargeSquareMainItemImgLeftIcon;

  @NonNull
  public final ImageView singleLargeSquareMainItemImgRightIcon;

  /**
   * Not found by a child lookup: bind fills it with the root view itself, so it is the same object
   * as rootView.
   */
  @NonNull
  public final ConstraintLayout singleLargeSquareMainItemLayout;

  @NonNull
  public final TextView singleLargeSquareMainItemRedLineTxtVw;

  @NonNull
  public final TextView singleLargeSquareMainItemSubtitleTxtVw;

  @NonNull
  public final TextView singleLargeSquareMainItemTitleTxtVw;

  @NonNull
  public final TextView singleLargeSquareMainItemWriterTxtVw;

  /**
   * Private so that instances come only from bind, which has already checked that each child view
   * exists.
   */
  private ViewHolderFeedSingleLargeSquareMainItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout singleLargeSquareMainItemImageContainer,
      @NonNull ImageView singleLargeSquareMainItemImgLeftIcon,
      @NonNull ImageView singleLargeSquareMainItemImgRightIcon,
      @NonNull ConstraintLayout singleLargeSquareMainItemLayout,
      @NonNull TextView singleLargeSquareMainItemRedLineTxtVw,
      @NonNull TextView singleLargeSquareMainItemSubtitleTxtVw,
      @NonNull TextView singleLargeSquareMainItemTitleTxtVw,
      @NonNull TextView singleLargeSquareMainItemWriterTxtVw) {
    this.rootView = rootView;
    this.singleLargeSquareMainItemImageContainer = singleLargeSquareMainItemImageContainer;
    this.singleLargeSquareMainItemImgLeftIcon = singleLargeSquareMainItemImgLeftIcon;
    this.singleLargeSquareMainItemImgRightIcon = singleLargeSquareMainItemImgRightIcon;
    this.singleLargeSquareMainItemLayout = singleLargeSquareMainItemLayout;
    this.singleLargeSquareMainItemRedLineTxtVw = singleLargeSquareMainItemRedLineTxtVw;
    this.singleLargeSquareMainItemSubtitleTxtVw = singleLargeSquareMainItemSubtitleTxtVw;
    this.singleLargeSquareMainItemTitleTxtVw = singleLargeSquareMainItemTitleTxtVw;
    this.singleLargeSquareMainItemWriterTxtVw = singleLargeSquareMainItemWriterTxtVw;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Builds a detached item: with a null parent the inflater has no parent to take layout params
   * from.
   */
  @NonNull
  public static ViewHolderFeedSingleLargeSquareMainItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHolderFeedSingleLargeSquareMainItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent but is told not to attach, so it can size the root from the
    // parent's layout params, and attaching is left to the next lines; with attachToParent true
    // and a null parent, parent.addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.view_holder_feed_single_large_square_main_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind throws if any required child id is absent from the inflated tree.
    return bind(root);
  }

  @NonNull
  public static ViewHolderFeedSingleLargeSquareMainItemBinding bind(@NonNull View rootView) {
    // When a view is missing, id holds the id that was not found.
    int id;
    // Labelled block: each failed lookup breaks out to the throw below with id still naming the
    // missing view, and only a run in which every lookup succeeds reaches the return inside it.
    // The label shares its name with the String below, which Java allows because labels have their
    // own namespace.
    missingId: {
      id = R.id.singleLargeSquareMainItemImageContainer;
      // ViewBindings.findChildViewById searches the root's children and their descendants, and
      // returns null when none has the id.
      RelativeLayout singleLargeSquareMainItemImageContainer = ViewBindings.findChildViewById(rootView, id);
      if (singleLargeSquareMainItemImageContainer == null) {
        break missingId;
      }

      id = R.id.singleLargeSquareMainItemImgLeftIcon;
      ImageView singleLargeSquareMainItemImgLeftIcon = ViewBindings.findChildViewById(rootView, id);
      if (singleLargeSquareMainItemImgLeftIcon == null) {
        break missingId;
      }

      id = R.id.singleLargeSquareMainItemImgRightIcon;
      ImageView singleLargeSquareMainItemImgRightIcon = ViewBindings.findChildViewById(rootView, id);
      if (singleLargeSquareMainItemImgRightIcon == null) {
        break missingId;
      }

      // The root is cast rather than looked up; a root that is not a ConstraintLayout throws
      // ClassCastException here, before the four text view checks run.
      ConstraintLayout singleLargeSquareMainItemLayout = (ConstraintLayout) rootView;

      id = R.id.singleLargeSquareMainItemRedLineTxtVw;
      TextView singleLargeSquareMainItemRedLineTxtVw = ViewBindings.findChildViewById(rootView, id);
      if (singleLargeSquareMainItemRedLineTxtVw == null) {
        break missingId;
      }

      id = R.id.singleLargeSquareMainItemSubtitleTxtVw;
      TextView singleLargeSquareMainItemSubtitleTxtVw = ViewBindings.findChildViewById(rootView, id);
      if (singleLargeSquareMainItemSubtitleTxtVw == null) {
        break missingId;
      }

      id = R.id.singleLargeSquareMainItemTitleTxtVw;
      TextView singleLargeSquareMainItemTitleTxtVw = ViewBindings.findChildViewById(rootView, id);
      if (singleLargeSquareMainItemTitleTxtVw == null) {
        break missingId;
      }

      id = R.id.singleLargeSquareMainItemWriterTxtVw;
      TextView singleLargeSquareMainItemWriterTxtVw = ViewBindings.findChildViewById(rootView, id);
      if (singleLargeSquareMainItemWriterTxtVw == null) {
        break missingId;
      }

      return new ViewHolderFeedSingleLargeSquareMainItemBinding((ConstraintLayout) rootView,
          singleLargeSquareMainItemImageContainer, singleLargeSquareMainItemImgLeftIcon,
          singleLargeSquareMainItemImgRightIcon, singleLargeSquareMainItemLayout,
          singleLargeSquareMainItemRedLineTxtVw, singleLargeSquareMainItemSubtitleTxtVw,
          singleLargeSquareMainItemTitleTxtVw, singleLargeSquareMainItemWriterTxtVw);
    }
    // Lookups run in a fixed order, so only the first missing view is reported: if both the
    // subtitle and writer views are absent, the message names the subtitle id, in the full
    // package:type/entry form that getResourceName returns.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
