package com.solledex.data.entities.navigation

import com.solledex.data.entities.media.MediaDTO
import java.io.Serializable

/**
 * A menu or navigation bar entry.
 */
data class NavigationItemDTO(
    val linkDTO: LinkDTO,
    val title: String,
    val color: String? = null,
    val iconLight: MediaDTO.Image? = null,
    val iconDark: MediaDTO.Image? = null,
    val verticalEName: String? = null,
    val isExclusive: String? = null,
    val domain: String? = null,
) : Serializable
