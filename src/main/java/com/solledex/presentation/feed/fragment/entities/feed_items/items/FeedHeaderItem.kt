package com.solledex.presentation.feed.fragment.entities.feed_items.items

import com.solledex.presentation.entities.list.PresentationFeedListItem
import com.solledex.presentation.feed.fragment.entities.PresentationFeedItemType

class FeedHeaderItem(feedItemType: PresentationFeedItemType.Header) :
    PresentationFeedListItem<PresentationFeedItemType.Header>(feedItemType) {
    override val viewType: Int = when (feedItemType) {
        is PresentationFeedItemType.Header.Full -> 12
        is PresentationFeedItemType.Header.Line -> 13
        is PresentationFeedItemType.Header.OutbrainFull -> 14
        is PresentationFeedItemType.Header.OutbrainLine -> 15
        is PresentationFeedItemType.Header.Banner -> 16
        is PresentationFeedItemType.Header.Taboola -> 40
    }
}
