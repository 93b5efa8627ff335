package com.solledex.data.repositories_impl

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.media.RingtoneManager
import android.os.Build
import androidx.core.app.NotificationManagerCompat
import com.solledex.R
import com.solledex.core.notifications.NotificationCore
import com.solledex.core.notifications.NotificationCoreTopic
import com.solledex.core.rest.RetrofitCore
import com.solledex.core.utils.kotlin_extensions.logD
import com.solledex.core.utils.kotlin_extensions.logE
import com.solledex.data.entities.analytics.PushEventDTO
import com.solledex.data.entities.notifications.NotificationTopicDTO
import com.solledex.data.mappers.mapRoomNotificationTopicToNotificationTopicDto
import com.solledex.data.repositories.NotificationsRepository
import com.solledex.data.repositories_impl.base.BaseRepositoryImpl
import com.solledex.data.sources.db_room.DbHelper
import com.solledex.data.sources.db_room.entities.RoomNotificationTopic
import com.solledex.data.sources.firebase.FirebaseHelper
import com.solledex.data.sources.prefs.PrefsHelper
import com.solledex.data.sources.remote.ApiService
import com.solledex.data.sources.remote.entities.responses.RemotePushTopic
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import org.koin.core.parameter.parametersOf
import org.koin.java.KoinJavaComponent

/**
 * Push notifications: the device's registration, the FCM token, the notification topics (kept in
 * the database, subscribed through Firebase messaging), the channels, the push events waiting for
 * their analytics and the pikud aoref alerts settings.
 */
class NotificationsRepositoryImpl(
    private val context: Context,
    private val retrofitCore: RetrofitCore<ApiService>,
    private val prefsHelper: PrefsHelper,
    private val firebaseHelper: FirebaseHelper,
    private val dbHelper: DbHelper = KoinJavaComponent.get(DbHelper::class.java)
) : BaseRepositoryImpl(), NotificationsRepository {

    companion object {
        /** The push topics list of the notifications server. */
        const val PUSH_TOPICS_URL = "https://api.news-site.example/app/push-topics"

        /** The news channel of pushes that name none, until the topics name a default one. */
        const val NEWS_DEFAULT_CHANNEL_ID = "1"

        /** The mail channel, also the one mail pushes without a channel go to. */
        const val MAIL_DEFAULT_CHANNEL_ID = "4890"

        /** The pikud alerts selection stored when alerts are turned off. */
        const val PIKUD_SELECTION_OFF = "Off"
    }

    /**
     * Resolved again on every call rather than held, since the register URL comes with the
     * settings; null while the settings carry no register token URL.
     */
    private val notificationCore: () -> NotificationCore? = {
        val registerToken = prefsHelper.settings?.registerTokenUrl
        if (registerToken == null) {
            logE(this, "NotificationsRepositoryImpl -> NotificationCore -> registerToken = null")
            null
        } else {
            KoinJavaComponent.get<NotificationCore>(
                NotificationCore::class.java,
                null,
                { parametersOf(registerToken) }
            )
        }
    }

    /** The default topic of the last topics list; the news pushes without a channel use it. */
    private var defaultTopicId: String? = null

    //region Registration
    override fun register(fcmToken: String, notificationsEnabled: Boolean): Completable {
        return Completable.defer {
            notificationCore()?.register(fcmToken, notificationsEnabled)
                ?: Completable.error(Throwable("register -> NotificationCore is null"))
        }
    }

    override fun subscribeToFirebaseTopic(topic: String) {
        firebaseHelper.subscribeToTopic(topic).subscribe(
            { logD(this, "subscribeToFirebaseTopic -> $topic subscribed") },
            { logE(this, "subscribeToFirebaseTopic -> $topic error = ${it.message}") }
        )
    }

    override fun subscribeToPersonalNotifications(): Single<Boolean> =
        updatePersonalNotifications(true)

    override fun unsubscribeFromPersonalNotifications(): Single<Boolean> =
        updatePersonalNotifications(false)

    /**
     * Sends the token to the personal notifications (un)subscribe URL of the settings and stores
     * the new state once the server accepted.
     */
    private fun updatePersonalNotifications(subscribe: Boolean): Single<Boolean> {
        return Single.defer {
            val core = notificationCore()
                ?: return@defer Single.error<Boolean>(Throwable("updatePersonalNotifications -> NotificationCore is null"))
            val settings = prefsHelper.settings
            val url = (if (subscribe) settings?.customNotificationsSubscribeUrl else settings?.customNotificationsUnsubscribeUrl)
                ?: return@defer Single.error<Boolean>(Throwable("updatePersonalNotifications -> url = null, subscribe = $subscribe"))
            val savedToken = prefsHelper.fcmToken
            val token = if (savedToken != null) Single.just(savedToken) else fetchFcmToken()
            token.flatMap { core.updateCustomNotifications(url, it) }
        }.doOnSuccess {
            prefsHelper.personalNotificationsEnabled = subscribe
        }.doOnError {
            logE(this, "updatePersonalNotifications($subscribe) -> error = ${it.message}")
        }
    }

    override fun isPersonalNotificationsEnabled(): Boolean = prefsHelper.personalNotificationsEnabled
    //endregion

    //region User notification settings
    override fun isNotificationEnabled(): Boolean = prefsHelper.notificationsEnabled

    override fun setNotificationEnabled(enabled: Boolean) {
        prefsHelper.notificationsEnabled = enabled
    }

    override fun isDeviceNotificationsEnabled(): Boolean =
        NotificationManagerCompat.from(context).areNotificationsEnabled()
    //endregion

    //region FCM token
    override fun fetchFcmToken(): Single<String> = firebaseHelper.fetchFcmToken()

    override fun getSavedFcmToken(): String? = prefsHelper.fcmToken

    override fun saveFcmToken(fcmToken: String) {
        prefsHelper.setFcmToken(fcmToken)
    }
    //endregion

    //region Topics
    /** The stored topics; empty when they cannot be read. */
    override fun getAllTopics(): List<NotificationTopicDTO> {
        return try {
            dbHelper.getRoomNotificationTopicsSingle().blockingGetOnIo()
                .map { mapRoomNotificationTopicToNotificationTopicDto(it) }
        } catch (e: Exception) {
            logE(this, "getAllTopics -> error = ${e.message}")
            emptyList()
        }
    }

    override fun observeNotificationTopics(): Flowable<List<NotificationTopicDTO>> =
        dbHelper.observeRoomNotificationTopics()
            .map { topics -> topics.map { mapRoomNotificationTopicToNotificationTopicDto(it) } }

    override fun getNotificationTopic(topicId: String): Single<NotificationTopicDTO> =
        dbHelper.getRoomNotificationTopic(topicId).map { mapRoomNotificationTopicToNotificationTopicDto(it) }

    override fun subscribeNotificationTopic(topicId: String): Completable =
        firebaseHelper.subscribeToTopic(topicId)
            .andThen(dbHelper.updateRoomNotificationTopicSubscription(topicId, true))
            .andThen(syncNotificationCoreTopics())
            .doOnError { logE(this, "subscribeNotificationTopic($topicId) -> error = ${it.message}") }

    override fun unsubscribeNotificationTopic(topicId: String): Completable =
        firebaseHelper.unsubscribeFromTopic(topicId)
            .andThen(dbHelper.updateRoomNotificationTopicSubscription(topicId, false))
            .andThen(syncNotificationCoreTopics())
            .doOnError { logE(this, "unsubscribeNotificationTopic($topicId) -> error = ${it.message}") }

    override fun unsubscribeAllNotificationTopics(topicIds: List<String>): Completable =
        Completable.concat(topicIds.map { topicId ->
            firebaseHelper.unsubscribeFromTopic(topicId)
                .andThen(dbHelper.updateRoomNotificationTopicSubscription(topicId, false))
        }).andThen(syncNotificationCoreTopics())

    /** Subscribes again to every topic stored as subscribed, e.g. after the token changed. */
    override fun resubscribeAllNotificationTopics(): Completable =
        dbHelper.getRoomNotificationTopicsSingle()
            .flatMapCompletable { topics ->
                Completable.concat(topics.filter { it.isSubscribed }.map { firebaseHelper.subscribeToTopic(it.id) })
            }
            .doOnError { logE(this, "resubscribeAllNotificationTopics -> error = ${it.message}") }

    /**
     * Fetches the offered topics and stores the active ones, keeping the device's subscription to
     * the topics it already knew.
     */
    override fun getListTopics(): Single<List<RemotePushTopic>> {
        return retrofitCore.apiService.fetchPushTopics(PUSH_TOPICS_URL)
            .flatMap { remoteTopics ->
                dbHelper.getRoomNotificationTopicsSingle()
                    .onErrorReturn { emptyList() }
                    .flatMapCompletable { storedTopics ->
                        val topics = remoteTopics
                            .filter { it.topicId != null && it.isActive != false }
                            .map { remoteTopic ->
                                val topicId = remoteTopic.topicId.toString()
                                RoomNotificationTopic(
                                    id = topicId,
                                    title = remoteTopic.name ?: "",
                                    isSubscribed = storedTopics.firstOrNull { it.id == topicId }?.isSubscribed ?: false
                                )
                            }
                        defaultTopicId = remoteTopics.firstOrNull { it.isDefault == true }?.topicId?.toString()
                        dbHelper.setRoomNotificationTopics(topics)
                    }
                    .andThen(syncNotificationCoreTopics())
                    .toSingleDefault(remoteTopics)
            }
            .doOnError { logE(this, "getListTopics -> error = ${it.message}") }
    }

    /** Hands the stored topics to the NotificationCore, whose registration reports them. */
    private fun syncNotificationCoreTopics(): Completable =
        dbHelper.getRoomNotificationTopicsSingle()
            .doOnSuccess { topics ->
                notificationCore()?.topicList = topics.map { NotificationCoreTopic(it.id, it.title, it.isSubscribed) }
            }
            .ignoreElement()
    //endregion

    //region Channels
    override fun getNewsDefaultChannelId(): String =
        defaultTopicId ?: getAllTopics().firstOrNull()?.topicId ?: NEWS_DEFAULT_CHANNEL_ID

    override fun getMailDefaultChannelId(): String = MAIL_DEFAULT_CHANNEL_ID

    override fun getPikudDefaultChannelId(): String = prefsHelper.pikudChannelId
    //endregion

    //region Push events
    override fun getPushEvents(): List<PushEventDTO> = prefsHelper.pushEvents

    override fun savePushEvent(pushEventDTO: PushEventDTO) = prefsHelper.addPushEvent(pushEventDTO)

    override fun clearPushEvents() = prefsHelper.clearPushEvents()
    //endregion

    //region Pikud aoref
    override fun isPikudNotificationsEnabled(): Boolean {
        val selection = prefsHelper.pikudNotificationSelection
        return selection != null && selection != PIKUD_SELECTION_OFF
    }

    /** The pikud alerts channel, with the default notification sound (API 26 and later). */
    override fun createPikudNotificationChannels() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return
        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager ?: return
        val channel = NotificationChannel(
            getPikudDefaultChannelId(),
            context.getString(R.string.channel_pikud_title),
            NotificationManager.IMPORTANCE_HIGH
        ).apply {
            description = context.getString(R.string.channel_pikud_description)
            setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION), null)
            enableLights(true)
            enableVibration(true)
        }
        notificationManager.createNotificationChannel(channel)
        logD(this, "createPikudNotificationChannels -> channel id = ${channel.id}")
    }

    /** The selection now and after every change; "Off" while none was made. */
    override fun getSavedPikudAorefNotificationSelection(): Flowable<String?> =
        prefsHelper.observePikudNotificationSelection(PIKUD_SELECTION_OFF)

    override fun getSavedPikudAorefSoundSelection(): String? = prefsHelper.pikudSoundSelection
    //endregion
}
