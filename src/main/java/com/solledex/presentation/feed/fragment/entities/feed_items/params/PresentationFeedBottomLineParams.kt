package com.solledex.presentation.feed.fragment.entities.feed_items.params

import com.solledex.data.entities.media.MediaDTO

class PresentationFeedBottomLineParams(
    val title: String,
    bottomLine: String?,
    background: String?,
    iconUrl: MediaDTO?,
    var onClick: (() -> Unit)? = null
) {
    val subtitle: String? = bottomLine
    /**
     * Empty when the bottom line has no colour.
     */
    val color: String = background ?: ""
    val media: MediaDTO? = iconUrl
}
