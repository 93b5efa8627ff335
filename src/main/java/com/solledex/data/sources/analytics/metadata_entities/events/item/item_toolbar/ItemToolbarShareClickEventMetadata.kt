package com.solledex.data.sources.analytics.metadata_entities.events.item.item_toolbar

import com.solledex.core.analytics.entities.BaseMetadataModel

class ItemToolbarShareClickEventMetadata(label: String) : BaseMetadataModel() {
    init {
        addCategory("item_toolbar")
        addAction("share")
        addLabel(label)
    }
}
