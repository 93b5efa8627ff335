/*
 * Screen events: None seeds the stream, InitUpdater carries the settings to set up the updater,
 * and Update starts it.
 */
package com.solledex.presentation.in_app_update.view_states

sealed class InAppUpdateSingleEventViewState {

    object None : InAppUpdateSingleEventViewState()

    class InitUpdater(
        val inAppUpdateFeatureFlag: Boolean,
        val forceUpdate: Boolean,
        val inAppUpdateMinDays: Int
    ) : InAppUpdateSingleEventViewState()

    object Update : InAppUpdateSingleEventViewState()
}
