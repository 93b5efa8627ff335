/*
 * Receives the notifications prompt's outcome: an option with the switch state, or a settings
 * request.
 */
package com.solledex.ui.dialogs.prompt.notifications_prompt;

public interface AppNotificationsPromptDialogCallback {
    void onProceed(AppNotificationsPromptDialog.AppNotificationsPromptOption option, boolean personalPushOn);
    void goToAppNotificationsSettings();
}
