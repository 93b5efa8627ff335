package com.solledex.presentation.feed.fragment.entities.feed_items.params

import com.solledex.presentation.feed.fragment.entities.feed_items.items.FeedNewsFlashItem

class PresentationFeedNewsFlashesParams(
    flashes: List<FeedNewsFlashItem>
) {
    val items: List<FeedNewsFlashItem> = flashes
}
