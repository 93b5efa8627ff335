package com.solledex.presentation.feed.fragment.entities.feed_items.items

import com.solledex.presentation.entities.list.PresentationFeedListItem
import com.solledex.presentation.feed.fragment.entities.PresentationFeedItemType

class FeedDividerItem(feedItemType: PresentationFeedItemType.Divider) : PresentationFeedListItem<PresentationFeedItemType.Divider>(feedItemType) {
    override val viewType: Int = 24
}
