package com.solledex.data.sources.analytics.metadata_entities.events.saved_items

import com.solledex.core.analytics.entities.BaseMetadataModel

class SavedItemsMarkViewedClickEventMetadata(setAsViewed: Boolean) : BaseMetadataModel() {
    init {
        addCategory("saved_items")
        addAction("mark_viewed")
        addLabel(if (setAsViewed) "viewed" else "not_viewed")
    }
}
