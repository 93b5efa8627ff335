package com.solledex.data.sources.analytics.metadata_entities.events.push

import com.solledex.core.analytics.entities.BaseMetadataModel

class ReadMailMetadata : BaseMetadataModel() {
    init {
        addCategory("push")
        addAction("read_mail")
    }
}
