/*
 * Holds a header's title, optional color and reassignable link, plus a required Outbrain SDK
 * OBRequest.
 */
package com.solledex.data.entities.feed

import com.outbrain.OBSDK.FetchRecommendations.OBRequest
import com.solledex.data.entities.navigation.LinkDTO

data class FeedOutbrainHeaderDTO(
        val title: String,
        val color: String? = null,
        var linkDTO: LinkDTO? = null,
        val obRequest: OBRequest
)
