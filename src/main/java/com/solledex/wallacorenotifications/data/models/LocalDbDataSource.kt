package com.solledex.wallacorenotifications.data.models

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.solledex.wallacorenotifications.WallaCoreNotifications

/**
 * Where the notification topics and the notifications status (FCMManager.ENABLED / DISABLE) are
 * kept on the device.
 */
class LocalDbDataSource(context: Context = WallaCoreNotifications.applicationContext) {

    companion object {
        private const val PREFS_NAME = "walla_core_notifications"
        private const val KEY_ADDITIONAL_TOPICS = "additional_topics"
        private const val KEY_CURRENT_NOTIFICATION_STATUS = "current_notification_status"
    }

    private val sharedPreferences =
        context.applicationContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    private val gson = Gson()

    /** The stored topics, empty when none are stored. */
    fun loadListAdditionalTopics(): List<NotificationTopic> {
        val json = sharedPreferences.getString(KEY_ADDITIONAL_TOPICS, null) ?: return emptyList()
        return try {
            gson.fromJson<List<NotificationTopic>>(json, object : TypeToken<List<NotificationTopic>>() {}.type)
                ?: emptyList()
        } catch (e: Exception) {
            emptyList()
        }
    }

    fun saveListAdditionalTopics(topics: List<NotificationTopic>) {
        sharedPreferences.edit().putString(KEY_ADDITIONAL_TOPICS, gson.toJson(topics)).apply()
    }

    /** The saved notifications status; null before any was saved. */
    fun loadCurrentNotificationTopic(): String? =
        sharedPreferences.getString(KEY_CURRENT_NOTIFICATION_STATUS, null)

    fun saveCurrentNotificationTopicStatus(status: String) {
        sharedPreferences.edit().putString(KEY_CURRENT_NOTIFICATION_STATUS, status).apply()
    }
}
