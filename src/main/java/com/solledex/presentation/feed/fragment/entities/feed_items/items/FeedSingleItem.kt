package com.solledex.presentation.feed.fragment.entities.feed_items.items

import com.solledex.presentation.entities.list.PresentationFeedListItem
import com.solledex.presentation.feed.fragment.entities.PresentationFeedItemType

class FeedSingleItem(feedItemType: PresentationFeedItemType.SingleItem) :
    PresentationFeedListItem<PresentationFeedItemType.SingleItem>(feedItemType) {
    override val viewType: Int = when (feedItemType) {
        is PresentationFeedItemType.SingleItem.LargeMain -> 1
        is PresentationFeedItemType.SingleItem.LargeSquareMain -> 2
        is PresentationFeedItemType.SingleItem.Large -> 3
        is PresentationFeedItemType.SingleItem.Small -> 4
        is PresentationFeedItemType.SingleItem.FullImage -> 37
    }
}
