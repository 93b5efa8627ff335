package com.solledex.data.sources.analytics.metadata_entities.user_property

import com.solledex.core.analytics.entities.BaseMetadataModel

/**
 * The user property listing the subscribed notification topics, as comma-separated ids ("none"
 * for no topic).
 */
class TopicSelectionUserPropertyMetadata(topicSelectionUserPropertyValue: List<String>) : BaseMetadataModel() {
    init {
        add(
            KEY_TOPIC_SELECTION,
            topicSelectionUserPropertyValue.joinToString(",").ifEmpty { "none" }
        )
    }

    companion object {
        const val KEY_TOPIC_SELECTION = "topic_selection"
    }
}
