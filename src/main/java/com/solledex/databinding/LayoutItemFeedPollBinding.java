/*
 * Binds a feed poll item: a LinearLayoutCompat root holding a poll title, a read-more text, a
 * Flexbox container for editors, a content ConstraintLayout, four PollRecordView rows and four
 * image views. inflate turns the layout resource into a view tree and passes its root to bind.
 * bind fetches all twelve child views by id and builds the binding only if every one is found. The
 * record rows and images are separate numbered fields rather than an array, so code that walks
 * them must name each field.
 */
package com.solledex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;
import com.solledex.R;
import com.solledex.presentation.feed.fragment.views.PollRecordView;

public final class LayoutItemFeedPollBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final FlexboxLayout editorsContainer;

  @NonNull
  public final ConstraintLayout pollContent;

  /**
   * First of four record rows: this one has no number suffix and the others run 2 to 4, matching
   * ids poll_record through poll_record_4.
   */
  @NonNull
  public final PollRecordView pollRecord;

  @NonNull
  public final PollRecordView pollRecord2;

  @NonNull
  public final PollRecordView pollRecord3;

  @NonNull
  public final PollRecordView pollRecord4;

  @NonNull
  public final AppCompatTextView pollTitle;

  @NonNull
  public final AppCompatTextView readMoreButton;

  /**
   * The image views are numbered 1 to 4, while the record row fields start unnumbered.
   */
  @NonNull
  public final AppCompatImageView record1ImageView;

  @NonNull
  public final AppCompatImageView record2ImageView;

  @NonNull
  public final AppCompatImageView record3ImageView;

  @NonNull
  public final AppCompatImageView record4ImageView;

  private LayoutItemFeedPollBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull FlexboxLayout editorsContainer, @NonNull ConstraintLayout pollContent,
      @NonNull PollRecordView pollRecord, @NonNull PollRecordView pollRecord2,
      @NonNull PollRecordView pollRecord3, @NonNull PollRecordView pollRecord4,
      @NonNull AppCompatTextView pollTitle, @NonNull AppCompatTextView readMoreButton,
      @NonNull AppCompatImageView record1ImageView, @NonNull AppCompatImageView record2ImageView,
      @NonNull AppCompatImageView record3ImageView, @NonNull AppCompatImageView record4ImageView) {
    this.rootView = rootView;
    this.editorsContainer = editorsContainer;
    this.pollContent = pollContent;
    this.pollRecord = pollRecord;
    this.pollRecord2 = pollRecord2;
    this.pollRecord3 = pollRecord3;
    this.pollRecord4 = pollRecord4;
    this.pollTitle = pollTitle;
    this.readMoreButton = readMoreButton;
    this.record1ImageView = record1ImageView;
    this.record2ImageView = record2ImageView;
    this.record3ImageView = record3ImageView;
    this.record4ImageView = record4ImageView;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutItemFeedPollBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root is not attached and gets no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutItemFeedPollBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is passed as false so the call returns the item root rather than the parent. When
    // attachToParent is true, the root is added below, and a null parent then throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.layout_item_feed_poll, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutItemFeedPollBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Twelve lookups run in declaration order. The first that returns null ends the block with id
    // still set to that view's id.
    missingId: {
      id = R.id.editors_container;
      // findChildViewById searches only under the root, so each id has to sit inside the item
      // layout.
      FlexboxLayout editorsContainer = ViewBindings.findChildViewById(rootView, id);
      if (editorsContainer == null) {
        break missingId;
      }

      id = R.id.poll_content;
      ConstraintLayout pollContent = ViewBindings.findChildViewById(rootView, id);
      if (pollContent == null) {
        break missingId;
      }

      id = R.id.poll_record;
      // The lookup is typed: a view with this id but of another class fails with
      // ClassCastException at this assignment, not with the missing-view exception.
      PollRecordView pollRecord = ViewBindings.findChildViewById(rootView, id);
      if (pollRecord == null) {
        break missingId;
      }

      id = R.id.poll_record_2;
      PollRecordView pollRecord2 = ViewBindings.findChildViewById(rootView, id);
      if (pollRecord2 == null) {
        break missingId;
      }

      id = R.id.poll_record_3;
      PollRecordView pollRecord3 = ViewBindings.findChildViewById(rootView, id);
      if (pollRecord3 == null) {
        break missingId;
      }

      id = R.id.poll_record_4;
      PollRecordView pollRecord4 = ViewBindings.findChildViewById(rootView, id);
      if (pollRecord4 == null) {
        break missingId;
      }

      id = R.id.poll_title;
      AppCompatTextView pollTitle = ViewBindings.findChildViewById(rootView, id);
      if (pollTitle == null) {
        break missingId;
      }

      id = R.id.read_more_button;
      AppCompatTextView readMoreButton = ViewBindings.findChildViewById(rootView, id);
      if (readMoreButton == null) {
        break missingId;
      }

      id = R.id.record_1_image_view;
      AppCompatImageView record1ImageView = ViewBindings.findChildViewById(rootView, id);
      if (record1ImageView == null) {
        break missingId;
      }

      id = R.id.record_2_image_view;
      AppCompatImageView record2ImageView = ViewBindings.findChildViewById(rootView, id);
      if (record2ImageView == null) {
        break missingId;
      }

      id = R.id.record_3_image_view;
      AppCompatImageView record3ImageView = ViewBindings.findChildViewById(rootView, id);
      if (record3ImageView == null) {
        break missingId;
      }

      id = R.id.record_4_image_view;
      AppCompatImageView record4ImageView = ViewBindings.findChildViewById(rootView, id);
      if (record4ImageView == null) {
        break missingId;
      }

      // The root cast happens only here, after every child was found. A root that is not a
      // LinearLayoutCompat throws ClassCastException.
      return new LayoutItemFeedPollBinding((LinearLayoutCompat) rootView, editorsContainer,
          pollContent, pollRecord, pollRecord2, pollRecord3, pollRecord4, pollTitle, readMoreButton,
          record1ImageView, record2ImageView, record3ImageView, record4ImageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Example: if poll_record_3 is absent, the message is "Missing required view with ID:
    // com.solledex:id/poll_record_3".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
