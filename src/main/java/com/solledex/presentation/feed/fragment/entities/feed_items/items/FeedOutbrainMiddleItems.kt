package com.solledex.presentation.feed.fragment.entities.feed_items.items

import com.solledex.presentation.entities.list.PresentationFeedListItem
import com.solledex.presentation.feed.fragment.entities.PresentationFeedItemType

class FeedOutbrainMiddleItems(feedItemType: PresentationFeedItemType.OutbrainItems) : PresentationFeedListItem<PresentationFeedItemType.OutbrainItems>(feedItemType) {
    override val viewType: Int = 11
}
