package com.solledex.data.sources.analytics.metadata_entities.events.notification_menu

import com.solledex.core.analytics.entities.BaseMetadataModel

class SupportEventMetadata : BaseMetadataModel() {
    init {
        addCategory("settings")
        addAction("support")
    }
}
