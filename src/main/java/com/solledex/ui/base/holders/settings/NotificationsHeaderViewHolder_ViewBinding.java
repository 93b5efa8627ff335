/*
 * Looks up the master notifications header's title and switch by id in the row view and stores
 * them in the holder. unbind nulls them again.
 */
package com.solledex.ui.base.holders.settings;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlemex.widgets.buttons.CustomColorSwitch;
import com.solledex.R;

public class NotificationsHeaderViewHolder_ViewBinding implements Unbinder {
  private NotificationsHeaderViewHolder target;

  public NotificationsHeaderViewHolder_ViewBinding(NotificationsHeaderViewHolder target,
      View source) {
    this.target = target;

    // Throws with the field description if the id is absent or the view's type does not match.
    target.title = Utils.findRequiredViewAsType(source, R.id.notification_header_row_text_view, "field 'title'", TextView.class);
    target.colorSwitch = Utils.findRequiredViewAsType(source, R.id.notification_header_row_switch, "field 'colorSwitch'", CustomColorSwitch.class);
  }

  @Override
  public void unbind() {
    NotificationsHeaderViewHolder target = this.target;
    // A second unbind throws, because the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.colorSwitch = null;
  }
}
