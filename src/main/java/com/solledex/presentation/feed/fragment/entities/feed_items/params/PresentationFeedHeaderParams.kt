package com.solledex.presentation.feed.fragment.entities.feed_items.params

/**
 * A section header: title and colour, the optional ad, bell and more actions, and the callbacks
 * (vars, so the view model can drop them).
 */
class PresentationFeedHeaderParams(
    val title: String,
    background: String?,
    val withLine: Boolean = false,
    val withExtraMarginEnd: Boolean = false,
    adDto: PresentationFeedDfpAdParams? = null,
    showNotificationBell: Boolean = false,
    var onClick: (() -> Unit)? = null,
    var onBellClick: (() -> Unit)? = null,
    var onMoreClick: (() -> Unit)? = null,
    val deviceNotificationsEnabled: (() -> Boolean)? = null,
    var onAttachToWindow: (() -> Unit)? = null,
    shouldMonitorTopicChanges: Int? = null,
    val sponsors: List<PresentationHeaderSponsorParams>? = null
) {
    val color: String? = background
    val adParams: PresentationFeedDfpAdParams? = adDto
    val showAd: Boolean = adDto != null
    /**
     * The more arrow shows where the header leaves room for it at its end.
     */
    val showMore: Boolean = withExtraMarginEnd
    var showBell: Boolean = showNotificationBell
    /**
     * The push topic the bell registers to; null when the header has none.
     */
    val notificationsTopicId: Int? = shouldMonitorTopicChanges
}
