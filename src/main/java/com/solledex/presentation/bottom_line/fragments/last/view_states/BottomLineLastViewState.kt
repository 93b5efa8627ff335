/*
 * Holds mutable UI state for the last screen: the ended bottom line's title, color and media, plus
 * one MoreItem per more entry.
 */
package com.solledex.presentation.bottom_line.fragments.last.view_states

import com.solledex.data.entities.media.MediaDTO

internal data class BottomLineLastViewState(
    var topTitle: String? = null,
    var topColor: String? = null,
    var topMedia: MediaDTO? = null,
    var more: MutableList<MoreItem> = mutableListOf()
) {

    class MoreItem(
        var title: String?= null,
        var color: String? = null,
        var media: MediaDTO? = null
    )
}
