package com.solledex.presentation.bottom_line.fragments.element.view_states

import com.solledex.presentation.bottom_line.entities.PresentationBottomLineShareType

/**
 * One-shot requests an element page's fragment passes on to the bottom line activity.
 */
sealed class BottomLineElementSingleViewStateEvent {

    object RequestNext : BottomLineElementSingleViewStateEvent()

    object RequestPrevious : BottomLineElementSingleViewStateEvent()

    class RequestShare(val shareType: PresentationBottomLineShareType) : BottomLineElementSingleViewStateEvent()
}
