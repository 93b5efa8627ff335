package com.solledex.presentation.feed.activity

import com.solledex.presentation.feed.fragment.PresentationFeedType

/**
 * The feed the screen shows, with its toolbar title and colour.
 */
class FeedActivityViewState(
    val feedType: PresentationFeedType,
    val title: String?,
    val color: String?
)
