/*
 * Describes one media item by its URL, an optional credit and an integer media type.
 */
package com.solledex.data.sources.db_room.entities

data class RoomMedia(
    val url : String,
    val credit : String? = null,
    var mediaType : Int) {
    /**
     * Each constant carries the integer stored in mediaType, so IMAGE is 1 and VIDEO is 2.
     */
    enum class MediaType(val type: Int) {
        IMAGE(TYPE_IMAGE),
        VIDEO(TYPE_VIDEO)
    }
    companion object {
        private const val TYPE_IMAGE = 1
        private const val TYPE_VIDEO = 2
    }
}
