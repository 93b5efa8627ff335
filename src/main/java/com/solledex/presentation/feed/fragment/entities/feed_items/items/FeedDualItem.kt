package com.solledex.presentation.feed.fragment.entities.feed_items.items

import com.solledex.presentation.entities.list.PresentationFeedListItem
import com.solledex.presentation.feed.fragment.entities.PresentationFeedItemType

class FeedDualItem(feedItemType: PresentationFeedItemType.DualItem) :
    PresentationFeedListItem<PresentationFeedItemType.DualItem>(feedItemType) {
    override val viewType: Int = when (feedItemType) {
        is PresentationFeedItemType.DualItem.Portrait -> 6
        is PresentationFeedItemType.DualItem.Landscape -> 7
        is PresentationFeedItemType.DualItem.Elections -> 32
    }
}
