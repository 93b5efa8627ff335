package com.solledex.data.sources.analytics.metadata_entities.screen_metadata

import com.solledex.core.analytics.AnalyticsTagManagerCore.Companion.KEY_SCREEN_NAME
import com.solledex.data.sources.analytics.metadata_entities.screen_metadata.base.BaseScreenMetadata

class MenuScreenMetadata : BaseScreenMetadata("menu") {
    init {
        add(KEY_SCREEN_NAME, "Menu")
    }
}
