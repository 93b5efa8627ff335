package com.solledex.data.sources.analytics.metadata_entities.events.feed

import com.solledex.core.analytics.entities.BaseMetadataModel

class FeedReadMoreButtonClickMetadata(label: String?) : BaseMetadataModel() {
    init {
        addCategory("feed")
        addAction("read_more")
        label?.let { addLabel(it) }
    }
}
