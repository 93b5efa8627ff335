package com.solledex.data.sources.analytics.metadata_entities.events.item

import com.solledex.core.analytics.entities.BaseMetadataModel
import com.solledex.data.entities.item.ItemDTO

/**
 * The parameters describing an item.
 */
class ItemMetadata(itemDto: ItemDTO) : BaseMetadataModel() {

    init {
        add(KEY_ITEM_ID, itemDto.id)
        add(KEY_ITEM_TITLE, itemDto.title)
        add(KEY_ITEM_WRITER, itemDto.writerName)
        add(KEY_ITEM_VERTICAL, itemDto.verticalName)
        add(KEY_ITEM_CATEGORY, itemDto.categoryName)
        add(KEY_ITEM_TAGS, itemDto.tags?.joinToString(","))
        add(KEY_ITEM_PUBLICATION_DATE, itemDto.unixPublicationDate?.toString())
    }

    companion object {
        const val KEY_ITEM_ID = "item_id"
        const val KEY_ITEM_TITLE = "item_title"
        const val KEY_ITEM_WRITER = "item_writer"
        const val KEY_ITEM_VERTICAL = "item_vertical"
        const val KEY_ITEM_CATEGORY = "item_category"
        const val KEY_ITEM_TAGS = "item_tags"
        const val KEY_ITEM_PUBLICATION_DATE = "item_publication_date"
    }
}
