/*
 * Groups a feed's type and items with optional news flashes and smart-feed data.
 */
package com.solledex.data.entities.feed

/**
 * Each instance gets its own mutable list, and outbrainSmartFeedDTO can be reassigned later.
 */
data class FeedDTO(
    val dataFeedType: DataFeedType,
    val feedItems: MutableList<DataFeedItem> = mutableListOf(),
    val newsFlashes: FeedNewsFlashesDTO?= null,
    val showEndlessFeed: Boolean,
    var outbrainSmartFeedDTO: OutbrainSmartFeedDTO? = null)
