/*
 * Holds an Outbrain OBRequest with its URL and widget id; outbrainDtos starts empty and can be
 * reassigned.
 */
package com.solledex.data.entities.feed

import com.outbrain.OBSDK.FetchRecommendations.OBRequest

data class OutbrainRequestMiddleDTO(
    val currentUrl: String,
    val widgetId: String,
    val obRequest: OBRequest,
    var outbrainDtos: List<OutbrainDTO> = emptyList()
)
