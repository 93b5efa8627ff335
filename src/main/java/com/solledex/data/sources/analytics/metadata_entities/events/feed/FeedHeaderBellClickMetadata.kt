package com.solledex.data.sources.analytics.metadata_entities.events.feed

import com.solledex.core.analytics.entities.BaseMetadataModel

class FeedHeaderBellClickMetadata(topicName: String?) : BaseMetadataModel() {
    init {
        addCategory("feed")
        addAction("header_bell")
        topicName?.let { addLabel(it) }
    }
}
