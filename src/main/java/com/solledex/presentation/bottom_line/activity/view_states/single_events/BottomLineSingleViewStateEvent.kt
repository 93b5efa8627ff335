package com.solledex.presentation.bottom_line.activity.view_states.single_events

/**
 * One-shot requests from the bottom line activity's view model to its screen.
 */
sealed class BottomLineSingleViewStateEvent {

    /**
     * Blink the finger icons that show the user the pages can be swiped.
     */
    object BlinkFingerIcons : BottomLineSingleViewStateEvent()
}
