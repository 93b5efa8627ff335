/*
 * Wraps a single optional request for the last screen; the initially seeded value holds null.
 */
package com.solledex.presentation.bottom_line.fragments.last.view_states

data class BottomLineLastSingleEventViewState(
    var event: BottomLineLastSingleViewStateEvent?
) {


}
