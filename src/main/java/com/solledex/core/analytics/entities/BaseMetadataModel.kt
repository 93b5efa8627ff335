/*
 * Collects analytics parameters in one Bundle that events read directly through params, with
 * helpers that write the shared event keys.
 */
package com.solledex.core.analytics.entities

import android.os.Bundle
import com.solledex.core.analytics.AnalyticsTagManagerCore.Companion.KEY_EVENT_ACTION
import com.solledex.core.analytics.AnalyticsTagManagerCore.Companion.KEY_EVENT_CATEGORY
import com.solledex.core.analytics.AnalyticsTagManagerCore.Companion.KEY_EVENT_LABEL
import com.solledex.core.analytics.AnalyticsTagManagerCore.Companion.KEY_EVENT_POSITION
import com.solledex.core.utils.kotlin_extensions.logE

open class BaseMetadataModel {

    val params = Bundle()

    fun add(key: String, value: String?) {

        // Null values are skipped and logged, so add never stores a null.
        if (value != null) {
            params.putString(key, value)
        } else {
            logE(this, "add() -> Value not added -> key = $key, value = null")
        }
    }

    fun addCategory(category: String) = add(KEY_EVENT_CATEGORY, category)

    fun addLabel(label: String) = add(KEY_EVENT_LABEL, label)

    fun addAction(action: String) = add(KEY_EVENT_ACTION, action)

    fun addPosition(position: String) = add(KEY_EVENT_POSITION, position)

    /**
     * putAll overwrites keys that are already present and can bring in null values, which make
     * bundleToMap drop the whole map.
     */
    fun addAll(bundle: Bundle) = params.putAll(bundle)

    override fun toString() = "BaseMetadataModel(params=$params)"
}
