package com.solledex.presentation.feed.fragment.common

import com.solledex.presentation.entities.list.PresentationFeedListItem
import com.solledex.presentation.feed.fragment.entities.PresentationFeedItemType
import com.solledex.presentation.feed.fragment.entities.feed_items.items.FeedAdItem
import com.solledex.presentation.feed.fragment.entities.feed_items.items.FeedHeaderItem

/**
 * Walks a feed's rows before they are shown and numbers its DFP ads, in feed order from 1, the
 * ads of headers included: an ad's position goes with its request.
 */
class FeedItemsVisitor {

    fun visit(feedItems: List<PresentationFeedListItem<*>>) {
        var adPosition = 0
        feedItems.forEach { feedItem ->
            val adParams = when (feedItem) {
                is FeedAdItem -> (feedItem.feedItemType as? PresentationFeedItemType.Ad.Dfp)?.adParams
                is FeedHeaderItem -> feedItem.feedItemType.headerParams.adParams
                else -> null
            }
            adParams?.position = ++adPosition
        }
    }
}
