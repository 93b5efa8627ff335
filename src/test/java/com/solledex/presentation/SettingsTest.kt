package com.solledex.presentation

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import com.solledex.TestApp
import com.solledex.domain.usecases.app.settings.GetUserNotificationSettingsUseCase
import com.solledex.presentation.common.mvvm.view.BaseWebViewFragment
import com.solledex.presentation.feed.activity.FeedActivity
import com.solledex.presentation.main.MainActivity
import com.solledex.presentation.menu.MenuFragment
import com.solledex.presentation.navigation.NavigationType
import com.solledex.presentation.navigation.Navigator
import com.solledex.presentation.settings.activity.SettingsActivity
import com.solledex.presentation.web_view.WebViewActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The settings screen (SettingsActivity) and the dialogs it opens, as a user drives them. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1200dp")
class SettingsTest {

    @After
    fun tearDown() = TestApp.stop()

    private inline fun <reified T : FragmentActivity> open(): T =
        Robolectric.buildActivity(T::class.java, Screens.nextStarted(T::class.java)).setup().get()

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
        val feed = open<FeedActivity>()
        Navigator.navByGeneralNavigationType(feed, null, NavigationType.General.Settings.App, Navigator.FinishType.TYPE_FALSE)
        val settings = open<SettingsActivity>()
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

    private fun FragmentActivity.loadedUrl(): String? =
        supportFragmentManager.fragments.filterIsInstance<BaseWebViewFragment<*, *>>().firstOrNull { it.isResumed }
            ?.webView?.let { shadowOf(it).lastLoadedUrl }

    @Test
    fun termsAndPrivacyOpenTheServedPagesInTheAppsWebView() {
        val settings = settings()
        for ((title, page, text) in listOf(Triple("תנאי שימוש", "terms", "Terms of use"), Triple("מדיניות פרטיות", "privacy", "Privacy policy"))) {
            Screens.tap(settings, title)
            val web = open<WebViewActivity>()
            val url = TestApp.server.baseUrl() + "pages/" + page
            Screens.waitFor("$page page loaded") { web.loadedUrl() == url }
            assertTrue(java.net.URL(url).readText().contains(text))
        }
    }
}
