package com.solledex.presentation.feed.fragment.entities.feed_items.params

import com.solledex.presentation.feed.fragment.entities.feed_items.items.FeedDailyTipItem

class PresentationFeedDailyTipsParams(
    dailyTips: List<FeedDailyTipItem>,
    backgroundColor: String?
) {
    val tips: List<FeedDailyTipItem> = dailyTips
    /**
     * Empty when the tips have no colour; the row then takes its default colour.
     */
    val color: String = backgroundColor ?: ""
}
