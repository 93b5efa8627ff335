/*
 * The only event kind is SendResult, which carries the dialog result chosen in the notifications
 * settings prompt.
 */
package com.solledex.presentation.dialogs.prompts.notifications_settings

import com.solledex.presentation.dialogs.common.entities.DialogResult

sealed class NotificationsSettingsSingleViewStateEvent {
    class SendResult(val result: DialogResult.Prompts.NotificationsSettings) : NotificationsSettingsSingleViewStateEvent()
}
