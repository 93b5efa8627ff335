package com.solledex.data.repositories

import com.solledex.data.entities.analytics.PushEventDTO
import com.solledex.data.entities.notifications.NotificationTopicDTO
import com.solledex.data.sources.remote.entities.responses.RemotePushTopic
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single

interface NotificationsRepository {

    // registration
    fun register(fcmToken: String, notificationsEnabled: Boolean): Completable

    fun subscribeToFirebaseTopic(topic: String)

    fun subscribeToPersonalNotifications(): Single<Boolean>

    fun unsubscribeFromPersonalNotifications(): Single<Boolean>

    fun isPersonalNotificationsEnabled(): Boolean

    // user notification settings
    fun isNotificationEnabled(): Boolean

    fun setNotificationEnabled(enabled: Boolean)

    /**
     * Whether the device (system settings) allows this app to post notifications.
     */
    fun isDeviceNotificationsEnabled(): Boolean

    // fcm token
    fun fetchFcmToken(): Single<String>

    fun getSavedFcmToken(): String?

    fun saveFcmToken(fcmToken: String)

    // topics
    fun getAllTopics(): List<NotificationTopicDTO>

    fun observeNotificationTopics(): Flowable<List<NotificationTopicDTO>>

    fun getNotificationTopic(topicId: String): Single<NotificationTopicDTO>

    fun subscribeNotificationTopic(topicId: String): Completable

    fun unsubscribeNotificationTopic(topicId: String): Completable

    fun unsubscribeAllNotificationTopics(topicIds: List<String>): Completable

    fun resubscribeAllNotificationTopics(): Completable

    /**
     * The push topics list offered by the notifications server.
     */
    fun getListTopics(): Single<List<RemotePushTopic>>

    // channels
    fun getNewsDefaultChannelId(): String

    fun getMailDefaultChannelId(): String

    fun getPikudDefaultChannelId(): String

    // push events
    fun getPushEvents(): List<PushEventDTO>

    fun savePushEvent(pushEventDTO: PushEventDTO)

    fun clearPushEvents()

    // pikud aoref
    fun isPikudNotificationsEnabled(): Boolean

    fun createPikudNotificationChannels()

    fun getSavedPikudAorefNotificationSelection(): Flowable<String?>

    fun getSavedPikudAorefSoundSelection(): String?
}
