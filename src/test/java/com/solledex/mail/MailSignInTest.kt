package com.solledex.mail

import android.app.Activity
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebView
import android.widget.TextView
import com.solledex.R
import com.solledex.TestApp
import com.solledex.mail.ui.screens.LoginActivity
import com.solledex.mail.ui.screens.MailSettingsActivity
import com.solledex.mail.ui.screens.MailsListActivity
import com.solledex.mail.ui.tutorial.slides.TutorialActivity
import com.solledex.mail.utils.MailSharedPreferences
import com.solledex.mail.utils.WallaMailSettings
import com.solledex.presentation.Screens
import java.net.HttpURLConnection
import java.net.URL
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Signing in to the mail from the main screen's Mail entry, and out from the mail settings. */
@RunWith(RobolectricTestRunner::class)
class MailSignInTest {

    @After
    fun tearDown() = TestApp.stop()

    /**
     * The browser's part of the sign-in page the login screen shows: posts its form, keeps the
     * cookie it sets for the site and follows the page to the success link. Returns the answer's code.
     */
    private fun submitLoginForm(login: LoginActivity, user: String, password: String): Int {
        val web = login.findViewById<WebView>(R.id.login_webview)
        Screens.waitFor("sign-in page loaded") { shadowOf(web).lastLoadedUrl?.contains("/login?client=android") == true }
        val page = URL(shadowOf(web).lastLoadedUrl)
        val post = URL(page, "/login").openConnection() as HttpURLConnection
        post.requestMethod = "POST"
        post.doOutput = true
        post.outputStream.use { it.write("username=$user&password=$password&client=android".toByteArray()) }
        val code = post.responseCode
        val body = (if (code < 400) post.inputStream else post.errorStream).bufferedReader().readText()
        post.getHeaderField("Set-Cookie")?.let { CookieManager.getInstance().setCookie("${page.protocol}://${page.authority}", it) }
        if (body.contains("walla://mailpage?action=loginsuccess"))
            shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, "walla://mailpage?action=loginsuccess")
        return code
    }

    private fun openMailEntry(): LoginActivity {
        Screens.startMain().findViewById<View>(R.id.toolbarLeftBtn).performClick()
        return Screens.open()
    }

    @Test
    fun signInThroughTheLoginPageAWrongPasswordRefused() {
        val login = openMailEntry()

        assertEquals(401, submitLoginForm(login, "dana", "wrong"))
        assertNull(MailManager.getInstance().cookies)

        assertEquals(200, submitLoginForm(login, "dana", "dana-pass-1"))
        assertNotNull(MailManager.getInstance().cookies)
        val tutorial = Screens.open<TutorialActivity>()
        tutorial.findViewById<View>(R.id.tutorial_skip).performClick()
        shadowOf(login).receiveResult(tutorial.intent, shadowOf(tutorial).resultCode, null)
        val list = Screens.open<MailsListActivity>()
        Screens.waitFor("inbox shown") { Screens.texts(list).contains("Meeting on Sunday") }
    }

    @Test
    fun signedInTheCounterShowsAndSignOutLeadsToTheLoginScreen() {
        WallaMailSettings.getInstance(Screens.app).setCookies(TestApp.mailServer.login("dana", "dana-pass-1"))
        MailSharedPreferences.getInstance(Screens.app).setPrefBoolean("tutorial_pref", true)
        val main = Screens.startMain()
        Screens.waitFor("unread count on the Mail entry") { main.findViewById<TextView>(R.id.toolbarLeftBadgeTxtVw).text == "4" }
        main.findViewById<View>(R.id.toolbarLeftBtn).performClick()
        Screens.open<LoginActivity>()
        val list = Screens.open<MailsListActivity>()

        list.findViewById<View>(R.id.menu_settings_button).performClick()
        val settings = Screens.open<MailSettingsActivity>()
        settings.findViewById<View>(R.id.menu_disconnect).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.mail_dialog_ok).performClick()

        Screens.nextStarted(LoginActivity::class.java)
        assertNull(MailManager.getInstance().cookies)
        assertEquals(Activity.RESULT_OK, shadowOf(settings).resultCode)
    }
}
