/*
 * Defines a closed set of singleton event objects that MainSingleEventViewState can carry.
 */
package com.solledex.presentation.main.view_states.single_events

sealed class MainSingleViewStateEvent {
    /**
     * Nesting lets a when match all three menu events at once.
     */
    sealed class MenuState: MainSingleViewStateEvent() {
        object Opened : MenuState()
        object Closed : MenuState()
        object ClosedSilent : MenuState()
    }

    object ScrollToTop: MainSingleViewStateEvent()
    object DeviceNotificationsEnabled: MainSingleViewStateEvent()
    object NotifySelectedFragment: MainSingleViewStateEvent()
}
