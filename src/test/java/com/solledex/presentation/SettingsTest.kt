package com.solledex.presentation

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentActivity
import com.solledex.R
import com.solledex.TestApp
import com.solledex.core.utils.ApplicationUtil
import com.solledex.domain.ShadowFirebaseMessaging
import com.solledex.domain.usecases.app.settings.GetUserAdvancedSettingsUseCase
import com.solledex.domain.usecases.app.settings.GetUserDisplaySettingsUseCase
import com.solledex.domain.usecases.fcm.GetListTopicsUseCase
import com.solledex.domain.usecases.notifications.topics.GetNotificationTopicsUseCase
import com.solledex.get
import com.solledex.domain.usecases.app.settings.GetUserNotificationSettingsUseCase
import com.solledex.presentation.dialogs.general.admin_password.AdminPasswordFragment
import com.solledex.presentation.dialogs.settings.app_id_selection.AppIdSelectionFragment
import com.solledex.presentation.dialogs.settings.notification_topics.NotificationTopicsFragment
import com.solledex.presentation.dialogs.settings.theme_selection.ThemeSelectionFragment
import com.solledex.presentation.feed.activity.FeedActivity
import com.solledex.presentation.main.MainActivity
import com.solledex.presentation.menu.MenuFragment
import com.solledex.presentation.navigation.NavigationType
import com.solledex.presentation.navigation.Navigator
import com.solledex.presentation.settings.activity.SettingsActivity
import com.solledex.presentation.splash.SplashActivity
import com.solledex.presentation.web_view.WebViewActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/** The settings screen (SettingsActivity) and the dialogs it opens, as a user drives them. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1200dp")
class SettingsTest {

    @After
    fun tearDown() = TestApp.stop()

    /** The settings screen, once the app has started and fetched its served settings. */
    private fun settings(): SettingsActivity {
        Screens.startSplash()
        Screens.nextStarted(MainActivity::class.java)
        return Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
    }

    private fun notificationsEnabled() = TestApp.get<GetUserNotificationSettingsUseCase>()().notificationsEnabled

    @Test
    fun aScreenOtherThanTheMainOneOpensTheSettings() {
        val main = Screens.startMain()
        Screens.tap(main, "Categories")
        Screens.waitFor("menu shown") { main.supportFragmentManager.fragments.any { it is MenuFragment } }
        Screens.tap(main, "Politics")
        val feed = Screens.open<FeedActivity>()
        Navigator.navByGeneralNavigationType(feed, null, NavigationType.General.Settings.App, Navigator.FinishType.TYPE_FALSE)
        val settings = Screens.open<SettingsActivity>()
        Screens.waitFor("preferences shown") {
            Screens.texts(settings).containsAll(listOf("הגדרות", "קבלת התראות", "נושאי התראות", "ערכת נושא", "שליחת דיווח", "תנאי שימוש", "מדיניות פרטיות", "אודות", "App ID"))
        }
    }

    @Test
    fun notificationsTurnOffAndOn() {
        val settings = settings()
        assertTrue(notificationsEnabled())
        Screens.tap(settings, "קבלת התראות")
        assertFalse(notificationsEnabled())
        Screens.tap(settings, "קבלת התראות")
        assertTrue(notificationsEnabled())
    }

    @Test
    fun sendReportOpensTheMailAppOnTheReport() {
        val settings = settings()
        Screens.tap(settings, "שליחת דיווח")
        var mail: Intent? = null
        Screens.waitFor("mail app opened") {
            mail = mail ?: shadowOf(Screens.app).nextStartedActivity?.takeIf { it.action == Intent.ACTION_SENDTO }
            mail != null
        }
        assertEquals("mailto:", mail!!.data.toString())
        assertEquals(listOf("support@news-site.example"), mail!!.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.toList())
        assertEquals("שליחת דיווח", mail!!.getStringExtra(Intent.EXTRA_SUBJECT))
        assertTrue(mail!!.getCharSequenceExtra(Intent.EXTRA_TEXT).toString().contains("APP VERSION"))
    }

    @Test
    fun termsAndPrivacyOpenTheServedPagesInTheAppsWebView() {
        val settings = settings()
        for ((title, page, text) in listOf(Triple("תנאי שימוש", "terms", "Terms of use"), Triple("מדיניות פרטיות", "privacy", "Privacy policy"))) {
            Screens.tap(settings, title)
            val web = Screens.open<WebViewActivity>()
            val url = TestApp.server.baseUrl() + "pages/" + page
            Screens.waitFor("$page page loaded") { Screens.loadedUrl(web) == url }
            assertTrue(java.net.URL(url).readText().contains(text))
        }
    }

    /** The fragments shown, those of the dialogs (and their children) included. */
    private fun FragmentActivity.allFragments(): List<Fragment> {
        fun all(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + all(it.childFragmentManager) }
        return all(supportFragmentManager)
    }

    private inline fun <reified T : Fragment> FragmentActivity.dialogChild(): T? =
        allFragments().filterIsInstance<T>().firstOrNull { it.isResumed }

    /** Taps the clickable view holding the given text in the dialog showing fragment, once it shows. */
    private fun tapIn(fragment: Fragment, text: String) {
        fun target(): View? {
            val found = ArrayList<View>()
            fragment.view?.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT)
            var v: View? = found.firstOrNull { it.isShown }
            while (v != null && !v.hasOnClickListeners()) v = v.parent as? View
            return v
        }
        Screens.waitFor("'$text' in the dialog") { target() != null }
        target()!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Types the admin password into the shown password dialog; its answer comes after a short delay. */
    private fun SettingsActivity.enterAdminPassword(password: String) {
        Screens.tap(this, "App ID")
        Screens.waitFor("admin password asked") { dialogChild<AdminPasswordFragment>() != null }
        val otp = dialogChild<AdminPasswordFragment>()!!.requireView().findViewById<ViewGroup>(R.id.adminPasswordOtpView)
        (otp.getChildAt(0) as EditText).setText(password)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }

    @Test
    @Config(shadows = [ShadowFirebaseMessaging::class], instrumentedPackages = ["com.google.firebase.messaging"])
    fun notificationTopicsSubscribeAndUnsubscribe() {
        val settings = settings()
        // The served topics, stored as the main screen stores them when it starts.
        TestApp.get<GetListTopicsUseCase>()().get()
        ShadowFirebaseMessaging.topics.clear()
        Screens.tap(settings, "נושאי התראות")
        Screens.waitFor("topics shown") { settings.dialogChild<NotificationTopicsFragment>() != null }
        val topics = settings.dialogChild<NotificationTopicsFragment>()!!
        fun subscribed() = TestApp.get<GetNotificationTopicsUseCase>()().filter { it.isSubscribed }.map { it.topicId }
        tapIn(topics, "Sport")
        Screens.waitFor("subscribed to Sport") { ShadowFirebaseMessaging.topics == setOf("2") && subscribed() == listOf("2") }
        // The list is disabled while a change is made, until the stored topics come back.
        Screens.waitFor("topics enabled again") { topics.preferenceScreen.isEnabled }
        tapIn(topics, "Sport")
        Screens.waitFor("unsubscribed from Sport") { ShadowFirebaseMessaging.topics.isEmpty() && subscribed().isEmpty() }
    }

    /**
     * The device's theme (light here) keeps the screens' configuration: a theme that changed it
     * would have AppCompat recreate every screen the earlier tests left, which Robolectric cannot.
     */
    @Test
    fun aNewThemeIsSavedAndTheAppRestarts() {
        val settings = settings()
        Screens.tap(settings, "ערכת נושא")
        Screens.waitFor("themes shown") { settings.dialogChild<ThemeSelectionFragment>() != null }
        tapIn(settings.dialogChild<ThemeSelectionFragment>()!!, "לפי הגדרות המכשיר")
        Screens.nextStarted(SplashActivity::class.java)
        assertEquals(ApplicationUtil.Companion.Theme.SYSTEM, TestApp.get<GetUserDisplaySettingsUseCase>()().theme)
    }

    @Test
    fun aWrongAdminPasswordIsRefused() {
        val settings = settings()
        settings.enterAdminPassword("0000")
        Screens.waitFor("password dialog closed") { settings.dialogChild<AdminPasswordFragment>() == null }
        assertNull(settings.dialogChild<AppIdSelectionFragment>())
    }

    @Test
    fun withNoServedAdminPasswordNoneIsAccepted() {
        Screens.serve("settings.json") { it.replace("\"adminPassword\": \"1234\",", "") }
        val settings = settings()
        settings.enterAdminPassword("1234")
        Screens.waitFor("password dialog closed") { settings.dialogChild<AdminPasswordFragment>() == null }
        assertNull(settings.dialogChild<AppIdSelectionFragment>())
    }

    @Test
    fun theAdminPasswordOpensTheAppIdsAndANewOneRestartsTheApp() {
        val settings = settings()
        settings.enterAdminPassword("1234")
        Screens.waitFor("app ids shown") { settings.dialogChild<AppIdSelectionFragment>() != null }
        tapIn(settings.dialogChild<AppIdSelectionFragment>()!!, "News (staging)")
        Screens.nextStarted(SplashActivity::class.java)
        assertEquals("2", TestApp.get<GetUserAdvancedSettingsUseCase>()().appId)
    }
}
