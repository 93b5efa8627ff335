/*
 * Holds an iframe source and a nullable link; width, height and title default to null.
 */
package com.solledex.data.entities.feed

import com.solledex.data.entities.navigation.LinkDTO

data class IFrameDTO(
    val iFrameSrc: String,
    val linkDTO: LinkDTO?,
    val iFrameWidth: Int? = null,
    val iFrameHeight: Int? = null,
    val title: String? = null
)
