package com.solledex.data.sources.analytics.metadata_entities.events.notification_menu

import com.solledex.core.analytics.entities.BaseMetadataModel
import com.solledex.core.utils.ApplicationUtil

class FontSizeSelectionEventMetadata(fontSize: ApplicationUtil.Companion.FontSize) : BaseMetadataModel() {
    init {
        addCategory("settings")
        addAction("font_size")
        addLabel(fontSize.name.lowercase())
    }
}
