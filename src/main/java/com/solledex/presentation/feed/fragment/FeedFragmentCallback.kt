package com.solledex.presentation.feed.fragment

import com.solledex.presentation.navigation.NavigationType

/**
 * What a FeedFragment asks of the screen that hosts it.
 */
interface FeedFragmentCallback {

    /**
     * The feed asks to open navigationType.
     */
    fun onFeedNavigation(navigationType: NavigationType)

    fun onFeedFinishRequest()

    fun onFeedRecreateRequest()
}
