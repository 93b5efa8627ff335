package com.solledex.presentation.bottom_line.activity.view_states

import com.solledex.data.entities.media.MediaDTO
import com.solledex.presentation.bottom_line.entities.PresentationBottomLineComponent

/**
 * The bottom line's pages (title page, one per element, closing page), the number of progress bar
 * segments, and the bottom line's own media and colour. Empty until the bottom line is fetched.
 */
data class BottomLineElementsViewState(
    var bottomLineElements: List<PresentationBottomLineComponent>? = null,
    var progressBarSegmentsCount: Int = 0,
    var media: MediaDTO? = null,
    var color: String? = null
)
