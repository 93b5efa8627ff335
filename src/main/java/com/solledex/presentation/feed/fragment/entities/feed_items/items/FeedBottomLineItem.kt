package com.solledex.presentation.feed.fragment.entities.feed_items.items

import com.solledex.presentation.entities.list.PresentationFeedListItem
import com.solledex.presentation.feed.fragment.entities.PresentationFeedItemType

class FeedBottomLineItem(feedItemType: PresentationFeedItemType.BottomLine) : PresentationFeedListItem<PresentationFeedItemType.BottomLine>(feedItemType) {
    override val viewType: Int = 21
}
