/*
 * Assigns the two buttons of a DeviceNotificationsPromptDialog from its view tree and sets them
 * back to null on unbind.
 */
package com.solledex.ui.dialogs.prompt.notifications_settings_prompt;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solledex.R;

public class DeviceNotificationsPromptDialog_ViewBinding implements Unbinder {
  private DeviceNotificationsPromptDialog target;

  public DeviceNotificationsPromptDialog_ViewBinding(DeviceNotificationsPromptDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public DeviceNotificationsPromptDialog_ViewBinding(DeviceNotificationsPromptDialog target,
      View source) {
    this.target = target;

    // The field settingsBtn binds to the id settingsBtm; the lookup fails if that id is missing or
    // is not a Button.
    target.settingsBtn = Utils.findRequiredViewAsType(source, R.id.settingsBtm, "field 'settingsBtn'", Button.class);
    target.noThanksBtm = Utils.findRequiredViewAsType(source, R.id.noThanksBtm, "field 'noThanksBtm'", Button.class);
  }

  @Override
  public void unbind() {
    DeviceNotificationsPromptDialog target = this.target;
    // Clearing target first makes a second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.settingsBtn = null;
    target.noThanksBtm = null;
  }
}
