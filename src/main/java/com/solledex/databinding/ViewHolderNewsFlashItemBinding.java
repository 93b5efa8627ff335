/*
 * Binds a news-flash list row that has a guideline, a group, a divider, a share image and four
 * text views. inflate builds the layout and hands the root to bind, which looks up all eight
 * children by id in a fixed order. Each lookup reassigns id first, so the first absent child ends
 * the block and its id's resource name goes into a NullPointerException. When all eight are found,
 * bind returns a binding whose layout field and getRoot both give the same root ConstraintLayout.
 * Nothing here sets text, visibility or listeners; the binding only holds references.
 */
package com.solledex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solledex.R;

public final class ViewHolderNewsFlashItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as Guideline, so if a view of another class has this id, the assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final Guideline endGuideline;

  /**
   * A ConstraintLayout Group, which applies visibility to the views it references. Here it is only
   * looked up.
   */
  @NonNull
  public final Group hiddenGroup;

  @NonNull
  public final View newsFlashItemDividerVw;

  @NonNull
  public final ConstraintLayout newsFlashItemLayout;

  @NonNull
  public final ImageView newsFlashItemShareImgVw;

  @NonNull
  public final TextView newsFlashItemTimeTxtVw;

  @NonNull
  public final TextView newsFlashItemTitleTxtVw;

  /**
   * These two text views have a header prefix in their names but are children of this row, found
   * by id like the rest.
   */
  @NonNull
  public final TextView wallaNewsFlashesHeaderContentTxtVw;

  @NonNull
  public final TextView wallaNewsFlashesHeaderWriterTxtVw;

  /**
   * Private, and bind passes all ten references only after every lookup succeeds.
   */
  private ViewHolderNewsFlashItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline endGuideline, @NonNull Group hiddenGroup,
      @NonNull View newsFlashItemDividerVw, @NonNull ConstraintLayout newsFlashItemLayout,
      @NonNull ImageView newsFlashItemShareImgVw, @NonNull TextView newsFlashItemTimeTxtVw,
      @NonNull TextView newsFlashItemTitleTxtVw,
      @NonNull TextView wallaNewsFlashesHeaderContentTxtVw,
      @NonNull TextView wallaNewsFlashesHeaderWriterTxtVw) {
    this.rootView = rootView;
    this.endGuideline = endGuideline;
    this.hiddenGroup = hiddenGroup;
    this.newsFlashItemDividerVw = newsFlashItemDividerVw;
    this.newsFlashItemLayout = newsFlashItemLayout;
    this.newsFlashItemShareImgVw = newsFlashItemShareImgVw;
    this.newsFlashItemTimeTxtVw = newsFlashItemTimeTxtVw;
    this.newsFlashItemTitleTxtVw = newsFlashItemTitleTxtVw;
    this.wallaNewsFlashesHeaderContentTxtVw = wallaNewsFlashesHeaderContentTxtVw;
    this.wallaNewsFlashesHeaderWriterTxtVw = wallaNewsFlashesHeaderWriterTxtVw;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHolderNewsFlashItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates detached and adds the root to parent only when attachToParent is true. Otherwise
   * parent only sets layout params.
   */
  @NonNull
  public static ViewHolderNewsFlashItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_holder_news_flash_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHolderNewsFlashItemBinding bind(@NonNull View rootView) {
    // On breaking out, id holds the view id that was not found.
    int id;
    missingId: {
      // First of eight lookups. The guideline, group and divider are checked before the root cast
      // below, so a missing one of them is reported even if the root type is wrong.
      id = R.id.endGuideline;
      Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
      if (endGuideline == null) {
        break missingId;
      }

      id = R.id.hiddenGroup;
      Group hiddenGroup = ViewBindings.findChildViewById(rootView, id);
      if (hiddenGroup == null) {
        break missingId;
      }

      id = R.id.newsFlashItemDividerVw;
      View newsFlashItemDividerVw = ViewBindings.findChildViewById(rootView, id);
      if (newsFlashItemDividerVw == null) {
        break missingId;
      }

      // Unchecked cast of the root. A root that is not a ConstraintLayout throws
      // ClassCastException, but only after the first three lookups succeed.
      ConstraintLayout newsFlashItemLayout = (ConstraintLayout) rootView;

      id = R.id.newsFlashItemShareImgVw;
      ImageView newsFlashItemShareImgVw = ViewBindings.findChildViewById(rootView, id);
      if (newsFlashItemShareImgVw == null) {
        break missingId;
      }

      id = R.id.newsFlashItemTimeTxtVw;
      TextView newsFlashItemTimeTxtVw = ViewBindings.findChildViewById(rootView, id);
      if (newsFlashItemTimeTxtVw == null) {
        break missingId;
      }

      id = R.id.newsFlashItemTitleTxtVw;
      TextView newsFlashItemTitleTxtVw = ViewBindings.findChildViewById(rootView, id);
      if (newsFlashItemTitleTxtVw == null) {
        break missingId;
      }

      id = R.id.wallaNewsFlashesHeaderContentTxtVw;
      TextView wallaNewsFlashesHeaderContentTxtVw = ViewBindings.findChildViewById(rootView, id);
      if (wallaNewsFlashesHeaderContentTxtVw == null) {
        break missingId;
      }

      // Last lookup, so reaching the return means all eight children exist.
      id = R.id.wallaNewsFlashesHeaderWriterTxtVw;
      TextView wallaNewsFlashesHeaderWriterTxtVw = ViewBindings.findChildViewById(rootView, id);
      if (wallaNewsFlashesHeaderWriterTxtVw == null) {
        break missingId;
      }

      return new ViewHolderNewsFlashItemBinding((ConstraintLayout) rootView, endGuideline,
          hiddenGroup, newsFlashItemDividerVw, newsFlashItemLayout, newsFlashItemShareImgVw,
          newsFlashItemTimeTxtVw, newsFlashItemTitleTxtVw, wallaNewsFlashesHeaderContentTxtVw,
          wallaNewsFlashesHeaderWriterTxtVw);
    }
    // For example, if everything is present except the time view, the break leaves id at the time
    // view's id. Its resource name then follows "Missing required view with ID: ".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
