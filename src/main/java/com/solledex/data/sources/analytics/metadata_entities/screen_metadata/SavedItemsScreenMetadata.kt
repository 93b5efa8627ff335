package com.solledex.data.sources.analytics.metadata_entities.screen_metadata

import com.solledex.core.analytics.AnalyticsTagManagerCore.Companion.KEY_SCREEN_NAME
import com.solledex.data.sources.analytics.metadata_entities.screen_metadata.base.BaseScreenMetadata

class SavedItemsScreenMetadata : BaseScreenMetadata("saved_items") {
    init {
        add(KEY_SCREEN_NAME, "SavedItems")
    }
}
