/*
 * Pairs an Outbrain SDK request with a recommendation so both travel together.
 */
package com.solledex.data.entities.feed

import com.outbrain.OBSDK.Entities.OBRecommendation
import com.outbrain.OBSDK.FetchRecommendations.OBRequest

data class OutbrainDTO(
    val obRequest: OBRequest,
    val obRecommendation: OBRecommendation
)
