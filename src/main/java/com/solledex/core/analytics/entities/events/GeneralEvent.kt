package com.solledex.core.analytics.entities.events

import com.solledex.core.analytics.entities.BaseMetadataModel

/**
 * An analytics event: its name and the parameters of its metadata model (null without one).
 */
data class GeneralEvent @JvmOverloads constructor(
    val eventName: String,
    val metadataModel: BaseMetadataModel? = null
) {
    val params
        get() = metadataModel?.params
}
