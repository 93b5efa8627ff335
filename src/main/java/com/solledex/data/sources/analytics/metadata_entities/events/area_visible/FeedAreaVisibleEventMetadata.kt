package com.solledex.data.sources.analytics.metadata_entities.events.area_visible

import com.solledex.core.analytics.entities.BaseMetadataModel

/**
 * An area of the feed came into view; areaName names it.
 */
open class FeedAreaVisibleEventMetadata(areaName: String) : BaseMetadataModel() {
    init {
        addCategory("feed")
        addAction("area_visible")
        addLabel(areaName)
    }
}
