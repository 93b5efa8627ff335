/*
 * Receives the device-settings prompt's result: open settings, or declined.
 */
package com.solledex.ui.dialogs.prompt.notifications_settings_prompt;

public interface DeviceNotificationsPromptDialogCallback {

    void goToDeviceNotificationsSettings();
    void onCancel();

}
