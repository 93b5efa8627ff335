package com.solledex.presentation.feed.fragment.entities.feed_items.items

import com.solledex.presentation.entities.list.PresentationFeedListItem
import com.solledex.presentation.feed.fragment.entities.PresentationFeedItemType

/**
 * The single row of a feed with no items.
 */
class EmptyFeedItem(feedItemType: PresentationFeedItemType.EmptyFeed) :
    PresentationFeedListItem<PresentationFeedItemType.EmptyFeed>(feedItemType) {
    override val viewType: Int = 26
}
