/*
 * Lists the one-off requests the last screen's view model emits: open the full story, share with a
 * chosen type, or open another bottom line by its bottomLineOd.
 */
package com.solledex.presentation.bottom_line.fragments.last.view_states

import com.solledex.presentation.bottom_line.entities.PresentationBottomLineShareType

sealed class BottomLineLastSingleViewStateEvent {

    object RequestFullStory : BottomLineLastSingleViewStateEvent()

    class RequestShare(val shareType: PresentationBottomLineShareType) : BottomLineLastSingleViewStateEvent()

    class RequestMore(val bottomLineOd: String) : BottomLineLastSingleViewStateEvent()
}
