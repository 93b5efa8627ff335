package com.solledex.presentation.settings.activity.view_states.single_events

abstract class SettingsSingleViewStateEvent {
    /** The notifications preference is to be switched after device notifications were enabled. */
    object ToggleNotifications : SettingsSingleViewStateEvent()
}
