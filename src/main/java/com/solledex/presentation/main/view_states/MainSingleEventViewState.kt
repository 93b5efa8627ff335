/*
 * Holds one mutable, nullable MainSingleViewStateEvent as a data-class view state.
 */
package com.solledex.presentation.main.view_states

import com.solledex.presentation.main.view_states.single_events.MainSingleViewStateEvent

data class MainSingleEventViewState(
        var event: MainSingleViewStateEvent?
)
