package com.solledex.data.sources.analytics.metadata_entities.events.saved_items

import com.solledex.core.analytics.entities.BaseMetadataModel

class SavedItemsItemClickEventMetadata(itemId: String) : BaseMetadataModel() {
    init {
        addCategory("saved_items")
        addAction("item_click")
        addLabel(itemId)
    }
}
