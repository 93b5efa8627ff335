package com.solledex.presentation.feed.fragment.entities.feed_items.items

import com.solledex.presentation.entities.list.PresentationFeedListItem
import com.solledex.presentation.feed.fragment.entities.PresentationFeedItemType

class FeedReadMoreItem(feedItemType: PresentationFeedItemType.ReadMoreButton) : PresentationFeedListItem<PresentationFeedItemType.ReadMoreButton>(feedItemType) {
    override val viewType: Int = 17
}
