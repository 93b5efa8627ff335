/*
 * Looks up the theme header's title and switch by id in the row view and stores them in the
 * holder. unbind nulls both fields again.
 */
package com.solledex.ui.base.holders.settings;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlemex.widgets.buttons.CustomColorSwitch;
import com.solledex.R;

public class ThemeHeaderViewHolder_ViewBinding implements Unbinder {
  private ThemeHeaderViewHolder target;

  public ThemeHeaderViewHolder_ViewBinding(ThemeHeaderViewHolder target, View source) {
    this.target = target;

    // Throws with the field description if the id is absent or the view has the wrong type.
    target.title = Utils.findRequiredViewAsType(source, R.id.theme_header_row_text_view, "field 'title'", TextView.class);
    target.colorSwitch = Utils.findRequiredViewAsType(source, R.id.theme_header_row_switch, "field 'colorSwitch'", CustomColorSwitch.class);
  }

  @Override
  public void unbind() {
    ThemeHeaderViewHolder target = this.target;
    // unbind may run once. Any later call throws, since the target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.colorSwitch = null;
  }
}
