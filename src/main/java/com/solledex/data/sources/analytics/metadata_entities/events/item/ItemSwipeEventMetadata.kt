package com.solledex.data.sources.analytics.metadata_entities.events.item

import com.solledex.core.analytics.entities.BaseMetadataModel
import com.solledex.data.entities.item.ItemDTO
import com.solledex.data.sources.analytics.metadata_entities.screen_metadata.base.BaseScreenMetadata

class ItemSwipeEventMetadata(
    itemDto: ItemDTO,
    verticalName: String?,
    screenMetadata: BaseScreenMetadata
) : BaseMetadataModel() {
    init {
        addAll(screenMetadata.params)
        addAll(ItemMetadata(itemDto).params)
        addCategory("item")
        addAction("swipe")
        verticalName?.let { addLabel(it) }
    }
}
