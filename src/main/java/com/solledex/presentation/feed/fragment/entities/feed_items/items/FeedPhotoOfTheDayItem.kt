package com.solledex.presentation.feed.fragment.entities.feed_items.items

import com.solledex.presentation.entities.list.PresentationFeedListItem
import com.solledex.presentation.feed.fragment.entities.PresentationFeedItemType

class FeedPhotoOfTheDayItem(feedItemType: PresentationFeedItemType.PhotoOfTheDayItem) : PresentationFeedListItem<PresentationFeedItemType.PhotoOfTheDayItem>(feedItemType) {
    override val viewType: Int = 23
}
