/*
 * Groups the values of a feed header into one data class.
 */
package com.solledex.data.entities.feed

import com.solledex.data.entities.navigation.LinkDTO

/**
 * Only title must be given; isRegisteredToTopic defaults to false and every other field to null.
 */
data class FeedHeaderDTO(
        val title: String, val pushTopic: Int? = null,
        val topicTitle: String? = null, val isRegisteredToTopic: Boolean = false,
        val color: String? = null,
        var linkDTO: LinkDTO? = null,
        val adDTO: DfpAdDTO? = null,
        val mundialSponsors: List<MundialSponsorDto>? = null
)
