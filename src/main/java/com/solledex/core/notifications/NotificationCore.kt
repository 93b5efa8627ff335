package com.solledex.core.notifications

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.solledex.core.rest.RetrofitCore
import com.solledex.core.utils.kotlin_extensions.logD
import io.reactivex.Completable
import io.reactivex.Single
import java.net.URL

/**
 * The device's registration with the notifications server, whose register URL it is made with,
 * and the topics the device is subscribed to (kept in its own preferences, so every instance sees
 * the same list).
 */
class NotificationCore(
    context: Context,
    private val registerTokenUrl: String
) {

    companion object {
        private const val PREFS_NAME = "notification_core"
        private const val KEY_TOPICS = "topics"
        private const val KEY_REGISTERED_TOKEN = "registered_token"
        private const val PLATFORM = "android"
    }

    private val appId: String = context.packageName

    private val sharedPreferences =
        context.applicationContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    private val gson = Gson()

    private val retrofitCore: RetrofitCore<NotificationCoreApi> by lazy {
        val url = URL(registerTokenUrl)
        val port = if (url.port == -1) "" else ":${url.port}"
        RetrofitCore("${url.protocol}://${url.host}$port/", NotificationCoreApi::class.java)
    }

    /** The topics with the device's subscriptions; null until a list was stored. */
    var topicList: List<NotificationCoreTopic>?
        get() = sharedPreferences.getString(KEY_TOPICS, null)?.let {
            try {
                gson.fromJson<List<NotificationCoreTopic>>(it, object : TypeToken<List<NotificationCoreTopic>>() {}.type)
            } catch (e: Exception) {
                null
            }
        }
        set(value) {
            sharedPreferences.edit().putString(KEY_TOPICS, value?.let { gson.toJson(it) }).apply()
        }

    /** The token of the last successful registration. */
    val registeredToken: String?
        get() = sharedPreferences.getString(KEY_REGISTERED_TOKEN, null)

    /**
     * Registers the token with the server, with the user's notifications switch and the
     * subscribed topics.
     */
    fun register(fcmToken: String, notificationsEnabled: Boolean): Completable {
        return Completable.defer {
            val topics = topicList.orEmpty().filter { it.isSubscribed }.map { it.topicId }
            retrofitCore.apiService.registerToken(
                registerTokenUrl,
                RegisterTokenRequest(fcmToken, PLATFORM, appId, notificationsEnabled, topics)
            )
        }.doOnComplete {
            logD(this, "register -> done, fcmToken = $fcmToken")
            sharedPreferences.edit().putString(KEY_REGISTERED_TOKEN, fcmToken).apply()
        }
    }

    /**
     * Subscribes (or unsubscribes) the token to the personal notifications through the given
     * server URL; emits true once the server accepted.
     */
    fun updateCustomNotifications(url: String, fcmToken: String): Single<Boolean> {
        return Completable.defer {
            retrofitCore.apiService.updateCustomNotifications(
                url,
                CustomNotificationsRequest(fcmToken, PLATFORM, appId)
            )
        }.toSingleDefault(true)
    }
}
