package com.solledex.data.sources.analytics.metadata_entities.screen_metadata.base

import com.solledex.core.analytics.AnalyticsTagManagerCore.Companion.KEY_SCREEN_NAME
import com.solledex.core.analytics.AnalyticsTagManagerCore.Companion.KEY_SCREEN_TYPE
import com.solledex.core.analytics.entities.BaseMetadataModel

/**
 * The parameters of a screen view. screenType is the kind of screen ("vertical", "item"...); the
 * screen name, when the screen has one, goes under screen_name.
 */
open class BaseScreenMetadata(val screenType: String) : BaseMetadataModel() {

    init {
        add(KEY_SCREEN_TYPE, screenType)
    }

    /**
     * The name the screen view is sent under: the screen_name parameter, else the screen type.
     */
    val screenName: String
        get() = params.getString(KEY_SCREEN_NAME) ?: screenType

    /**
     * Adds one parameter: text, numbers and flags keep their type, anything else is stored as its
     * text; null values are left out.
     */
    fun add(param: String, value: Any?) {
        when (value) {
            null -> Unit
            is String -> params.putString(param, value)
            is Int -> params.putInt(param, value)
            is Long -> params.putLong(param, value)
            is Double -> params.putDouble(param, value)
            is Boolean -> params.putBoolean(param, value)
            else -> params.putString(param, value.toString())
        }
    }

    override fun toString() = "${javaClass.simpleName}(params=$params)"
}
