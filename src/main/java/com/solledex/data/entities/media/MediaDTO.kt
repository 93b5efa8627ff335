package com.solledex.data.entities.media

import java.io.Serializable

/**
 * An image or a video by url, with an optional credit line. Serializable, as the DTOs holding it
 * are passed in bundles.
 */
sealed class MediaDTO : Serializable {
    abstract val url: String
    abstract val credit: String?

    /**
     * Built from a url that may be missing: a null url is kept as an empty one.
     */
    class Image(
        url: String?,
        override val credit: String? = null
    ) : MediaDTO() {
        override val url: String = url ?: ""

        override fun equals(other: Any?): Boolean =
            other is Image && other.url == url && other.credit == credit

        override fun hashCode(): Int = 31 * url.hashCode() + (credit?.hashCode() ?: 0)

        override fun toString(): String = "Image(url=$url, credit=$credit)"
    }

    data class Video(
        override val url: String,
        override val credit: String? = null
    ) : MediaDTO()
}
