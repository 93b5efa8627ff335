package com.solledex.data.sources.analytics.metadata_entities.events.pull_to_refresh

import com.solledex.core.analytics.entities.BaseMetadataModel
import com.solledex.data.sources.analytics.metadata_entities.screen_metadata.base.BaseScreenMetadata

class PullToRefreshEventMetadata(
    screenType: PullToRefreshScreenType,
    screenMetadata: BaseScreenMetadata
) : BaseMetadataModel() {

    /** The refreshed screen; label is what the event reports for it. */
    sealed class PullToRefreshScreenType(val action: String, val label: String?) {
        object HomePage : PullToRefreshScreenType("homepage", null)
        class Vertical(verticalName: String?) : PullToRefreshScreenType("vertical", verticalName)
        object Category : PullToRefreshScreenType("category", null)
        class Item(itemId: String) : PullToRefreshScreenType("item", itemId)
    }

    init {
        addAll(screenMetadata.params)
        addCategory("pull_to_refresh")
        addAction(screenType.action)
        screenType.label?.let { addLabel(it) }
    }
}
