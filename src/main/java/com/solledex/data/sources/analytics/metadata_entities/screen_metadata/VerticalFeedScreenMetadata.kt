package com.solledex.data.sources.analytics.metadata_entities.screen_metadata

import com.solledex.core.analytics.AnalyticsTagManagerCore.Companion.KEY_SCREEN_NAME
import com.solledex.data.sources.analytics.metadata_entities.screen_metadata.base.BaseScreenMetadata

class VerticalFeedScreenMetadata(
    val verticalId: String?,
    val verticalName: String?
) : BaseScreenMetadata("vertical") {
    init {
        add(KEY_SCREEN_NAME, verticalName)
        add(KEY_VERTICAL_ID, verticalId)
        add(KEY_VERTICAL_NAME, verticalName)
    }

    companion object {
        const val KEY_VERTICAL_ID = "vertical_id"
        const val KEY_VERTICAL_NAME = "vertical_name"
        const val KEY_CATEGORY_NAME = "category_name"
    }
}
