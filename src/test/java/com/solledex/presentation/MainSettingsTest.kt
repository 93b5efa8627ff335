package com.solledex.presentation

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.state.ToggleableState
import androidx.compose.ui.text.AnnotatedString
import com.solledex.TestApp
import com.solledex.core.utils.ApplicationUtil
import com.solledex.domain.ShadowFirebaseMessaging
import com.solledex.domain.usecases.app.settings.GetUserDisplaySettingsUseCase
import com.solledex.domain.usecases.app.settings.GetUserNotificationSettingsUseCase
import com.solledex.domain.usecases.news.settings.GetSavedSettingsUseCase
import com.solledex.presentation.main.MainActivity
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer

/**
 * The settings the main screen's Profile button opens (compose), driven through the nodes they
 * show. Their animations need time to pass: frames run as the test moves the clock on.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowFirebaseMessaging::class], instrumentedPackages = ["com.google.firebase.messaging"])
class MainSettingsTest {

    @After
    fun tearDown() {
        ShadowChoreographer.setPaused(false)
        TestApp.stop()
    }

    private fun <T : Any> Activity.views(type: Class<T>): List<T> {
        val found = ArrayList<T>()
        fun walk(v: View) {
            if (type.isInstance(v)) found += type.cast(v)!!
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(window.decorView)
        return found
    }

    /** Waits, a frame at a time, until the condition holds. */
    private fun waitFor(what: String, condition: () -> Boolean) {
        repeat(600) { if (condition()) return; shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16)) }
        assertTrue(what, condition())
    }

    /** The compose nodes shown, merged as a user sees them. */
    private fun Activity.nodes(): List<SemanticsNode> =
        views(RootForTest::class.java).flatMap { it.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true) }

    private fun SemanticsNode.text() = config.getOrNull(SemanticsProperties.Text)?.joinToString().orEmpty()

    private fun SemanticsNode.click() = config[SemanticsActions.OnClick].action!!.invoke()

    /** Taps the shown node holding the text. */
    private fun Activity.click(text: String) {
        fun node() = nodes().firstOrNull { it.text().contains(text) && it.config.getOrNull(SemanticsActions.OnClick) != null }
        waitFor("'$text' shown") { node() != null }
        node()!!.click()
    }

    private fun SemanticsNode.on() = config.getOrNull(SemanticsProperties.ToggleableState) == ToggleableState.On

    /** The shown switches and check boxes, in order. */
    private fun Activity.toggles() = nodes().filter { it.config.getOrNull(SemanticsProperties.ToggleableState) != null }

    private fun openSettings(): MainActivity {
        val main = Screens.startMain()
        ShadowChoreographer.setPaused(true)
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16))
        Screens.tap(main, "Profile")
        waitFor("settings shown") { main.nodes().any { it.text() == "הגדרות" } }
        return main
    }

    /**
     * One walk through the settings for all their jobs: the compose settings resolve their view
     * models from the Koin of the first app a test process starts (compose's default Koin scope is
     * kept for the process), so a second test would find that Koin stopped.
     */
    @Test
    fun theSettingsJobsFromTheMainScreen() {
        val main = openSettings()
        val back = { main.onBackPressedDispatcher.onBackPressed() }

        // notifications off and on, a topic subscribed and unsubscribed
        main.click("התראות")
        fun notificationsOn() = TestApp.get<GetUserNotificationSettingsUseCase>()().notificationsEnabled
        waitFor("topics listed") { main.toggles().size == 4 }
        main.toggles()[0].click()
        waitFor("notifications off, topics hidden") { !notificationsOn() && main.toggles().size == 1 }
        main.toggles()[0].click()
        waitFor("notifications on, topics shown") { notificationsOn() && main.toggles().size == 4 }
        ShadowFirebaseMessaging.topics.clear()
        main.toggles()[2].click()
        waitFor("sport subscribed") { ShadowFirebaseMessaging.topics.contains("2") && main.toggles().getOrNull(2)?.on() == true }
        main.toggles()[2].click()
        waitFor("sport unsubscribed") { !ShadowFirebaseMessaging.topics.contains("2") }
        back()

        // the report goes to the served support address by mail, as typed even when the device
        // details (held here) come in after seconds have passed
        main.click("כתבו לנו")
        fun fields() = main.nodes().filter { it.config.getOrNull(SemanticsActions.SetText) != null }
        waitFor("report form shown") { fields().size >= 4 }
        listOf("Dana Levi", "0501234567", "The app", "The feed does not refresh").forEachIndexed { i, text ->
            fields()[i].config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
        }
        val io = TestScheduler()
        RxJavaPlugins.setIoSchedulerHandler { io }
        main.click("שלח")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        RxJavaPlugins.setIoSchedulerHandler(null)
        Thread { io.triggerActions() }.apply { start(); join() }
        var mail: Intent? = null
        waitFor("mail app opened") {
            mail = mail ?: generateSequence { shadowOf(Screens.app).nextStartedActivity }.firstOrNull { it.action == Intent.ACTION_SENDTO }
            mail != null
        }
        val settings = TestApp.get<GetSavedSettingsUseCase>()()!!
        assertEquals(settings.supportMail, mail!!.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.single())
        assertEquals("The app", mail!!.getStringExtra(Intent.EXTRA_SUBJECT))
        assertTrue(mail!!.getCharSequenceExtra(Intent.EXTRA_TEXT).toString().contains("The feed does not refresh"))
        back()

        // the terms and privacy pages from the served settings
        for ((row, url) in listOf("תנאי שימוש" to settings.termsUrl, "מדיניות פרטיות" to settings.privacyUrl)) {
            main.click(row)
            waitFor("$row page loaded") { main.views(WebView::class.java).any { shadowOf(it).lastLoadedUrl == url } }
            back()
        }

        // the theme
        main.click("כהה")
        waitFor("dark theme saved") { TestApp.get<GetUserDisplaySettingsUseCase>()().theme == ApplicationUtil.Companion.Theme.DARK }
    }
}
