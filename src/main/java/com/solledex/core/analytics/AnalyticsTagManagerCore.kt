/*
 * Sends analytics events to two places: each event goes to the Tag Manager data layer as a
 * string-keyed map and to Firebase Analytics with its original Bundle. Screen views, general
 * events and bare event names all pass through sendLogEvent. User properties go to Firebase only.
 * Both instances are fetched from the held context on every call.
 */
package com.solledex.core.analytics

import android.content.Context
import android.os.Bundle
import android.util.Log
import com.google.android.gms.tagmanager.TagManager
import com.google.firebase.analytics.FirebaseAnalytics
import com.solledex.core.analytics.entities.events.GeneralEvent
import com.solledex.core.analytics.entities.events.ScreenViewEvent
import com.solledex.core.utils.kotlin_extensions.logD

class AnalyticsTagManagerCore(val context: Context) {

    fun sendScreenView(screenViewEvent: ScreenViewEvent) {
        Log.e("sendScreenView", "sendScreenView -> screenViewEvent = $screenViewEvent")

        // The same Bundle is sent under two event names, so each screen view produces two events
        // in each destination.
        sendLogEvent(EVENT_SCREEN_VIEW, screenViewEvent.getParams())
        sendLogEvent(EVENT_SCREEN_VIEW_CUSTOM, screenViewEvent.getParams())
    }

    fun sendEvent(generalEvent: GeneralEvent) {
        logD(this, "sendEvent(GeneralEvent) -> GeneralEvent = $generalEvent")

        sendLogEvent(generalEvent.eventName, generalEvent.params)
    }

    fun sendEvent(eventName: String) {
        logD(this, "sendEvent(EventName) -> eventName = $eventName")

        sendLogEvent(eventName, null)
    }

    fun setUserProperty(key: String, value: String) {
        logD(this, "setUserProperty -> key = $key, value = $value")

        getAnalytics().setUserProperty(key, value)
    }

    private fun sendLogEvent(eventName: String, params: Bundle?) {
        // A null here, whether there are no params or any value is null, makes the data layer get
        // an empty map while Firebase still gets the full bundle. For example, {a="x", b=null}
        // pushes {} but logs both keys.
        val stringObjectMap = if (params != null) {
            bundleToMap(params)
        } else {
            null
        }

        // The data layer is always pushed before Firebase logs the event.
        TagManager.getInstance(context).dataLayer.pushEvent(eventName,
            stringObjectMap?.toMutableMap() ?: mutableMapOf())

        getAnalytics().logEvent(eventName, params)
    }

    private fun getAnalytics(): FirebaseAnalytics = FirebaseAnalytics.getInstance(context)

    companion object {
        const val EVENT_GENERAL = "GA_events"
        const val EVENT_PUSH = "GA_push_events"
        const val EVENT_UTM = "GA_traffic_events"
        const val EVENT_SCREEN_VIEW = "screenView"
        const val EVENT_SCREEN_VIEW_CUSTOM = "screen_view"

        const val KEY_EVENT_RESULT = "result"
        const val KEY_EVENT_CATEGORY = "event_category"
        const val KEY_EVENT_ACTION = "event_action"
        const val KEY_EVENT_LABEL = "event_label"
        const val KEY_EVENT_POSITION = "event_position"

        const val KEY_SCREEN_NAME = "screen_name"
        const val KEY_SCREEN_LABEL = "screen_label"
        const val KEY_SCREEN_TYPE = "screen_type"

        // Returns null as soon as any value in the bundle is null
        fun bundleToMap(extras: Bundle): Map<String, Any>? {
            // Copies every key of the bundle into a new map; an empty bundle yields an empty map,
            // not null.
            val map = HashMap<String, Any>()
            val ks = extras.keySet()
            val iterator = ks.iterator()
            while (iterator.hasNext()) {
                val key = iterator.next() as String
                extras.get(key).let {
                    if (it != null) {
                        map[key] = it
                    } else return null
                }
            }
            return map
        }
    }
}
