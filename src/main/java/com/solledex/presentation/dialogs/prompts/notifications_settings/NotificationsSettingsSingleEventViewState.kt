/*
 * Carries one optional settings prompt event; a null event means nothing to handle.
 */
package com.solledex.presentation.dialogs.prompts.notifications_settings

data class NotificationsSettingsSingleEventViewState(
    var event: NotificationsSettingsSingleViewStateEvent?
)
