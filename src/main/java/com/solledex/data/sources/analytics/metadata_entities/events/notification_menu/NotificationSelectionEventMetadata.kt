package com.solledex.data.sources.analytics.metadata_entities.events.notification_menu

import com.solledex.core.analytics.entities.BaseMetadataModel

/** The notifications switch of the settings. */
class NotificationSelectionEventMetadata(enabled: Boolean) : BaseMetadataModel() {
    init {
        addCategory("settings")
        addAction("notifications")
        addLabel(if (enabled) "on" else "off")
    }
}
