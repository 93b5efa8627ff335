package com.solledex.data.sources.analytics.metadata_entities.events.notification_menu

import com.solledex.core.analytics.entities.BaseMetadataModel
import com.solledex.core.utils.ApplicationUtil

class ThemeSelectionEventMetadata(theme: ApplicationUtil.Companion.Theme) : BaseMetadataModel() {
    init {
        addCategory("settings")
        addAction("theme")
        addLabel(theme.name.lowercase())
    }
}
