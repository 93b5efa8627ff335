package com.solledex.data.sources.analytics.metadata_entities.screen_metadata

import com.solledex.core.analytics.AnalyticsTagManagerCore.Companion.KEY_SCREEN_NAME
import com.solledex.data.sources.analytics.metadata_entities.screen_metadata.VerticalFeedScreenMetadata.Companion.KEY_CATEGORY_NAME
import com.solledex.data.sources.analytics.metadata_entities.screen_metadata.VerticalFeedScreenMetadata.Companion.KEY_VERTICAL_ID
import com.solledex.data.sources.analytics.metadata_entities.screen_metadata.VerticalFeedScreenMetadata.Companion.KEY_VERTICAL_NAME
import com.solledex.data.sources.analytics.metadata_entities.screen_metadata.base.BaseScreenMetadata

class CategoryFeedScreenMetadata(
    val verticalId: String?,
    val verticalName: String?,
    val categoryName: String?
) : BaseScreenMetadata("category") {
    init {
        add(KEY_SCREEN_NAME, categoryName ?: verticalName)
        add(KEY_VERTICAL_ID, verticalId)
        add(KEY_VERTICAL_NAME, verticalName)
        add(KEY_CATEGORY_NAME, categoryName)
    }
}
