package com.solledex.presentation.feed.fragment.entities.feed_items.items

import com.solledex.data.entities.feed.PollType
import com.solledex.presentation.entities.list.PresentationFeedListItem
import com.solledex.presentation.feed.fragment.entities.PresentationFeedItemType

/**
 * A poll row; articleClickListener opens the poll's article.
 */
class FeedPollItem(
    sectionId: Int,
    feedItemType: PresentationFeedItemType.PollItem,
    val articleClickListener: () -> Unit
) : PresentationFeedListItem<PresentationFeedItemType.PollItem>(feedItemType, sectionId) {
    override val viewType: Int = when (feedItemType.pollDto.pollType) {
        PollType.SingleRecord -> 33
        PollType.MultipleRecords -> 34
    }
}
