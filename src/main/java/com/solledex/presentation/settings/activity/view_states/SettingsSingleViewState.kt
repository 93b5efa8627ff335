package com.solledex.presentation.settings.activity.view_states

import com.solledex.presentation.settings.activity.view_states.single_events.SettingsSingleViewStateEvent

/**
 * A one-off event of the settings screen; null when there is nothing to handle.
 */
data class SettingsSingleViewState(val event: SettingsSingleViewStateEvent?)
