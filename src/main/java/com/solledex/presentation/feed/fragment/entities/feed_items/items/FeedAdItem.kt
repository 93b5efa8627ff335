package com.solledex.presentation.feed.fragment.entities.feed_items.items

import com.solledex.presentation.entities.list.PresentationFeedListItem
import com.solledex.presentation.feed.fragment.entities.PresentationFeedItemType

/**
 * An ad row. Outbrain recommendations shown inside an Outbrain items row and Taboola params with
 * no placement have no row type of their own (0).
 */
class FeedAdItem(feedItemType: PresentationFeedItemType.Ad) :
    PresentationFeedListItem<PresentationFeedItemType.Ad>(feedItemType) {
    override val viewType: Int = when (feedItemType) {
        is PresentationFeedItemType.Ad.Dfp.King -> 8
        is PresentationFeedItemType.Ad.Dfp.Banner -> 9
        is PresentationFeedItemType.Ad.Outbrain.OutbrainSingleItem -> 31
        is PresentationFeedItemType.Ad.Outbrain.Middle -> 0
        is PresentationFeedItemType.Ad.Taboola -> 0
    }
}
