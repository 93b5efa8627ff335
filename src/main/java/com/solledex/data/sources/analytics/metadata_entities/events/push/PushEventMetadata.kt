package com.solledex.data.sources.analytics.metadata_entities.events.push

import com.solledex.core.analytics.entities.BaseMetadataModel
import com.solledex.data.entities.analytics.PushEventDTO

/**
 * A push received or opened, with what it carried.
 */
class PushEventMetadata(pushEventDTO: PushEventDTO) : BaseMetadataModel() {
    init {
        addCategory("push")
        addAction(pushEventDTO.action.name.lowercase())
        pushEventDTO.pushTitle?.let { addLabel(it) }
        add(KEY_PUSH_CONTENT, pushEventDTO.pushContent)
        add(KEY_PUSH_ITEM_ID, pushEventDTO.pushItemId)
        add(KEY_PUSH_VERTICAL_NAME, pushEventDTO.pushVerticalName)
        add(KEY_PUSH_IMAGE_URL, pushEventDTO.pushImageUrl)
        add(KEY_PUSH_RECEIVE_DATE, pushEventDTO.pushReceiveDate)
        add(KEY_PUSH_RECEIVE_HOUR, pushEventDTO.pushReceiveHour)
        add(KEY_PUSH_SILENT, pushEventDTO.silent?.toString())
    }

    companion object {
        const val KEY_PUSH_CONTENT = "push_content"
        const val KEY_PUSH_ITEM_ID = "push_item_id"
        const val KEY_PUSH_VERTICAL_NAME = "push_vertical_name"
        const val KEY_PUSH_IMAGE_URL = "push_image_url"
        const val KEY_PUSH_RECEIVE_DATE = "push_receive_date"
        const val KEY_PUSH_RECEIVE_HOUR = "push_receive_hour"
        const val KEY_PUSH_SILENT = "push_silent"
    }
}
