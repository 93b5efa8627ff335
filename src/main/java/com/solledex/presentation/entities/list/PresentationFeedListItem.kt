package com.solledex.presentation.entities.list

import java.util.UUID

/**
 * One row of a feed list. viewType picks the row's view holder; sectionId groups the rows under
 * their section header. uniqueKey tells rows apart when the list is updated: each item gets its
 * own, and an item that replaces a row in place takes the old row's key through uKey.
 */
abstract class PresentationFeedListItem<T : Any>(
    val feedItemType: T,
    var sectionId: Int = 0
) {
    abstract val viewType: Int

    var uKey: String = UUID.randomUUID().toString()

    val uniqueKey: String
        get() = uKey
}
