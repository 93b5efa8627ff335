package com.solledex.push

import android.app.Notification
import android.app.NotificationManager
import android.app.Service
import android.app.job.IJobCallback
import android.app.job.IJobService
import android.app.job.JobInfo
import android.app.job.JobParameters
import android.app.job.JobScheduler
import android.app.job.JobWorkItem
import android.content.Intent
import android.os.Binder
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import androidx.work.testing.WorkManagerTestInitHelper
import com.google.firebase.messaging.FirebaseMessagingService
import com.solledex.R
import com.solledex.TestApp
import com.solledex.app.services.SaveItemService
import com.solledex.app.workers.NotificationsPromptWorker
import com.solledex.app.workers.SplashSequenceWorker
import com.solledex.core.utils.FilesUtil
import com.solledex.data.entities.analytics.PushEventDTO
import com.solledex.data.entities.app.AppLaunchCounterDTO
import com.solledex.data.repositories.NewsRepository
import com.solledex.data.sources.prefs.PrefsHelper
import com.solledex.domain.ShadowFirebaseMessaging
import com.solledex.domain.usecases.app.GetForceSettingsFetchFlagUseCase
import com.solledex.domain.usecases.app.app_launch.SetAppLaunchCounterUseCase
import com.solledex.domain.usecases.app.settings.GetUserNotificationSettingsUseCase
import com.solledex.domain.usecases.app.settings.SaveUserNotificationSettingsUseCase
import com.solledex.domain.usecases.fcm.GetListTopicsUseCase
import com.solledex.domain.usecases.notifications.fcm.push_event.GetPushEventsUseCase
import com.solledex.domain.usecases.notifications.fcm.token.GetSavedFcmTokenUseCase
import com.solledex.get
import com.solledex.mail.ui.adapters.ReadMailFragmentAdapter
import com.solledex.mail.ui.screens.LoginActivity
import com.solledex.mail.ui.screens.MailsListActivity
import com.solledex.mail.ui.screens.ReadActivity
import com.solledex.mail.utils.MailSharedPreferences
import com.solledex.mail.utils.WallaMailSettings
import com.solledex.pikudhaoref.ui.activities.PikudAorefNotificationsActivity
import com.solledex.presentation.Screens
import com.solledex.presentation.dialogs.common.ParentDialogFragment
import com.solledex.presentation.dialogs.prompts.notifications.NotificationsPromptFragment
import com.solledex.presentation.item.ItemsActivity
import com.solledex.presentation.main.MainActivity
import com.solledex.presentation.navigation.NavigationType
import com.solledex.presentation.navigation.Navigator
import com.solledex.presentation.splash.SplashActivity
import java.lang.reflect.Proxy
import java.util.UUID
import kotlin.concurrent.thread
import mailserver.MailServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog

/**
 * Push messages as the messaging library hands them to the app's registered service, the
 * notifications they become, their taps (through the splash) and actions, the token, and the
 * background workers the app enqueues.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowFirebaseMessaging::class], instrumentedPackages = ["com.google.firebase.messaging"])
class PushNotificationsTest {
    private val app get() = Screens.app
    private val notifications get() = app.getSystemService(NotificationManager::class.java)

    @Before
    fun setUp() = ShadowFirebaseMessaging.topics.clear()

    @After
    fun tearDown() {
        // WorkManager keeps its instance in statics: later tests get the app's own one again
        WorkManagerImpl.setDelegate(null)
        TestApp.stop()
    }

    /** Hands the intent to the service registered for messaging events, on a thread, as the library does. */
    private fun handle(intent: Intent) {
        val info = app.packageManager.resolveService(Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.packageName), 0)!!
        @Suppress("UNCHECKED_CAST")
        val service = Robolectric.buildService(Class.forName(info.serviceInfo.name) as Class<FirebaseMessagingService>).create().get()
        thread { service.handleIntent(intent) }.join()
    }

    /** A data message as the library receives it; its RemoteMessage is made from these extras. */
    private fun deliver(collapseKey: String, vararg data: Pair<String, String>) = handle(
        Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("google.message_id", UUID.randomUUID().toString())
            .putExtra("collapse_key", collapseKey).apply { data.forEach { putExtra(it.first, it.second) } })

    private fun notification(id: Int): Notification {
        Screens.waitFor("notification $id shown") { shadowOf(notifications).getNotification(id) != null }
        return shadowOf(notifications).getNotification(id)
    }

    /** The notification's big layout as the system draws it. */
    private fun shown(n: Notification): View = n.bigContentView.apply(app, FrameLayout(app))

    private fun texts(n: Notification) = shown(n).let { v ->
        listOf(R.id.item_title, R.id.item_text).map { v.findViewById<TextView>(it) }.filter { it.visibility == View.VISIBLE }.map { it.text.toString() }
    }

    private fun action(n: Notification, title: String) = n.actions.single { it.title == title }.actionIntent

    /** The app has run once: the splash fetched the settings and handed over to the main screen. */
    private fun started() {
        Screens.startSplash()
        Screens.nextStarted(MainActivity::class.java)
    }

    private fun settingsFetches() = TestApp.server.requests().count { it == "/app/settings" }

    /** Runs a scheduled job as the system does: binds its service and starts it with this work. */
    private fun runJob(job: JobInfo, work: Intent) {
        val items = ArrayDeque(listOf(JobWorkItem(work)))
        lateinit var binder: Binder
        val callback = Proxy.newProxyInstance(IJobCallback::class.java.classLoader, arrayOf(IJobCallback::class.java)) { _, m, _ ->
            when (m.name) { "dequeueWork" -> items.removeFirstOrNull(); "completeWork" -> true; "asBinder" -> binder; else -> null }
        } as IJobCallback
        binder = Binder().apply { attachInterface(callback, IJobCallback::class.java.name) }
        @Suppress("UNCHECKED_CAST")
        val service = Robolectric.buildService(Class.forName(job.service.className) as Class<Service>).create().get()
        IJobService.Stub.asInterface(service.onBind(Intent()))
            .startJob(JobParameters(binder, null, job.id, job.extras, job.transientExtras, null, 0, false, false, false, null, null, null))
    }

    @Test
    fun aNewsPushShowsItsNotificationATapOpensTheItemAndItsEventsAreSentAtTheNextSplash() {
        TestApp.get<GetListTopicsUseCase>()().get()
        deliver("42", "category" to "article", "articleId" to "1001", "url_v2" to "walla://article?itemId=1001",
            "title" to "Budget", "alert" to "The parties signed the budget", "img_big" to TestApp.server.baseUrl() + "media/bottom-line.png")
        val n = notification(42)
        assertNotNull(notifications.getNotificationChannel(n.channelId))
        assertEquals(listOf("Budget", "The parties signed the budget"), texts(n))
        assertNotNull(shown(n).findViewById<ImageView>(R.id.item_image).drawable)
        assertEquals(listOf(PushEventDTO.PushEventAction.RECEIVED), TestApp.get<GetPushEventsUseCase>()().map { it.action })

        n.contentIntent.send()
        Screens.open<SplashActivity>()
        Screens.open<MainActivity>()
        val item = Screens.open<ItemsActivity>()
        Screens.waitFor("item page loaded") { Screens.loadedUrl(item) == "https://www.news-site.example/item/1001" }
        assertEquals(emptyList<PushEventDTO>(), TestApp.get<GetPushEventsUseCase>()())
        assertTrue("received and clicked sent", ShadowLog.getLogs().any { it.msg == "sendPushEvents -> size = 2" })
    }

    @Test
    fun theSaveActionSavesTheItemAndClearsTheNotification() {
        started()
        deliver("43", "category" to "article", "articleId" to "1002", "alert" to "Municipal elections date set")
        val save = action(notification(43), app.getString(R.string.item_toolbar_save))
        save.send()
        shadowOf(Looper.getMainLooper()).idle()
        val job = app.getSystemService(JobScheduler::class.java).allPendingJobs.single()
        assertEquals(SaveItemService::class.java.name, job.service.className)

        runJob(job, shadowOf(save).savedIntent)
        Screens.waitFor("item saved") { TestApp.get<NewsRepository>().getSavedItems().get().map { it.id } == listOf("1002") }
        assertNull(shadowOf(notifications).getNotification(43))
    }

    /** A tap on the mail push's notification opens the app, through its sign-in and list, on that mail. */
    private fun tapShowsMail(n: Notification, subject: String) {
        n.contentIntent.send()
        Screens.open<SplashActivity>()
        Screens.open<MainActivity>()
        Screens.open<LoginActivity>()
        Screens.open<MailsListActivity>()
        val pager = Screens.open<ReadActivity>().findViewById<ViewPager>(R.id.view_pager)
        Screens.waitFor("the mail shown") {
            (pager.adapter as ReadMailFragmentAdapter?)?.getRegisteredFragment(pager.currentItem)?.view
                ?.findViewById<TextView>(R.id.read_subject_text)?.text == subject
        }
    }

    @Test
    fun aMailPushATapOpensTheMailAndItsActionsReachTheMailServer() {
        WallaMailSettings.getInstance(app).setCookies(TestApp.mailServer.login("dana", "dana-pass-1"))
        MailSharedPreferences.getInstance(app).setPrefBoolean("tutorial_pref", true)
        deliver("44", "category" to "mail", "alert" to "Meeting on Sunday", "senderName" to "Yossi Cohen", "mailId" to "1001")
        val n = notification(44)
        assertEquals(listOf("Yossi Cohen", "Meeting on Sunday"), texts(n))
        assertNotNull(notifications.getNotificationChannel(n.channelId))
        tapShowsMail(n, "Meeting on Sunday")

        /** A push of the mail, then its action as Android runs it: the service it starts. */
        fun act(collapseKey: String, mailId: String, action: Int) {
            deliver(collapseKey, "category" to "mail", "alert" to "New mail", "senderName" to "Noa Mizrahi", "mailId" to mailId)
            action(notification(collapseKey.toInt()), app.getString(action)).send()
            val intent = shadowOf(app).nextStartedService
            @Suppress("UNCHECKED_CAST")
            Robolectric.buildService(Class.forName(intent.component!!.className) as Class<Service>, intent).create().startCommand(0, 1)
        }
        fun inbox(id: String) = TestApp.mailServer.folderMails("dana", MailServer.INBOX).map { it.asJsonObject }.firstOrNull { it["id"].asString == id }
        act("45", "1002", R.string.mail_swipe_read)
        Screens.waitFor("read on the server") { inbox("1002")?.get("is_read")?.asBoolean == true }
        assertNull(shadowOf(notifications).getNotification(45))
        act("46", "1003", R.string.mail_swipe_delete)
        Screens.waitFor("moved to the trash") { inbox("1003") == null }
        assertTrue(TestApp.mailServer.folderMails("dana", MailServer.TRASH).any { it.asJsonObject["id"].asString == "1003" })
    }

    @Test
    fun aMailPushTappedWithTheInboxAlreadyLoadedOpensThatMailAndMarksItRead() {
        WallaMailSettings.getInstance(app).setCookies(TestApp.mailServer.login("dana", "dana-pass-1"))
        MailSharedPreferences.getInstance(app).setPrefBoolean("tutorial_pref", true)
        started()
        Robolectric.buildActivity(LoginActivity::class.java).setup()
        val list = Screens.open<MailsListActivity>()
        Screens.waitFor("inbox shown") { Screens.texts(list).contains("Meeting on Sunday") }

        deliver("45", "category" to "mail", "alert" to "Dinner on Friday", "senderName" to "Noa Mizrahi", "mailId" to "1004")
        tapShowsMail(notification(45), "Dinner on Friday")
        Screens.waitFor("read on the server") {
            TestApp.mailServer.folderMails("dana", MailServer.INBOX).map { it.asJsonObject }.first { it["id"].asString == "1004" }["is_read"].asBoolean
        }
    }

    @Test
    fun aPikudPushShowsTheAlertWithTheSoundTheUserPicked() {
        // The user picks the siren on the alerts module's screen: it makes the alerts channel with
        // that sound (Android 8 and later sound a channel's sound)
        Screens.tap(Robolectric.buildActivity(PikudAorefNotificationsActivity::class.java).setup().get(), "Red Alert siren")
        val sound = FilesUtil.getResourceAsUri(app, R.raw.news_tzeva_adom_sound)
        deliver("47", "category" to "pikud", "title" to "Home Front Command", "alert" to "Rocket alert: Sderot")
        val n = notification(47)
        assertEquals(listOf("Home Front Command", "Rocket alert: Sderot"), texts(n))
        assertEquals(TestApp.get<PrefsHelper>().pikudChannelId, n.channelId)
        assertEquals(sound, notifications.getNotificationChannel(n.channelId).sound)
        n.contentIntent.send()
        Screens.open<SplashActivity>()
        val main = Screens.nextStarted(MainActivity::class.java)
        assertTrue(main.getSerializableExtra(Navigator.EXTRA_MAIN_ACTIVITY_NAV_TYPE) is NavigationType.General.Main.PikudAorefChooser)
    }

    @Test
    fun aSettingsFetchPushIsConsumedAPersonalPushNeedsItsSwitchAndAPushWithoutAlertShowsNothing() {
        started()
        val fetches = settingsFetches()
        deliver("50", "force_settings_fetch" to "1", "alert" to "Settings changed")
        deliver("51", "is_personal" to "true", "alert" to "Picked for you")
        deliver("52", "title" to "No alert")
        assertEquals(0, shadowOf(notifications).size())
        assertTrue(TestApp.get<GetForceSettingsFetchFlagUseCase>()())

        // turned on as the personal notifications server's answer does (no stand-in serves it)
        TestApp.get<PrefsHelper>().personalNotificationsEnabled = true
        deliver("53", "is_personal" to "true", "alert" to "Picked for you")
        notification(53)

        started()
        assertEquals(fetches + 1, settingsFetches())
        assertFalse(TestApp.get<GetForceSettingsFetchFlagUseCase>()())
    }

    @Test
    fun theMessageRulesCollapseKeySilentFlagAndCategoryFallbacks() {
        deliver("60", "alert" to "First")
        deliver("60", "alert" to "Second")
        assertEquals(listOf("Second"), texts(notification(60)))
        assertEquals(1, shadowOf(notifications).size())
        // Only "1" silences a push: its channel's silent twin.
        deliver("61", "alert" to "Quiet", "silent" to "1")
        deliver("62", "alert" to "Loud", "silent" to "true")
        assertEquals(listOf("1_silent", "1"), listOf(notification(61).channelId, notification(62).channelId))
        // An unknown category is news; a mail push without its mail id is dropped.
        deliver("63", "category" to "video", "alert" to "Watch")
        deliver("64", "category" to "mail", "alert" to "No id", "senderName" to "Noa")
        assertEquals("1", notification(63).channelId)
        assertNull(shadowOf(notifications).getNotification(64))
    }

    @Test
    fun aNewTokenIsSavedRegisteredAndTheSettingsPushTopicSubscribed() {
        started()   // the settings name the registration URL
        handle(Intent("com.google.firebase.messaging.NEW_TOKEN").putExtra("token", "token-2"))
        assertEquals("token-2", TestApp.get<GetSavedFcmTokenUseCase>()())
        assertTrue(ShadowFirebaseMessaging.topics.contains("NEWS_V2_FORCE_RC"))
        Screens.waitFor("registered with the notifications server") { TestApp.server.registrations().any { "token-2" in it } }
    }

    @Test
    fun theSplashSequenceWorkerFetchesTheSettingsTheSplashLeftToIt() {
        started()
        WorkManagerTestInitHelper.initializeTestWorkManager(app)
        val fetches = settingsFetches()
        started()
        val work = WorkManager.getInstance(app).getWorkInfosByTag(SplashSequenceWorker::class.java.name).get().single()
        Screens.waitFor("worker done") { WorkManager.getInstance(app).getWorkInfoById(work.id).get()!!.state == WorkInfo.State.SUCCEEDED }
        assertEquals(fetches + 1, settingsFetches())
    }

    @Test
    fun theNotificationsPromptWorkerSubscribesTheChosenTopicsOnceOnline() {
        WorkManagerTestInitHelper.initializeTestWorkManager(app)
        TestApp.get<SaveUserNotificationSettingsUseCase>()(SaveUserNotificationSettingsUseCase.Params(notificationsEnabled = false))
        TestApp.get<SetAppLaunchCounterUseCase>()(SetAppLaunchCounterUseCase.Params(AppLaunchCounterDTO(totalLaunches = 2, organicLaunches = 2)))
        val main = Screens.startMain()
        fun prompt() = main.supportFragmentManager.fragments.filterIsInstance<ParentDialogFragment>()
            .flatMap { it.childFragmentManager.fragments }.filterIsInstance<NotificationsPromptFragment>().firstOrNull()
        Screens.waitFor("notifications prompt shown") { prompt() != null }
        prompt()!!.requireView().findViewById<View>(R.id.notificationsPromptPrimaryBtn).performClick()

        val work = WorkManager.getInstance(app).getWorkInfosByTag(NotificationsPromptWorker::class.java.name).get().single()
        assertEquals(WorkInfo.State.ENQUEUED, work.state)
        assertFalse(ShadowFirebaseMessaging.topics.contains("61"))
        thread { WorkManagerTestInitHelper.getTestDriver(app)!!.setAllConstraintsMet(work.id) }.join()
        Screens.waitFor("worker done") { WorkManager.getInstance(app).getWorkInfoById(work.id).get()!!.state == WorkInfo.State.SUCCEEDED }
        assertTrue(ShadowFirebaseMessaging.topics.containsAll(listOf("1", "61")))
        assertTrue(TestApp.get<GetUserNotificationSettingsUseCase>()().notificationsEnabled)
    }
}
