package com.solledex.presentation.feed.fragment.entities.feed_items.params

import com.solledex.data.entities.feed.FeedTaboolaDTO

/**
 * A Taboola placement and its click callback (url, is organic). The callback may be given as
 * onClick or as onTaboolaClick.
 */
class PresentationFeedTaboolaAdParams(
    taboolaDTO: FeedTaboolaDTO? = null,
    onClick: ((String, Boolean) -> Unit)? = null,
    onTaboolaClick: ((String, Boolean) -> Unit)? = null
) {
    val adDTO: FeedTaboolaDTO? = taboolaDTO
    var onClick: ((String, Boolean) -> Unit)? = onClick ?: onTaboolaClick
}
