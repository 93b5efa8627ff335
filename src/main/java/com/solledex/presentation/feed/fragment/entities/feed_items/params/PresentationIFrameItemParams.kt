package com.solledex.presentation.feed.fragment.entities.feed_items.params

class PresentationIFrameItemParams(
    iFrameSrc: String?,
    iFrameWidth: Int?,
    iFrameHeight: Int?,
    onIFrameClick: (() -> Unit)? = null
) {
    val url: String? = iFrameSrc
    val width: Int? = iFrameWidth
    /**
     * In dp.
     */
    val height: Int? = iFrameHeight
    var onClick: (() -> Unit)? = onIFrameClick
}
