package com.solledex.wallacorenotifications

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat
import com.solledex.wallacorenotifications.data.models.LocalDbDataSource
import com.solledex.wallacorenotifications.data.models.NotificationTopic
import com.solledex.wallacorenotifications.data.models.NotificationsSettings

/**
 * The app's FCM topic notifications: the offered topics, the device's subscriptions to them and
 * the notifications status. initialize must run first.
 */
object WallaCoreNotifications {

    private var settings: NotificationsSettings? = null
    private var fcmManager: FCMManager? = null

    internal val applicationContext: Context
        get() = settings?.context?.applicationContext
            ?: throw IllegalStateException("WallaCoreNotifications is not initialized")

    /**
     * Stores the offered topics, keeping the subscription of topics already known, and starts the
     * topics manager (which subscribes to the default topic on the first run).
     */
    @Synchronized
    fun initialize(notificationsSettings: NotificationsSettings) {
        settings = notificationsSettings
        val localDbDataSource = LocalDbDataSource(notificationsSettings.context)
        val storedTopics = localDbDataSource.loadListAdditionalTopics()
        val topics = notificationsSettings.topics.map { topic ->
            topic.copy(subscribed = storedTopics.firstOrNull { it.topicID == topic.topicID }?.subscribed
                ?: topic.subscribed)
        }
        localDbDataSource.saveListAdditionalTopics(topics)
        fcmManager = FCMManager()
    }

    /**
     * The settings given to initialize. On Android 13 and later, reading them also asks for the
     * notifications permission when it is not granted yet.
     */
    val configuration: NotificationsSettings
        get() {
            val notificationsSettings = settings
                ?: throw IllegalStateException("WallaCoreNotifications is not initialized")
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
                ContextCompat.checkSelfPermission(
                    notificationsSettings.context,
                    Manifest.permission.POST_NOTIFICATIONS
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                notificationsSettings.permissionResultLauncher?.launch(Manifest.permission.POST_NOTIFICATIONS)
            }
            return notificationsSettings
        }

    private val manager: FCMManager
        get() = fcmManager ?: throw IllegalStateException("WallaCoreNotifications is not initialized")

    /** FCMManager.ENABLED or FCMManager.DISABLE; null before any was saved. */
    val savedCurrentTopicStatus: String?
        get() = manager.getCurrentNotificationsStatus()

    val listAdditionalTopics: List<NotificationTopic>
        get() = manager.topicsList

    fun enableAdditionalNotification(topicId: String, subscribeIsSucceeded: ((success: Boolean) -> Unit)? = null) =
        manager.subscribeToTopic(topicId, subscribeIsSucceeded)

    fun disableAdditionalNotification(topicId: String, listener: ((success: Boolean) -> Unit)? = null) =
        manager.unsubscribeTopic(topicId, listener)

    /** Subscribes to the default topic; the listener gets whether it succeeded. */
    fun enableAllNotifications(listener: ((success: Boolean) -> Unit)? = null) =
        manager.subscribeToAllNotifications(listener)

    /** Saves the DISABLE status and unsubscribes from every topic. */
    fun disableAllNotifications() = manager.disableNotification()
}
