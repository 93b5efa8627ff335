/*
 * Maps each placement object to a widget id string; VERTICAL_MIDDLE and CATEGORY_MIDDLE share
 * "SDK_4".
 */
package com.solledex.data.sources.ads

sealed class OutbrainAdType(val widgetId:String) {
    object MAIN_MIDDLE:OutbrainAdType("SDK_2")
    object VERTICAL_MIDDLE:OutbrainAdType("SDK_4")
    object CATEGORY_MIDDLE:OutbrainAdType("SDK_4")
}
