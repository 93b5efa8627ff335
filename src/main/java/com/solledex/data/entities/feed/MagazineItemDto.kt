/*
 * Holds one magazine entry; every field is mutable and defaults to null.
 */
package com.solledex.data.entities.feed

data class MagazineItemDto(
    var title: String? = null,
    var subTitle: String? = null,
    var preTitle: String? = null,
    var writer: String? = null,
    var canonicalUrl: String? = null,
    var mediaUrl: String? = null
)
