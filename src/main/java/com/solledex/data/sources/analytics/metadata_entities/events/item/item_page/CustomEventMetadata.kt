package com.solledex.data.sources.analytics.metadata_entities.events.item.item_page

import android.os.Bundle
import com.solledex.core.analytics.entities.BaseMetadataModel

/**
 * An event the item page reports with its own parameters, sent as given.
 */
class CustomEventMetadata(params: Bundle) : BaseMetadataModel() {
    init {
        addAll(params)
    }
}
