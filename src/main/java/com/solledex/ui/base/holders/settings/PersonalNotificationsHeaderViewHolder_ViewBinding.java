/*
 * Looks up the personal notifications header's title and switch by id in the row view and stores
 * them in the holder. unbind nulls both fields again.
 */
package com.solledex.ui.base.holders.settings;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlemex.widgets.buttons.CustomColorSwitch;
import com.solledex.R;

public class PersonalNotificationsHeaderViewHolder_ViewBinding implements Unbinder {
  private PersonalNotificationsHeaderViewHolder target;

  public PersonalNotificationsHeaderViewHolder_ViewBinding(
      PersonalNotificationsHeaderViewHolder target, View source) {
    this.target = target;

    // Throws with the field description if the layout lacks this id or holds a different view
    // type.
    target.title = Utils.findRequiredViewAsType(source, R.id.notification_header_row_text_view, "field 'title'", TextView.class);
    target.colorSwitch = Utils.findRequiredViewAsType(source, R.id.notification_header_row_switch, "field 'colorSwitch'", CustomColorSwitch.class);
  }

  @Override
  public void unbind() {
    PersonalNotificationsHeaderViewHolder target = this.target;
    // unbind works once. Calling it again throws, because the target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.colorSwitch = null;
  }
}
