package com.solledex.data.sources.analytics.metadata_entities.events.news_flashes_layout

import com.solledex.core.analytics.entities.BaseMetadataModel

/** label tells where "see all" was tapped: "header" or "body". */
class NewsFlashesLayoutSeeAllClickEventMetadata(label: String) : BaseMetadataModel() {
    init {
        addCategory("news_flashes_layout")
        addAction("see_all")
        addLabel(label)
    }
}
