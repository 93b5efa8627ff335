package com.solledex.data.repositories_impl

import android.content.Context
import androidx.core.app.NotificationManagerCompat
import com.solledex.core.analytics.AnalyticsTagManagerCore
import com.solledex.core.analytics.entities.BaseMetadataModel
import com.solledex.core.analytics.entities.events.GeneralEvent
import com.solledex.core.analytics.entities.events.ScreenViewEvent
import com.solledex.core.utils.UrlUtil
import com.solledex.core.utils.kotlin_extensions.logD
import com.solledex.data.entities.analytics.PushEventDTO
import com.solledex.data.repositories.AnalyticsRepository
import com.solledex.data.sources.analytics.metadata_entities.events.push.PushEventMetadata
import com.solledex.data.sources.analytics.metadata_entities.screen_metadata.base.BaseScreenMetadata
import com.solledex.data.sources.prefs.PrefsHelper
import com.solledex.domain.entities.analytics.AnalyticsEventType

/**
 * Sends the app's analytics (screen views, events, user properties) through the analytics core.
 */
class AnalyticsRepositoryImpl(
    private val context: Context,
    private val analyticsTagManagerCore: AnalyticsTagManagerCore,
    private val prefsHelper: PrefsHelper
) : AnalyticsRepository {

    companion object {
        const val USER_PROPERTY_NOTIFICATIONS_ENABLED = "notifications_enabled"
        const val USER_PROPERTY_DEVICE_NOTIFICATIONS_ENABLED = "device_notifications_enabled"
        const val USER_PROPERTY_PERSONAL_NOTIFICATIONS_ENABLED = "personal_notifications_enabled"
        const val USER_PROPERTY_THEME = "theme"
        const val USER_PROPERTY_FONT_SIZE = "font_size"
        const val USER_PROPERTY_APP_ID = "app_id"
        const val USER_PROPERTY_PUSH_ITEM_ID = "push_item_id"
        const val USER_PROPERTY_PIKUD_NOTIFICATIONS = "pikud_notifications"
        const val USER_PROPERTY_PIKUD_SOUND = "pikud_sound"

        private const val UTM_PREFIX = "utm_"
        private const val NOT_SET = "not_set"
    }

    override fun sendScreenView(screenMetadata: BaseScreenMetadata) {
        analyticsTagManagerCore.sendScreenView(
            ScreenViewEvent(screenMetadata.screenName, metadataModel = screenMetadata)
        )
    }

    override fun sendEvent(analyticsEventType: AnalyticsEventType) {
        analyticsTagManagerCore.sendEvent(
            GeneralEvent(analyticsEventType.analyticsEventName.name, analyticsEventType.baseMetadataModel)
        )
    }

    /** Each parameter of the metadata becomes a user property, its value as text. */
    override fun setUserProperty(userPropertyMetadata: BaseMetadataModel) {
        val params = userPropertyMetadata.params
        params.keySet().forEach { key ->
            @Suppress("DEPRECATION")
            params.get(key)?.let { setUserProperty(key, it.toString()) }
        }
    }

    override fun setUserProperty(name: String, value: String) {
        analyticsTagManagerCore.setUserProperty(name, value)
    }

    override fun sendPushEvents(pushEvents: List<PushEventDTO>) {
        logD(this, "sendPushEvents -> size = ${pushEvents.size}")
        pushEvents.forEach {
            analyticsTagManagerCore.sendEvent(
                GeneralEvent(AnalyticsTagManagerCore.EVENT_PUSH, PushEventMetadata(it))
            )
        }
    }

    override fun sendMainUserProperties() {
        setUserProperty(USER_PROPERTY_NOTIFICATIONS_ENABLED, prefsHelper.notificationsEnabled.toString())
        setUserProperty(
            USER_PROPERTY_DEVICE_NOTIFICATIONS_ENABLED,
            NotificationManagerCompat.from(context).areNotificationsEnabled().toString()
        )
        setUserProperty(
            USER_PROPERTY_PERSONAL_NOTIFICATIONS_ENABLED,
            prefsHelper.personalNotificationsEnabled.toString()
        )
        setUserProperty(USER_PROPERTY_THEME, prefsHelper.theme ?: NOT_SET)
        setUserProperty(USER_PROPERTY_FONT_SIZE, prefsHelper.fontSize ?: NOT_SET)
        setUserProperty(USER_PROPERTY_APP_ID, prefsHelper.appId ?: prefsHelper.settings?.defaultAppId ?: NOT_SET)
    }

    /** Each utm_* query parameter of the uri becomes a user property of the same name. */
    override fun sendUtmsUserProperties(uri: String) {
        UrlUtil.splitUrlParams(uri)
            .filterKeys { it.startsWith(UTM_PREFIX) }
            .forEach { (key, value) -> setUserProperty(key, value) }
    }

    override fun sendPushItemIdUserProperty(itemId: String) {
        setUserProperty(USER_PROPERTY_PUSH_ITEM_ID, itemId)
    }

    override fun sendPikudUserProperties() {
        setUserProperty(
            USER_PROPERTY_PIKUD_NOTIFICATIONS,
            prefsHelper.pikudNotificationSelection ?: NotificationsRepositoryImpl.PIKUD_SELECTION_OFF
        )
        setUserProperty(USER_PROPERTY_PIKUD_SOUND, prefsHelper.pikudSoundSelection ?: NOT_SET)
    }
}
