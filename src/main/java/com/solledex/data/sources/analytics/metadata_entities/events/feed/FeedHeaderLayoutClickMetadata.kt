package com.solledex.data.sources.analytics.metadata_entities.events.feed

import com.solledex.core.analytics.entities.BaseMetadataModel

class FeedHeaderLayoutClickMetadata(label: String?) : BaseMetadataModel() {
    init {
        addCategory("feed")
        addAction("header_layout")
        label?.let { addLabel(it) }
    }
}
