package com.solledex.presentation.feed.fragment.entities.feed_items.items

import com.solledex.presentation.entities.list.PresentationFeedListItem
import com.solledex.presentation.feed.fragment.entities.PresentationFeedItemType

class FeedNavigationItems(feedItemType: PresentationFeedItemType.NavigationItems) : PresentationFeedListItem<PresentationFeedItemType.NavigationItems>(feedItemType) {
    override val viewType: Int = 22
}
