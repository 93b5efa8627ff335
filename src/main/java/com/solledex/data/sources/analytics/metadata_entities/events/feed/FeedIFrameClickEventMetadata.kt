package com.solledex.data.sources.analytics.metadata_entities.events.feed

import com.solledex.core.analytics.entities.BaseMetadataModel
import com.solledex.data.entities.feed.IFrameDTO

class FeedIFrameClickEventMetadata(iFrameDTO: IFrameDTO, isMainVertical: Boolean) : BaseMetadataModel() {
    init {
        addCategory(if (isMainVertical) "homepage" else "feed")
        addAction("iframe")
        addLabel(iFrameDTO.title ?: iFrameDTO.iFrameSrc)
    }
}
