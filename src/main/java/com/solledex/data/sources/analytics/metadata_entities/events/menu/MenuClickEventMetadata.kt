package com.solledex.data.sources.analytics.metadata_entities.events.menu

import com.solledex.core.analytics.entities.BaseMetadataModel
import com.solledex.data.sources.analytics.metadata_entities.screen_metadata.base.BaseScreenMetadata

/**
 * A click in the drawer menu: the action is the menu section (box) and the label the item's title.
 */
class MenuClickEventMetadata(
    menuItemTitle: String?,
    boxNameType: BoxNameType,
    screenMetadata: BaseScreenMetadata
) : BaseMetadataModel() {

    sealed class BoxNameType(val boxName: String) {
        object RecentlyUsed : BoxNameType("recently_used")
        object Channels : BoxNameType("channels")
        object Apps : BoxNameType("apps")
        object UseFull : BoxNameType("useful")
        object Settings : BoxNameType("settings")
    }

    init {
        addAll(screenMetadata.params)
        addCategory("menu")
        addAction(boxNameType.boxName)
        menuItemTitle?.let { addLabel(it) }
    }
}
