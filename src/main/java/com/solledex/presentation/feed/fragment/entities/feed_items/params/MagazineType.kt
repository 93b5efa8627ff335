package com.solledex.presentation.feed.fragment.entities.feed_items.params

/**
 * Which header and item layouts a magazine row uses.
 */
enum class MagazineType {
    Default,
    Small,
    Big
}
