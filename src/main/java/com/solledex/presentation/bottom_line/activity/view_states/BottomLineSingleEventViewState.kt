package com.solledex.presentation.bottom_line.activity.view_states

import com.solledex.presentation.bottom_line.activity.view_states.single_events.BottomLineSingleViewStateEvent

/**
 * A null event means there is no pending request. This is the seeded initial value.
 */
data class BottomLineSingleEventViewState(
    var event: BottomLineSingleViewStateEvent?
)
