package com.solledex.data.sources.analytics.metadata_entities.events.news_flashes

import com.solledex.core.analytics.entities.BaseMetadataModel

/** state is "expand" or "collapse". */
class NewsFlashesStateClickEventMetadata(state: String) : BaseMetadataModel() {
    init {
        addCategory("news_flashes")
        addAction("state")
        addLabel(state)
    }
}
