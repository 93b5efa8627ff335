package com.solledex.presentation.feed.fragment.entities.feed_items.params

import com.solledex.presentation.feed.fragment.entities.feed_items.items.FeedAdItem

class PresentationFeedOutbrainAdItemsParams(
    middleAdItems: List<FeedAdItem>
) {
    val adItems: List<FeedAdItem> = middleAdItems
}
