package com.solledex.mail

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.RadioButton
import android.widget.Switch
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.solledex.R
import com.solledex.TestApp
import com.solledex.mail.api.DataManager
import com.solledex.mail.interfaces.ReadMailWebInterface
import com.solledex.mail.ui.screens.ComposeActivity
import com.solledex.mail.ui.screens.DomainActivity
import com.solledex.mail.ui.screens.LoginActivity
import com.solledex.mail.ui.screens.MailSettingsActivity
import com.solledex.mail.ui.screens.MailsListActivity
import com.solledex.mail.ui.screens.NotificationsActivity
import com.solledex.mail.ui.screens.ReadActivity
import com.solledex.mail.ui.screens.SignatureActivity
import com.solledex.mail.ui.screens.WebMailActivity
import com.solledex.mail.utils.MailSharedPreferences
import com.solledex.mail.utils.WallaMailSettings
import com.solledex.presentation.Screens
import java.time.Duration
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
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

/**
 * The mail settings as the list drawer's settings button opens them, signed in as dana: each
 * change reaches the mail server's preferences and what the app shows; then an expired session
 * and the web mail the main screen's Mail opens when the served settings turn native mail off.
 */
@RunWith(RobolectricTestRunner::class)
class MailSettingsTest {

    @After
    fun tearDown() = TestApp.stop()

    private val server get() = TestApp.mailServer

    /** dana's preference as the server holds it, e.g. "true", "2". */
    private fun serverPref(key: String): String = server.userPrefs("dana").getAsJsonObject("mail").get(key).asString

    private val appPrefs get() = DataManager.getInstance(Screens.app).userPref.mail

    /** Signed in as dana, the main screen's Mail: the inbox, once it and the preferences are in. */
    private fun openList(): MailsListActivity {
        WallaMailSettings.getInstance(Screens.app).setCookies(server.login("dana", "dana-pass-1"))
        MailSharedPreferences.getInstance(Screens.app).setPrefBoolean("tutorial_pref", true)
        MailSharedPreferences.getInstance(Screens.app).setPrefBoolean("on_boarding_push_pref", true)
        Screens.startMain().findViewById<View>(R.id.toolbarLeftBtn).performClick()
        Screens.open<LoginActivity>()
        val list = Screens.open<MailsListActivity>()
        Screens.waitFor("inbox shown") { Screens.texts(list).contains("Meeting on Sunday") && DataManager.getInstance(list).userPref != null }
        return list
    }

    private fun openSettings(list: MailsListActivity = openList()): ActivityController<MailSettingsActivity> {
        list.findViewById<View>(R.id.menu_settings_button).performClick()
        return Robolectric.buildActivity(MailSettingsActivity::class.java, Screens.nextStarted(MailSettingsActivity::class.java)).setup()
    }

    /** Taps a settings row; its screen shows with the settings stopped beneath it, as the system does. */
    private inline fun <reified T : FragmentActivity> ActivityController<MailSettingsActivity>.row(id: Int): T {
        get().findViewById<View>(id).performClick()
        return Screens.open<T>().also { pause().stop() }
    }

    private fun errorShown(screen: FragmentActivity) = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }
        ?.findViewById<TextView>(R.id.mail_dialog_message)?.text == screen.getString(R.string.general_error_message)

    @Test
    fun theSignatureTurnedOnAndTypedIsTheServersOnLeavingTheFieldAndTheComposerAddsIt() {
        val list = openList()
        val signature = openSettings(list).row<SignatureActivity>(R.id.menu_signature)
        val on = signature.findViewById<Switch>(R.id.menu_signature)
        on.performClick()
        Screens.waitFor("signature off on the server") { serverPref("mobilesignisactive") == "false" }
        on.performClick()
        Screens.waitFor("signature on on the server") { serverPref("mobilesignisactive") == "true" }

        val field = signature.findViewById<TextView>(R.id.signature_edit_text)
        field.requestFocus()
        field.text = "  Dana, on the road  "
        field.clearFocus()
        Screens.waitFor("signature text on the server") { serverPref("mobilesigntext") == "Dana, on the road" && appPrefs.mobilesigntext == "Dana, on the road" }

        list.findViewById<View>(R.id.fab).performClick()
        val editor = Screens.open<ComposeActivity>().findViewById<WebView>(R.id.compose_web_view)
        shadowOf(editor).webViewClient.onPageFinished(editor, shadowOf(editor).lastLoadedUrl)
        assertTrue(shadowOf(editor).lastEvaluatedJavascript, shadowOf(editor).lastEvaluatedJavascript.contains("\"Dana, on the road\""))
    }

    @Test
    fun theOtherDomainIsTheServersAndTheMailboxRowShowsIt() {
        val settings = openSettings()
        val mailbox = settings.get().findViewById<TextView>(R.id.menu_domain_mailbox_username)
        assertEquals("dana@mailhost.example", mailbox.text)
        val domain = settings.row<DomainActivity>(R.id.menu_domain_mailbox)
        assertTrue(domain.findViewById<RadioButton>(R.id.radio_mail_co_il).isChecked)

        domain.findViewById<View>(R.id.radio_mail_com).performClick()
        Screens.waitFor("domain on the server") { serverPref("domain") == "mailhost.example.com" && appPrefs.domain == "mailhost.example.com" }
        domain.finish()
        settings.restart().resume()
        assertEquals("dana@mailhost.example.com", mailbox.text)
    }

    @Test
    fun theNotificationsStateOffContactsOnlyAndAllIsTheServersAndTheMailManagers() {
        val notifications = openSettings().row<NotificationsActivity>(R.id.menu_notifications)
        fun expect(state: Int) = Screens.waitFor("notifications state $state") {
            serverPref("mobilepush") == "$state" && MailManager.getInstance().mailNotificationState == state
        }
        val enabled = notifications.findViewById<Switch>(R.id.enable_notifications)
        enabled.performClick()
        expect(0)
        enabled.performClick()
        expect(1)
        notifications.findViewById<View>(R.id.radio_all).performClick()
        expect(2)
    }

    /** The save-sent switch; a change the server refuses (the session ended) shows the error and keeps the preference. */
    @Test
    fun theSaveSentSwitchIsTheServersAndARefusedChangeKeepsThePreference() {
        val settings = openSettings().get()
        val saveSent = settings.findViewById<Switch>(R.id.save_sent_mail)
        assertTrue(saveSent.isChecked)
        saveSent.performClick()
        Screens.waitFor("save-sent off on the server") { serverPref("showinsent") == "false" && !appPrefs.isShowinsent }

        server.expireSessions()
        saveSent.performClick()
        Screens.waitFor("error shown") { errorShown(settings) }
        assertEquals("false", serverPref("showinsent"))
        assertFalse(appPrefs.isShowinsent)
    }

    @Test
    fun anExpiredSessionFailsTheListRefresh() {
        val list = openList()
        server.expireSessions()
        list.refreshList()
        Screens.waitFor("load error shown") { Screens.texts(list).contains(list.getString(R.string.upload_error)) }
        assertTrue(Screens.texts(list).contains("Meeting on Sunday"))
    }

    @Test
    fun anExpiredSessionOnTheReadPageLogsOutToTheLoginScreen() {
        val list = openList()
        list.findViewById<View>(R.id.item_list).findViewById<View>(R.id.mail_surface).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
        val read = Screens.open<ReadActivity>()
        fun page() = read.findViewById<WebView>(R.id.read_mail_web_view)?.let { shadowOf(it).getJavascriptInterface("ReadMailWebInterface") }
        Screens.waitFor("mail page shown") { page() != null }

        server.expireSessions()
        (page() as ReadMailWebInterface).logout()   // what the page does when its session has ended
        Screens.waitFor("sign-in asked") { ShadowDialog.getLatestDialog()?.isShowing == true }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.mail_dialog_ok).performClick()
        Screens.nextStarted(LoginActivity::class.java)
        assertNull(MailManager.getInstance().cookies)
    }

    @Test
    fun withNativeMailOffTheMainScreensMailOpensTheWebMail() {
        Screens.serve("settings.json") { it.replace("\"featureFlagNativeMail\": true", "\"featureFlagNativeMail\": false") }
        Screens.startMain().findViewById<View>(R.id.toolbarLeftBtn).performClick()
        val web = Screens.open<WebMailActivity>().findViewById<WebView>(R.id.webview)
        Screens.waitFor("web mail page loaded") { shadowOf(web).lastLoadedUrl == server.baseUrl() + "webmail/" }
        // a link in a mail to another site's mail opens outside the app
        shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, "https://mail.other-site.example/inbox")
        val opened = generateSequence { shadowOf(Screens.app).nextStartedActivity }.first { it.action == Intent.ACTION_VIEW }
        assertEquals(Uri.parse("https://mail.other-site.example/inbox"), opened.data)
        assertEquals(server.baseUrl() + "webmail/", shadowOf(web).lastLoadedUrl)
    }
}
