/*
 * Holds a read-more item's title, button label, link and optional color.
 */
package com.solledex.data.entities.feed

import com.solledex.data.entities.navigation.LinkDTO

data class FeedReadMoreDTO(
    val title: String,
    val buttonTitle: String,
    val linkDTO: LinkDTO,
    val color: String? = null
)
