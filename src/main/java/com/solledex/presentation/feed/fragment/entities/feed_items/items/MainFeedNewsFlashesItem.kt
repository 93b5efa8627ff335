package com.solledex.presentation.feed.fragment.entities.feed_items.items

import com.solledex.presentation.entities.list.PresentationFeedListItem
import com.solledex.presentation.feed.fragment.entities.PresentationFeedItemType

class MainFeedNewsFlashesItem(feedItemType: PresentationFeedItemType.MainFeedFlashes) : PresentationFeedListItem<PresentationFeedItemType.MainFeedFlashes>(feedItemType) {
    override val viewType: Int = 38
}
