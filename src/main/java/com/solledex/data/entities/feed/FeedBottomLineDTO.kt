/*
 * Holds one bottom-line feed entry: an id, a title and a required link, with optional extras.
 */
package com.solledex.data.entities.feed

import com.solledex.data.entities.media.MediaDTO
import com.solledex.data.entities.navigation.LinkDTO

/**
 * The subtitle, color, canonical and media fields default to null.
 */
data class FeedBottomLineDTO(
    val id: String,
    val title: String,
    val subtitle: String? = null,
    val color: String? = null,
    val canonical: String? = null,
    val mediaDTO: MediaDTO? = null,
    val linkDTO: LinkDTO
)
