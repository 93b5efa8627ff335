package com.solledex.domain

import com.solledex.TestApp
import com.solledex.data.entities.analytics.PushEventDTO
import com.solledex.data.entities.feed.DataFeedItem
import com.solledex.domain.usecases.fcm.GetListTopicsUseCase
import com.solledex.domain.usecases.notifications.fcm.push_event.ClearPushEventsUseCase
import com.solledex.domain.usecases.notifications.fcm.push_event.GetPushEventsUseCase
import com.solledex.domain.usecases.notifications.fcm.push_event.SavePushEventUseCase
import com.solledex.domain.usecases.notifications.fcm.token.GetSavedFcmTokenUseCase
import com.solledex.domain.usecases.notifications.fcm.token.SaveFcmTokenUseCase
import com.solledex.domain.usecases.notifications.topics.GetNotificationTopicsUseCase
import com.solledex.domain.usecases.notifications.topics.HandleNotificationPromptRegistrationUseCase
import com.solledex.domain.usecases.notifications.topics.ResubscribeAllNotificationTopicsUseCase
import com.solledex.domain.usecases.notifications.topics.SubscribeNotificationTopicUseCase
import com.solledex.domain.usecases.notifications.topics.UnsubscribeNotificationTopicUseCase
import com.solledex.domain.usecases.news.feed.vertical.FetchVerticalFeedUseCase
import com.solledex.domain.usecases.news.settings.FetchSettingsUseCase
import com.solledex.domain.usecases.news.vertical.FetchVerticalsListUseCase
import com.solledex.get
import com.solledex.presentation.Screens
import com.solledex.run
import com.solledex.wallacorenotifications.data.models.LocalDbDataSource
import io.reactivex.android.plugins.RxAndroidPlugins
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Push events, the messaging token and the notification topics. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowFirebaseMessaging::class], instrumentedPackages = ["com.google.firebase.messaging"])
class NotificationsTest {

    @Before
    fun setUp() {
        ShadowFirebaseMessaging.topics.clear()
        TestApp.start()
        TestApp.get<FetchSettingsUseCase>()(FetchSettingsUseCase.Params(true)).run()
    }

    @After
    fun tearDown() {
        ShadowFirebaseMessaging.offline = false
        TestApp.stop()
    }

    @Test
    fun pushEventsAndToken() {
        val save = TestApp.get<SavePushEventUseCase>()
        for (id in listOf("1001", "2002")) {
            save(SavePushEventUseCase.Params(PushEventDTO(1L, "text", PushEventDTO.PushEventAction.RECEIVED, id, null, "title", "news")))
        }
        assertEquals(listOf("1001", "2002"), TestApp.get<GetPushEventsUseCase>()().map { it.pushItemId })
        TestApp.get<ClearPushEventsUseCase>()()
        assertEquals(emptyList<PushEventDTO>(), TestApp.get<GetPushEventsUseCase>()())

        TestApp.get<SaveFcmTokenUseCase>()("token-1")
        TestApp.get<SaveFcmTokenUseCase>()(null)
        assertEquals("token-1", TestApp.get<GetSavedFcmTokenUseCase>()())
    }

    @Test
    fun topicsSubscribeUnsubscribeAndResubscribe() {
        TestApp.get<GetListTopicsUseCase>()().get()
        val topics = TestApp.get<GetNotificationTopicsUseCase>()
        assertEquals(listOf("1", "2", "120"), topics().map { it.topicId })

        TestApp.get<SubscribeNotificationTopicUseCase>()("2").run()
        assertEquals(listOf("2"), topics().filter { it.isSubscribed }.map { it.topicId })
        TestApp.get<UnsubscribeNotificationTopicUseCase>()("2").run()
        assertEquals(emptyList<String>(), topics().filter { it.isSubscribed }.map { it.topicId })
        assertEquals(emptySet<String>(), ShadowFirebaseMessaging.topics)

        TestApp.get<SubscribeNotificationTopicUseCase>()("1").run()
        ShadowFirebaseMessaging.topics.clear()
        TestApp.get<ResubscribeAllNotificationTopicsUseCase>()().run()
        assertEquals(setOf("1"), ShadowFirebaseMessaging.topics)
    }

    /**
     * The notifications prompt answered with neither box ticked (its switch follows them off). Its
     * worker takes any end as done: the personal notifications step fails here, as the served
     * settings name no URL for it.
     */
    @Test
    fun thePromptWithNoTopicTickedUnsubscribesThem() {
        TestApp.get<GetListTopicsUseCase>()().get()
        TestApp.get<SubscribeNotificationTopicUseCase>()("1").run()
        TestApp.get<HandleNotificationPromptRegistrationUseCase>()(
            HandleNotificationPromptRegistrationUseCase.Params(topicsToRegister = emptyList(), topicsToUnregister = listOf(1, 61), receivePersonalNotifications = false)
        ).onErrorComplete().run()
        assertEquals(emptySet<String>(), ShadowFirebaseMessaging.topics)
        assertEquals(emptyList<String>(), TestApp.get<GetNotificationTopicsUseCase>()().filter { it.isSubscribed }.map { it.topicId })
    }

    /** The first launch is offline: its subscribe to the default topic fails, and the next launch makes it. */
    @Test
    fun aDefaultTopicSubscribeFailedOnTheFirstLaunchIsMadeOnTheNext() {
        RxAndroidPlugins.reset()   // the screens answer on the main thread
        ShadowFirebaseMessaging.offline = true
        Screens.startMain()
        Screens.waitFor("first launch's topics in place") { LocalDbDataSource(Screens.app).loadListAdditionalTopics().isNotEmpty() }
        ShadowFirebaseMessaging.offline = false
        Screens.startMain()
        Screens.waitFor("default topic subscribed") { "1" in ShadowFirebaseMessaging.topics }
    }

    @Test
    fun thePollBannerFollowsThePollUntilTheElectionsTopicIsSubscribed() {
        TestApp.get<GetListTopicsUseCase>()().get()
        TestApp.get<FetchVerticalsListUseCase>()().run()
        fun elections() = TestApp.get<FetchVerticalFeedUseCase>()(FetchVerticalFeedUseCase.Params("120")).get().feedItems
        val items = elections()
        assertTrue(items.toString(), items[items.indexOfFirst { it is DataFeedItem.PollItem } + 1] is DataFeedItem.PollBanner)
        TestApp.get<SubscribeNotificationTopicUseCase>()("120").run()
        assertTrue(elections().none { it is DataFeedItem.PollBanner })
    }
}
