package com.solledex.data.sources.analytics.metadata_entities.events.item

import com.solledex.core.analytics.entities.BaseMetadataModel
import com.solledex.data.entities.item.ItemDTO
import com.solledex.data.sources.analytics.metadata_entities.screen_metadata.base.BaseScreenMetadata

/**
 * A click on an item of a feed: the label is the feed's name ("homepage" for the main vertical)
 * and the position the item's place in the feed.
 */
class ItemClickEventMetadata(
    itemDTO: ItemDTO,
    isMainVertical: Boolean,
    verticalOrCategoryName: String?,
    screenMetadata: BaseScreenMetadata
) : BaseMetadataModel() {
    init {
        addAll(screenMetadata.params)
        addAll(ItemMetadata(itemDTO).params)
        addCategory("feed")
        addAction("item_click")
        (if (isMainVertical) "homepage" else verticalOrCategoryName)?.let { addLabel(it) }
        itemDTO.analyticsPosition?.let { addPosition(it) }
    }
}
