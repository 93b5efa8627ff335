package com.solledex.data.sources.analytics.metadata_entities.events.feed

import com.solledex.core.analytics.entities.BaseMetadataModel

class FeedNavigationItemClickMetadata(label: String?) : BaseMetadataModel() {
    init {
        addCategory("feed")
        addAction("navigation_item")
        label?.let { addLabel(it) }
    }
}
