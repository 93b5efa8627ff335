/*
 * Looks up the topic row's three views by id in the given row view and stores them in the holder's
 * fields. unbind nulls those fields again.
 */
package com.solledex.ui.base.holders.settings;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solledex.R;

@SuppressWarnings("unchecked")
public class NotificationTopicViewHolder_ViewBinding implements Unbinder {
  private NotificationTopicViewHolder target;

  public NotificationTopicViewHolder_ViewBinding(NotificationTopicViewHolder target,
      View source) {
    this.target = target;

    // If the id is missing or the view has a different type, this throws with the field
    // description in the message. So the row layout must contain all three ids.
    target.mChangeFailed = Utils.findRequiredViewAsType(source, R.id.notification_topic_error_indicator, "field 'mChangeFailed'", ImageView.class);
    target.mChangeProgressBar = Utils.findRequiredViewAsType(source, R.id.notification_topic_loading_indicator, "field 'mChangeProgressBar'", ProgressBar.class);
    target.mCheckedTextView = Utils.findRequiredViewAsType(source, R.id.notification_topic_row_checked_text_view, "field 'mCheckedTextView'", CheckedTextView.class);
  }

  @Override
  public void unbind() {
    NotificationTopicViewHolder target = this.target;
    // unbind may run only once. A second call throws, because the target reference has already
    // been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mChangeFailed = null;
    target.mChangeProgressBar = null;
    target.mCheckedTextView = null;
  }
}
