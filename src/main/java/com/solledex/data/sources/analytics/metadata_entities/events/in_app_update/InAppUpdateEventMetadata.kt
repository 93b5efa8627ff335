package com.solledex.data.sources.analytics.metadata_entities.events.in_app_update

import com.solledex.core.analytics.entities.BaseMetadataModel

/**
 * The in-app update flow; updateType is Play's AppUpdateType (0 flexible, 1 immediate).
 */
class InAppUpdateEventMetadata(updateType: Int) : BaseMetadataModel() {
    init {
        addCategory("in_app_update")
        addLabel(if (updateType == IMMEDIATE) "immediate" else "flexible")
    }

    companion object {
        private const val IMMEDIATE = 1
    }

    /** Not a Play type: what the in-app update screen reports before it knows one (InAppUpdater's -1). */
    object UpdateType {
        const val FAILED = -1
    }
}
