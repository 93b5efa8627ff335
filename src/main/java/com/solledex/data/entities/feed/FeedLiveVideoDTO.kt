package com.solledex.data.entities.feed

import com.solledex.data.entities.item.ItemDTO
import com.solledex.data.entities.navigation.LinkDTO

/**
 * Every field is nullable and defaults to null, so an instance with no arguments is valid.
 */
data class FeedLiveVideoDTO(
        var title: String? = null,
        var urlLive: String? = null,
        var withVast: Boolean? = null,
        var linkDTO: LinkDTO? = null,
        val itemDTO: ItemDTO? = null,
        val autoPlay: Boolean? = null
)

/**
 * A live video given by its stream (sourceLink) and its ad tag url; a video with an ad tag is
 * played with its VAST ad.
 */
fun FeedLiveVideoDTO(sourceLink: String?, adTagUrl: String?, autoPlay: Boolean?): FeedLiveVideoDTO =
    FeedLiveVideoDTO(urlLive = sourceLink, withVast = !adTagUrl.isNullOrBlank(), autoPlay = autoPlay)
