package com.solledex.data.sources.analytics.metadata_entities.events.feed

import com.solledex.core.analytics.entities.BaseMetadataModel

class FeedDailyTipClickEventMetadata(isMainVertical: Boolean) : BaseMetadataModel() {
    init {
        addCategory(if (isMainVertical) "homepage" else "feed")
        addAction("daily_tip")
    }
}
