package com.solledex.data.entities.media

import java.io.Serializable

/**
 * An image or a video by url, with an optional credit line. Serializable, as the DTOs holding it
 * are passed in bundles.
 */
sealed class MediaDTO : Serializable {
    abstract val url: String
    abstract val credit: String?

    data class Image(
        override val url: String,
        override val credit: String? = null
    ) : MediaDTO()

    data class Video(
        override val url: String,
        override val credit: String? = null
    ) : MediaDTO()
}
