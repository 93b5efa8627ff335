/*
 * Looks up the two-line row's upper text, lower text and progress bar by id in the row view and
 * stores them in the holder's fields. unbind clears all three fields again.
 */
package com.solledex.ui.base.holders.settings;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solledex.R;

public class PikudAorefSettingsHolder_ViewBinding implements Unbinder {
  private PikudAorefSettingsHolder target;

  public PikudAorefSettingsHolder_ViewBinding(PikudAorefSettingsHolder target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing or the view has another type.
    target.upperText = Utils.findRequiredViewAsType(source, R.id.double_line_description_upper_text, "field 'upperText'", TextView.class);
    target.bottomText = Utils.findRequiredViewAsType(source, R.id.double_line_description_bottom_text, "field 'bottomText'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    PikudAorefSettingsHolder target = this.target;
    // Calling unbind twice throws, because the target reference is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.upperText = null;
    target.bottomText = null;
    target.progressBar = null;
  }
}
