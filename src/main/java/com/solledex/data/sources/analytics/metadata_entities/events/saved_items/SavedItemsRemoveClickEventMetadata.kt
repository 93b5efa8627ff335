package com.solledex.data.sources.analytics.metadata_entities.events.saved_items

import com.solledex.core.analytics.entities.BaseMetadataModel

class SavedItemsRemoveClickEventMetadata : BaseMetadataModel() {
    init {
        addCategory("saved_items")
        addAction("remove")
    }
}
