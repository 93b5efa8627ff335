package com.solledex.data.sources.analytics.metadata_entities.events.news_flashes

import com.solledex.core.analytics.entities.BaseMetadataModel

class NewsFlashesShareClickEventMetadata : BaseMetadataModel() {
    init {
        addCategory("news_flashes")
        addAction("share")
    }
}
