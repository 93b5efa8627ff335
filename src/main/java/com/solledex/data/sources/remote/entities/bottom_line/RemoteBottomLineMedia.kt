package com.solledex.data.sources.remote.entities.bottom_line

/**
 * type: 1 image, 2 video.
 */
data class RemoteBottomLineMedia(
    val type: Int? = null,
    val url: String? = null,
    val credit: String? = null,
)
