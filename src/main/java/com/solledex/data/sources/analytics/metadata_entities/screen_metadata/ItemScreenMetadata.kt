package com.solledex.data.sources.analytics.metadata_entities.screen_metadata

import com.solledex.core.analytics.AnalyticsTagManagerCore.Companion.KEY_SCREEN_NAME
import com.solledex.data.sources.analytics.metadata_entities.events.item.ItemMetadata
import com.solledex.data.sources.analytics.metadata_entities.screen_metadata.VerticalFeedScreenMetadata.Companion.KEY_CATEGORY_NAME
import com.solledex.data.sources.analytics.metadata_entities.screen_metadata.VerticalFeedScreenMetadata.Companion.KEY_VERTICAL_ID
import com.solledex.data.sources.analytics.metadata_entities.screen_metadata.VerticalFeedScreenMetadata.Companion.KEY_VERTICAL_NAME
import com.solledex.data.sources.analytics.metadata_entities.screen_metadata.base.BaseScreenMetadata

/**
 * The item page; the item's own parameters come from itemMetadata.
 */
class ItemScreenMetadata(
    val verticalId: String?,
    val verticalName: String?,
    val categoryName: String?,
    val itemId: String,
    val pathId: String?,
    val itemMetadata: ItemMetadata,
    val fromSwipe: Boolean
) : BaseScreenMetadata("item") {
    init {
        addAll(itemMetadata.params)
        add(KEY_SCREEN_NAME, itemMetadata.params.getString(ItemMetadata.KEY_ITEM_TITLE) ?: itemId)
        add(KEY_VERTICAL_ID, verticalId)
        add(KEY_VERTICAL_NAME, verticalName)
        add(KEY_CATEGORY_NAME, categoryName)
        add(ItemMetadata.KEY_ITEM_ID, itemId)
        add(KEY_PATH_ID, pathId)
        add(KEY_FROM_SWIPE, fromSwipe.toString())
    }

    companion object {
        const val KEY_PATH_ID = "path_id"
        const val KEY_FROM_SWIPE = "from_swipe"
    }
}
