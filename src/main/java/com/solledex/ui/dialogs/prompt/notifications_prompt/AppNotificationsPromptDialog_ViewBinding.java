/*
 * Connects an AppNotificationsPromptDialog to its views and releases them again. The constructor
 * assigns each public field from the view tree, and unbind sets them back to null. Binding has to
 * happen after setContentView, or the lookups find no views.
 */
package com.solledex.ui.dialogs.prompt.notifications_prompt;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlemex.widgets.buttons.CustomColorSwitch;
import com.solledex.R;

public class AppNotificationsPromptDialog_ViewBinding implements Unbinder {
  private AppNotificationsPromptDialog target;

  public AppNotificationsPromptDialog_ViewBinding(AppNotificationsPromptDialog target) {
    // The single-argument form searches the dialog's decor view, so the window must already hold
    // the layout.
    this(target, target.getWindow().getDecorView());
  }

  public AppNotificationsPromptDialog_ViewBinding(AppNotificationsPromptDialog target,
      View source) {
    this.target = target;

    // Each lookup fails if the id is missing or the view has another type; the quoted field name
    // appears in that failure message.
    target.newsCheckBox = Utils.findRequiredViewAsType(source, R.id.newsCheckBox, "field 'newsCheckBox'", CheckBox.class);
    target.urgentNewsCheckBox = Utils.findRequiredViewAsType(source, R.id.urgentNewsCheckBox, "field 'urgentNewsCheckBox'", CheckBox.class);
    target.personalPushTxtVw = Utils.findRequiredViewAsType(source, R.id.personalPushTxtVw, "field 'personalPushTxtVw'", TextView.class);
    target.personalPushSwitch = Utils.findRequiredViewAsType(source, R.id.personalPushSwitch, "field 'personalPushSwitch'", CustomColorSwitch.class);
    target.proceedBtm = Utils.findRequiredViewAsType(source, R.id.proceedBtm, "field 'proceedBtm'", Button.class);
    target.settingsLabelTxtVw = Utils.findRequiredViewAsType(source, R.id.settingsLabelTxtVw, "field 'settingsLabelTxtVw'", TextView.class);
  }

  @Override
  public void unbind() {
    AppNotificationsPromptDialog target = this.target;
    // Clearing target first makes a second unbind throw instead of repeating silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.newsCheckBox = null;
    target.urgentNewsCheckBox = null;
    target.personalPushTxtVw = null;
    target.personalPushSwitch = null;
    target.proceedBtm = null;
    target.settingsLabelTxtVw = null;
  }
}
