package com.solledex.presentation.feed.fragment.entities.feed_items.items

import com.solledex.presentation.entities.list.PresentationFeedListItem
import com.solledex.presentation.feed.fragment.entities.PresentationFeedItemType

class FeedLiveVideoItem(feedItemType: PresentationFeedItemType.LiveVideo) : PresentationFeedListItem<PresentationFeedItemType.LiveVideo>(feedItemType) {
    override val viewType: Int = 5
}
