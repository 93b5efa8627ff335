/*
 * A screen view whose parameters live in its metadata model's bundle, filled with the name and
 * optional label at construction.
 */
package com.solledex.core.analytics.entities.events

import com.solledex.core.analytics.AnalyticsTagManagerCore.Companion.KEY_SCREEN_LABEL
import com.solledex.core.analytics.AnalyticsTagManagerCore.Companion.KEY_SCREEN_NAME
import com.solledex.core.analytics.entities.BaseMetadataModel

data class ScreenViewEvent @JvmOverloads constructor(val screenName: String,
                           val screenLabel: String? = null,
                           var metadataModel: BaseMetadataModel? = BaseMetadataModel()) {

    init {
        // A passed-in model is changed in place. If it is null, nothing is stored and getParams
        // returns null.
        metadataModel?.add(KEY_SCREEN_NAME, screenName)
        screenLabel?.let { metadataModel?.add(KEY_SCREEN_LABEL, it) }
    }

    fun getParams() = metadataModel?.params
}
