package com.solledex.presentation.feed.fragment.entities.feed_items.items

import com.solledex.presentation.entities.list.PresentationFeedListItem
import com.solledex.presentation.feed.fragment.entities.PresentationFeedItemType

class FeedElectionsBanner(
    sectionId: Int,
    feedItemType: PresentationFeedItemType.ElectionsBanner
) : PresentationFeedListItem<PresentationFeedItemType.ElectionsBanner>(feedItemType, sectionId) {
    override val viewType: Int = 35
}
