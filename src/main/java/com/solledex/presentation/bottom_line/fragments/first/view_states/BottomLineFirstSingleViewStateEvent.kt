package com.solledex.presentation.bottom_line.fragments.first.view_states

import com.solledex.presentation.bottom_line.entities.PresentationBottomLineShareType

/**
 * One-shot requests the title page's fragment passes on to the bottom line activity.
 */
sealed class BottomLineFirstSingleViewStateEvent {

    object RequestStart : BottomLineFirstSingleViewStateEvent()

    class RequestShare(val shareType: PresentationBottomLineShareType) : BottomLineFirstSingleViewStateEvent()
}
