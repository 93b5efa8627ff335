package com.solledex.data.sources.analytics.metadata_entities.events.push

import com.solledex.core.analytics.entities.BaseMetadataModel

class NotificationTopicSelectionEventMetadata(topicName: String, enabled: Boolean) : BaseMetadataModel() {
    init {
        addCategory("settings")
        addAction(if (enabled) "topic_on" else "topic_off")
        addLabel(topicName)
    }
}
