package com.solledex.presentation.feed.fragment.entities.navigation

import com.solledex.presentation.feed.fragment.entities.navigation.params.PresentationFeedTopNavigationItemParams

/**
 * One entry of a vertical's top navigation bar.
 */
class FeedTopTopNavigationItem(
    val topNavigationItemsParams: PresentationFeedTopNavigationItemParams
)
