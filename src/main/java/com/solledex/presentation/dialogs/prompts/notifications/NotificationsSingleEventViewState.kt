/*
 * Carries one optional notifications prompt event; a null event means nothing to handle.
 */
package com.solledex.presentation.dialogs.prompts.notifications

data class NotificationsSingleEventViewState(
    var event: NotificationsSingleViewStateEvent?
)
