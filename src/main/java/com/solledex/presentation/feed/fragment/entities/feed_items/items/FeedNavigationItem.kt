package com.solledex.presentation.feed.fragment.entities.feed_items.items

import com.solledex.presentation.entities.list.PresentationFeedListItem
import com.solledex.presentation.feed.fragment.entities.PresentationFeedItemType

class FeedNavigationItem(feedItemType: PresentationFeedItemType.NavigationItem) : PresentationFeedListItem<PresentationFeedItemType.NavigationItem>(feedItemType) {
    override val viewType: Int = 0
}
