package com.solledex.presentation.feed.fragment.entities.feed_items.items

import com.solledex.presentation.entities.list.PresentationFeedListItem
import com.solledex.presentation.feed.fragment.entities.PresentationFeedItemType

class FeedIFrameItem(feedItemType: PresentationFeedItemType.IFrame) : PresentationFeedListItem<PresentationFeedItemType.IFrame>(feedItemType) {
    override val viewType: Int = 20
}
