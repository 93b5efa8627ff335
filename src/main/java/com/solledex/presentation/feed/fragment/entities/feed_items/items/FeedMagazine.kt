package com.solledex.presentation.feed.fragment.entities.feed_items.items

import com.solledex.presentation.entities.list.PresentationFeedListItem
import com.solledex.presentation.feed.fragment.entities.PresentationFeedItemType

/**
 * A magazine row; onTaboolaClick opens a magazine item by its url.
 */
class FeedMagazine(
    sectionId: Int,
    feedItemType: PresentationFeedItemType.MagazineItem,
    val onTaboolaClick: (String) -> Unit
) : PresentationFeedListItem<PresentationFeedItemType.MagazineItem>(feedItemType, sectionId) {
    override val viewType: Int = 36
}
