package com.solledex.presentation.feed.fragment.entities.feed_items.params

class PresentationFeedNewsFlashParams(
    val id: String,
    itemFormatTime: String,
    onClick: (() -> Unit)? = null,
    val title: String?
) {
    /**
     * Publication time as "HH:mm", empty when unknown.
     */
    val time: String = itemFormatTime
    var onClick: (() -> Unit)? = onClick
}
