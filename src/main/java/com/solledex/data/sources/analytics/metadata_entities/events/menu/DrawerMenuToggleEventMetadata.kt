package com.solledex.data.sources.analytics.metadata_entities.events.menu

import com.solledex.core.analytics.entities.BaseMetadataModel
import com.solledex.data.sources.analytics.metadata_entities.screen_metadata.base.BaseScreenMetadata

/**
 * The drawer menu opened or closed on a screen; the event name tells which.
 */
class DrawerMenuToggleEventMetadata(screenMetadata: BaseScreenMetadata) : BaseMetadataModel() {
    init {
        addAll(screenMetadata.params)
        addCategory("menu")
        addLabel(screenMetadata.screenName)
    }
}
