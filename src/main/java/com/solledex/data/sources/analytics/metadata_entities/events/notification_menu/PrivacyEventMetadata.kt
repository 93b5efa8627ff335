package com.solledex.data.sources.analytics.metadata_entities.events.notification_menu

import com.solledex.core.analytics.entities.BaseMetadataModel

class PrivacyEventMetadata : BaseMetadataModel() {
    init {
        addCategory("settings")
        addAction("privacy")
    }
}
