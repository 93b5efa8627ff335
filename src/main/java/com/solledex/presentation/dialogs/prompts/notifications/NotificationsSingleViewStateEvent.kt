/*
 * The only event kind is SendResult, which carries the dialog result chosen in the notifications
 * prompt.
 */
package com.solledex.presentation.dialogs.prompts.notifications

import com.solledex.presentation.dialogs.common.entities.DialogResult

sealed class NotificationsSingleViewStateEvent {
    class SendResult(val result: DialogResult.Prompts.Notifications) : NotificationsSingleViewStateEvent()
}
