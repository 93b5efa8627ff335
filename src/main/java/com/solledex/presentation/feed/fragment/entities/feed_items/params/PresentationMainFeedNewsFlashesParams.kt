package com.solledex.presentation.feed.fragment.entities.feed_items.params

import com.solledex.presentation.feed.fragment.entities.feed_items.items.MainFeedNewsFlashItem

class PresentationMainFeedNewsFlashesParams(
    flashes: List<MainFeedNewsFlashItem>
) {
    val items: List<MainFeedNewsFlashItem> = flashes
}
