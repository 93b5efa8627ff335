package com.solledex.presentation.feed.fragment.entities.feed_items.items

import com.solledex.presentation.entities.list.PresentationFeedListItem
import com.solledex.presentation.feed.fragment.entities.PresentationFeedItemType

class FeedDailyTipsItem(feedItemType: PresentationFeedItemType.DailyTips) : PresentationFeedListItem<PresentationFeedItemType.DailyTips>(feedItemType) {
    override val viewType: Int = 18
}
