package com.solledex.presentation.feed.fragment.entities.feed_items.items

import com.solledex.presentation.entities.list.PresentationFeedListItem
import com.solledex.presentation.feed.fragment.entities.PresentationFeedItemType

class FeedTaboolaItem(feedItemType: PresentationFeedItemType.Ad.Taboola) : PresentationFeedListItem<PresentationFeedItemType.Ad.Taboola>(feedItemType) {
    override val viewType: Int = 39
}
