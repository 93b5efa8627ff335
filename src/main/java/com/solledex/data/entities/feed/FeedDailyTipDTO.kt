/*
 * Pairs a list of ItemDTO entries with an optional color string.
 */
package com.solledex.data.entities.feed

import com.solledex.data.entities.item.ItemDTO

data class FeedDailyTipDTO(
        val itemDTOs: List<ItemDTO>,
        val color: String?
)
