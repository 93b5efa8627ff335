/*
 * Immutable, serializable record keyed by a required id; every other field defaults to null or an
 * empty list.
 */
package com.solledex.data.entities.bottom_line

import com.solledex.data.entities.media.MediaDTO
import com.solledex.data.entities.navigation.LinkDTO
import java.io.Serializable

/**
 * Because moreDTOs holds further BottomLineDTO values, an instance can nest into a tree, while
 * elementDTOs carries its question-answer entries.
 */
data class BottomLineDTO(
    val id: String,
    val title: String? = null,
    val subtitle: String? = null,
    val color: String? = null,
    val canonical: String? = null,
    val exclusive: String? = null,
    val itemId: String? = null,
    val verticalId: String? = null,
    val verticalName: String? = null,
    val linkDTO: LinkDTO? = null,
    val mediaDTO: MediaDTO? = null,
    val elementDTOs: List<BottomLineElementDTO> = listOf(),
    val moreDTOs: List<BottomLineDTO> = listOf(),
): Serializable
