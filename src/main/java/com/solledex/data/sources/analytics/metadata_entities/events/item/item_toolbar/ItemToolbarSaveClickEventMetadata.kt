package com.solledex.data.sources.analytics.metadata_entities.events.item.item_toolbar

import com.solledex.core.analytics.entities.BaseMetadataModel

/**
 * save is true when the item was saved and false when it was removed from the saved items.
 */
class ItemToolbarSaveClickEventMetadata(save: Boolean) : BaseMetadataModel() {
    init {
        addCategory("item_toolbar")
        addAction("save")
        addLabel(if (save) "save" else "unsave")
    }
}
