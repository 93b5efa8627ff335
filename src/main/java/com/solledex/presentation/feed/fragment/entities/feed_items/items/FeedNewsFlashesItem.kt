package com.solledex.presentation.feed.fragment.entities.feed_items.items

import com.solledex.presentation.entities.list.PresentationFeedListItem
import com.solledex.presentation.feed.fragment.entities.PresentationFeedItemType

class FeedNewsFlashesItem(feedItemType: PresentationFeedItemType.NewsFlashes) : PresentationFeedListItem<PresentationFeedItemType.NewsFlashes>(feedItemType) {
    override val viewType: Int = 19
}
