package com.solledex.presentation.feed.fragment.view_states

import com.solledex.data.entities.feed.FeedNewsFlashesDTO
import com.solledex.data.entities.feed.OutbrainSmartFeedDTO
import com.solledex.presentation.entities.list.PresentationFeedListItem
import com.solledex.presentation.feed.fragment.entities.navigation.FeedTopTopNavigationItem

/**
 * What the feed screen shows: the loading flag, the feed's rows, the top navigation bar with its
 * colour, the news flashes and the endless Outbrain feed.
 */
class FeedViewState(
    var isLoading: Boolean,
    val feedItems: MutableList<PresentationFeedListItem<*>>,
    val feedTopNavigationItems: MutableList<FeedTopTopNavigationItem> = mutableListOf(),
    var feedTopNavigationColor: String? = null,
    var newsFlashes: FeedNewsFlashesDTO? = null,
    var outbrainSmartFeedDTO: OutbrainSmartFeedDTO? = null
) {
    /**
     * A new state with copies of the lists, so changing the copy leaves this state as it is.
     */
    fun copy(): FeedViewState = FeedViewState(
        isLoading = isLoading,
        feedItems = feedItems.toMutableList(),
        feedTopNavigationItems = feedTopNavigationItems.toMutableList(),
        feedTopNavigationColor = feedTopNavigationColor,
        newsFlashes = newsFlashes,
        outbrainSmartFeedDTO = outbrainSmartFeedDTO
    )
}
