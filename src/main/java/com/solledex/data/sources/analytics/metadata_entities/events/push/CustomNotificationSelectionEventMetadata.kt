package com.solledex.data.sources.analytics.metadata_entities.events.push

import com.solledex.core.analytics.entities.BaseMetadataModel

/** The personal (custom) notifications switch of the settings. */
class CustomNotificationSelectionEventMetadata(enabled: Boolean) : BaseMetadataModel() {
    init {
        addCategory("settings")
        addAction("custom_notifications")
        addLabel(if (enabled) "on" else "off")
    }
}
