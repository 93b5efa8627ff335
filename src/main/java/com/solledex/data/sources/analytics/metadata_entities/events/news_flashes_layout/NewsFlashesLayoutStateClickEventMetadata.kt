package com.solledex.data.sources.analytics.metadata_entities.events.news_flashes_layout

import com.solledex.core.analytics.entities.BaseMetadataModel

/** The news flashes strip of the feed; state is "expand" or "collapse". */
class NewsFlashesLayoutStateClickEventMetadata(state: String) : BaseMetadataModel() {
    init {
        addCategory("news_flashes_layout")
        addAction("state")
        addLabel(state)
    }
}
