package com.solledex.presentation.feed.fragment.entities.feed_items.params

import com.solledex.data.entities.feed.MagazineItemDto

/**
 * A magazine row: its layout type, the logo url (style) and its items, the first being the header.
 */
class PresentationMagazineItemParams(
    val magazineType: MagazineType,
    val style: String?,
    val items: List<MagazineItemDto>
)
