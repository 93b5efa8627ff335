package com.solledex.presentation.feed.fragment.entities.feed_items.items

import com.solledex.presentation.entities.list.PresentationFeedListItem
import com.solledex.presentation.feed.fragment.entities.PresentationFeedItemType

class FeedNewsFlashItem(feedItemType: PresentationFeedItemType.NewsFlash) : PresentationFeedListItem<PresentationFeedItemType.NewsFlash>(feedItemType) {
    override val viewType: Int = 0
}
