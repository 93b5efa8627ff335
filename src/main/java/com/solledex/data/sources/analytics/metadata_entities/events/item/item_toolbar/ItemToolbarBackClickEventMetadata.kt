package com.solledex.data.sources.analytics.metadata_entities.events.item.item_toolbar

import com.solledex.core.analytics.entities.BaseMetadataModel

class ItemToolbarBackClickEventMetadata : BaseMetadataModel() {
    init {
        addCategory("item_toolbar")
        addAction("back")
    }
}
