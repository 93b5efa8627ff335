package com.solledex.presentation.feed.fragment.entities.feed_items.params

import com.solledex.presentation.feed.fragment.entities.feed_items.items.FeedNavigationItem

class PresentationNavigationItemsParams(
    val navigationItems: List<FeedNavigationItem>
)
