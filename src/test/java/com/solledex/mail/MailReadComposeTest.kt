package com.solledex.mail

import android.Manifest
import android.app.Activity
import android.app.DownloadManager
import android.content.Intent
import android.os.Environment
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.ConsoleMessage
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.FileProvider
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.solledex.R
import com.solledex.TestApp
import com.solledex.mail.ui.adapters.ReadMailFragmentAdapter
import com.solledex.mail.ui.screens.ComposeActivity
import com.solledex.mail.ui.screens.ContactsActivity
import com.solledex.mail.ui.screens.LoginActivity
import com.solledex.mail.ui.screens.MailsListActivity
import com.solledex.mail.ui.screens.ReadActivity
import com.solledex.mail.utils.MailSharedPreferences
import com.solledex.mail.utils.WallaMailSettings
import com.solledex.presentation.Screens
import com.solledex.presentation.main.MainActivity
import java.io.File
import java.time.Duration
import mailserver.MailServer.DRAFTS
import mailserver.MailServer.INBOX
import mailserver.MailServer.SENT
import mailserver.MailServer.TRASH
import net.gotev.uploadservice.UploadService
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
import org.robolectric.shadows.ShadowDialog

/** Reading, answering and writing mails, signed in as dana: the read screen, the composer and the contacts picker. */
@RunWith(RobolectricTestRunner::class)
class MailReadComposeTest {

    @After
    fun tearDown() = TestApp.stop()

    private val server get() = TestApp.mailServer

    /** dana's inbox as her Mail entry opens it once the app has started (the main screen itself is not needed). */
    private fun inbox(): MailsListActivity {
        WallaMailSettings.getInstance(Screens.app).setCookies(server.login("dana", "dana-pass-1"))
        MailSharedPreferences.getInstance(Screens.app).setPrefBoolean("tutorial_pref", true)
        MailSharedPreferences.getInstance(Screens.app).setPrefBoolean("on_boarding_push_pref", true)
        Screens.startSplash()
        Screens.nextStarted(MainActivity::class.java)
        Robolectric.buildActivity(LoginActivity::class.java).setup()
        val list = Screens.open<MailsListActivity>()
        Screens.waitFor("inbox shown") { Screens.texts(list).contains("Meeting on Sunday") }
        return list
    }

    private fun later(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    private fun holds(view: View, text: String): Boolean = view.isShown &&
        (view is TextView && view.text.toString() == text || view is ViewGroup && (0 until view.childCount).any { holds(view.getChildAt(it), text) })

    /** The shown row of a list holding the text. */
    private fun row(list: RecyclerView, text: String): View {
        Screens.waitFor("row '$text' shown") { (0 until list.childCount).any { holds(list.getChildAt(it), text) } }
        return (0 until list.childCount).map { list.getChildAt(it) }.first { holds(it, text) }
    }

    /** Opens the mail from its row in the list, as a tap does; returns the read screen once the mail shows. */
    private fun open(list: MailsListActivity, subject: String): ReadActivity {
        row(list.findViewById(R.id.item_list), subject).findViewById<View>(R.id.mail_surface).performClick()
        later(350)
        val read = Screens.open<ReadActivity>()
        Screens.waitFor("'$subject' read") { page(read)?.findViewById<TextView>(R.id.read_subject_text)?.text == subject }
        return read
    }

    private fun pager(read: ReadActivity) = read.findViewById<ViewPager>(R.id.view_pager)

    /** The read screen's page shown. */
    private fun page(read: ReadActivity): View? =
        (pager(read).adapter as ReadMailFragmentAdapter?)?.getRegisteredFragment(pager(read).currentItem)?.view

    /** Taps a button of the read screen's bottom bar, then a row of the sheet it opens. */
    private fun bar(read: ReadActivity, button: Int, sheet: String? = null, sheetRow: Int = 0) {
        read.findViewById<View>(R.id.walla_snackbar).findViewById<View>(button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        if (sheet != null) (read.supportFragmentManager.findFragmentByTag(sheet) as DialogFragment).requireView().findViewById<View>(sheetRow).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Taps the more sheet's read row once it offers `label` (the app knows the mail's state from the server's answers). */
    private fun tapReadRow(read: ReadActivity, label: String) {
        fun sheet() = read.supportFragmentManager.findFragmentByTag("Option Dialog Fragment") as DialogFragment
        fun readRow(): TextView = bar(read, R.id.more_btn).let { sheet().requireView().findViewById(R.id.option_read_row) }
        Screens.waitFor("the sheet offers '$label'") {
            (readRow().text == label).also { sheet().dismiss(); shadowOf(Looper.getMainLooper()).idle() }
        }
        readRow().performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** dana's (or another user's) mail of that subject as the server keeps it in the folder, or null. */
    private fun onServer(folder: Int, subject: String, user: String = "dana") =
        server.folderMails(user, folder).map { it.asJsonObject }.firstOrNull { it["subject"].asString == subject }

    /** The composer opened by the list's compose button. */
    private fun newMail(list: MailsListActivity = inbox()): ComposeActivity {
        list.findViewById<View>(R.id.fab).performClick()
        return Screens.open()
    }

    private fun composeButton(compose: ComposeActivity, name: String): View {
        val bar = compose.findViewById<ViewGroup>(R.id.compose_activity_snackbar).getChildAt(0) as ViewGroup
        return (0 until bar.childCount).map { bar.getChildAt(it) }.first { it.contentDescription == name }
    }

    /** The To field's recipients as its tokens show them. */
    private fun tokens(compose: ComposeActivity): List<String> {
        val tokens = compose.findViewById<View>(R.id.composeField).findViewById<ViewGroup>(R.id.compose_field_tokens)
        return (0 until tokens.childCount).map { (tokens.getChildAt(it) as TextView).text.toString() }
    }

    private fun subject(compose: ComposeActivity) = compose.findViewById<EditText>(R.id.compose_subject_edit_text)

    private fun typeRecipient(compose: ComposeActivity, address: String) =
        compose.findViewById<View>(R.id.composeField).findViewById<EditText>(R.id.searchView).setText("$address,")

    private fun editorUrl(compose: ComposeActivity) = shadowOf(compose.findViewById<WebView>(R.id.compose_web_view)).lastLoadedUrl

    /** Taps Send or Draft, then hands the composer the editor's html as its page does; returns once the server answered. */
    private fun submit(compose: ComposeActivity, button: String, html: String = "<p>Hello</p>") {
        val posts = server.requests().count { it == "POST /api/compose/send" }
        val editor = shadowOf(compose.findViewById<WebView>(R.id.compose_web_view))
        composeButton(compose, button).performClick()
        assertTrue("$button asks the page for its content", editor.lastEvaluatedJavascript!!.contains("WEB_CONTENT"))
        editor.webChromeClient.onConsoleMessage(ConsoleMessage("WEB_CONTENT$html", "", 0, ConsoleMessage.MessageLevel.LOG))
        Screens.waitFor("$button posted") { server.requests().count { it == "POST /api/compose/send" } > posts }
    }

    private fun assertSent(compose: ComposeActivity) {
        Screens.waitFor("composer closed") { compose.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(compose).resultCode)
        assertTrue(shadowOf(compose).resultIntent.getBooleanExtra("result_mail_send", false))
    }

    @Test
    fun aMailOpenedFromTheListShowsItsHeaderBodyAndAttachmentsAndAnAttachmentDownloads() {
        val read = open(inbox(), "Meeting on Sunday")
        val page = page(read)!!
        val web = page.findViewById<WebView>(R.id.read_mail_web_view)
        assertTrue(shadowOf(web).lastLoadedUrl!!.endsWith("/api/mails/1001/page"))
        shadowOf(web).webViewClient.onPageFinished(web, shadowOf(web).lastLoadedUrl)
        Screens.waitFor("mail shown") { Screens.texts(read).containsAll(listOf("Meeting on Sunday", "Yossi Cohen", "yossi@mailhost.example.com", "agenda.txt")) }
        Screens.waitFor("opened mail read on the server") { onServer(INBOX, "Meeting on Sunday")!!["is_read"].asBoolean }

        shadowOf(Screens.app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
        row(page.findViewById(R.id.read_mail_attachments_list), "agenda.txt").performClick()
        val downloads = shadowOf(read.getSystemService(DownloadManager::class.java))
        assertEquals(1, downloads.requestCount)
        val url = shadowOf(downloads.getRequest(0)).uri.toString()
        assertTrue(url, url.startsWith(server.baseUrl() + "api/mails/1001/attachments/"))
    }

    @Test
    fun replyAndForwardOpenPrefilledAndReachTheirRecipients() {
        val read = open(inbox(), "Meeting on Sunday")
        bar(read, R.id.send_btn, "Response Dialog Fragment", R.id.response_second_row)
        val reply = Screens.open<ComposeActivity>()
        assertEquals(listOf("Yossi Cohen"), tokens(reply))
        assertEquals("RE: Meeting on Sunday", subject(reply).text.toString())
        assertTrue(editorUrl(reply)!!.endsWith("/api/compose/editor?type=reply&id=1001"))
        submit(reply, "Send", "<p>See you there</p>")
        assertSent(reply)
        assertTrue(onServer(INBOX, "RE: Meeting on Sunday", "yossi") != null && onServer(SENT, "RE: Meeting on Sunday") != null)
        assertTrue(onServer(INBOX, "Meeting on Sunday")!!["is_replied"].asBoolean)

        bar(read, R.id.send_btn, "Response Dialog Fragment", R.id.response_first_row)
        val forward = Screens.open<ComposeActivity>()
        assertEquals(emptyList<String>(), tokens(forward))
        assertEquals("FWD: Meeting on Sunday", subject(forward).text.toString())
        assertTrue(editorUrl(forward)!!.endsWith("/api/compose/editor?type=forward&id=1001"))
        row(forward.findViewById(R.id.compose_attachments_list), "agenda.txt")
        typeRecipient(forward, "noa@mailhost.example")
        submit(forward, "Send")
        assertSent(forward)
        assertTrue(onServer(INBOX, "FWD: Meeting on Sunday", "noa")!!["has_attachments"].asBoolean)
    }

    @Test
    fun markUnreadAndReadMoveAndDeleteFromTheReadScreenReachTheServer() {
        val read = open(inbox(), "Your order has shipped")
        val isRead = { onServer(INBOX, "Your order has shipped")!!["is_read"].asBoolean }
        Screens.waitFor("opened mail read") { isRead() }
        tapReadRow(read, "Mark unread")
        Screens.waitFor("marked unread") { !isRead() }
        tapReadRow(read, "Mark read")
        Screens.waitFor("marked read again") { isRead() }

        bar(read, R.id.folder_btn)
        row((read.supportFragmentManager.findFragmentByTag("Folders Dialog Fragment") as DialogFragment)
            .requireView().findViewById(R.id.folders_dialog_list), "Work").performClick()
        Screens.waitAsTimePasses("moved to Work") { onServer(1, "Your order has shipped") != null }

        pager(read).currentItem = pager(read).currentItem + 1
        Screens.waitFor("next mail shown") { page(read)?.findViewById<TextView>(R.id.read_subject_text)?.text == "Dinner on Friday" }
        bar(read, R.id.delete_btn)
        Screens.waitAsTimePasses("deleted to the trash") { onServer(TRASH, "Dinner on Friday") != null }
        assertNull(onServer(INBOX, "Dinner on Friday"))
    }

    @Test
    fun aNewMailWithAnAttachmentLandsInSentAndInTheRecipientsInbox() {
        val compose = newMail()
        typeRecipient(compose, "noa@mailhost.example")
        subject(compose).setText("Picnic")

        composeButton(compose, "Attach").performClick()
        val chooser = shadowOf(compose).nextStartedActivityForResult
        assertEquals(42, chooser.requestCode)
        val file = File(Environment.getExternalStorageDirectory(), "plan.txt").apply { writeText("bring a blanket") }
        val uri = FileProvider.getUriForFile(Screens.app, "com.solledex.provider", file)
        // the provider's own stream needs java.io opened to Robolectric: the file's bytes are handed over directly
        shadowOf(Screens.app.contentResolver).registerInputStreamSupplier(uri) { file.inputStream() }
        shadowOf(compose).receiveResult(chooser.intent, Activity.RESULT_OK, Intent().setData(uri))
        Robolectric.buildService(UploadService::class.java, shadowOf(Screens.app).nextStartedService).create().startCommand(0, 1)
        System.gc() // the upload service holds its delegates weakly
        Screens.waitFor("file uploaded") { "POST /api/compose/attachments" in server.requests() && Screens.texts(compose).none { it.endsWith("%") } }

        submit(compose, "Send", "<p>Saturday at noon</p>")
        assertSent(compose)
        assertTrue(onServer(SENT, "Picnic")!!["has_attachments"].asBoolean)
        assertTrue(onServer(INBOX, "Picnic", "noa")!!["has_attachments"].asBoolean)
    }

    @Test
    fun sendNeedsARecipientAndAMailboxTheServerRefusesIsNotSent() {
        val compose = newMail()
        subject(compose).setText("Hello")
        assertFalse(composeButton(compose, "Send").isEnabled)

        typeRecipient(compose, "nobody@mailhost.example")
        assertTrue(composeButton(compose, "Send").isEnabled)
        submit(compose, "Send")
        Screens.waitFor("error shown") {
            ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.mail_dialog_message)?.text == "Something went wrong. Please try again."
        }
        assertFalse(compose.isFinishing)
        assertNull(onServer(SENT, "Hello"))
    }

    @Test
    fun aSavedDraftIsInDraftsAndOpensInTheComposerWithItsContent() {
        val list = inbox()
        val compose = newMail(list)
        typeRecipient(compose, "yossi@mailhost.example.com")
        subject(compose).setText("Trip plan")
        submit(compose, "Draft", "<p>Eilat in May</p>")
        Screens.waitFor("draft saved shown") { Screens.texts(compose).contains("Draft saved") }
        assertFalse(compose.isFinishing)
        val draft = onServer(DRAFTS, "Trip plan")!!
        assertEquals("Eilat in May", draft["summary"].asString)

        val drawer = list.findViewById<DrawerLayout>(R.id.drawer_layout)
        drawer.openDrawer(GravityCompat.START, false)
        row(list.findViewById(R.id.fragment_menu_list), "Drafts").performClick()
        repeat(40) { later(16); drawer.computeScroll() }
        val read = open(list, "Trip plan")
        bar(read, R.id.edit_btn)
        val again = Screens.open<ComposeActivity>()
        assertEquals(listOf("yossi@mailhost.example.com"), tokens(again))
        assertEquals("Trip plan", subject(again).text.toString())
        assertTrue(editorUrl(again)!!.endsWith("/api/compose/editor?type=draft&id=" + draft["swid"].asString))
    }

    @Test
    fun sendTappedWhileADraftSaveIsInFlightSendsTheMail() {
        val compose = newMail()
        typeRecipient(compose, "noa@mailhost.example")
        subject(compose).setText("Lunch")
        val web = compose.findViewById<WebView>(R.id.compose_web_view)
        /** The page answers each ask for its content at once (the empty script marks the ask answered). */
        fun pageAnswers() {
            if (shadowOf(web).lastEvaluatedJavascript?.contains("WEB_CONTENT") != true) return
            web.evaluateJavascript("", null)
            shadowOf(web).webChromeClient.onConsoleMessage(ConsoleMessage("WEB_CONTENT<p>At one?</p>", "", 0, ConsoleMessage.MessageLevel.LOG))
        }
        composeButton(compose, "Draft").performClick()
        pageAnswers()
        composeButton(compose, "Send").performClick()   // before the server answered the draft's save
        Screens.waitFor("composer closed") { pageAnswers(); compose.isFinishing }
        assertSent(compose)
        assertTrue("sent, not kept as a draft", onServer(SENT, "Lunch") != null && onServer(INBOX, "Lunch", "noa") != null)
        assertNull(onServer(DRAFTS, "Lunch"))
    }

    @Test
    fun aContactAndAGroupPickedInContactsBecomeRecipients() {
        val compose = newMail()
        fun pick(tab: Int, name: String) {
            compose.findViewById<View>(R.id.composeField).findViewById<View>(R.id.compose_field_add_contact).performClick()
            val contacts = Screens.open<ContactsActivity>()
            contacts.findViewById<ViewPager>(R.id.viewpager).currentItem = tab
            Screens.tap(contacts, name)
            assertTrue(contacts.isFinishing)
            shadowOf(compose).receiveResult(contacts.intent, shadowOf(contacts).resultCode, shadowOf(contacts).resultIntent)
        }
        pick(1, "Noa Mizrahi")
        assertEquals(listOf("Noa Mizrahi"), tokens(compose))
        pick(0, "Work")
        assertEquals(listOf("Noa Mizrahi", "Yossi Cohen", "Ron Bar"), tokens(compose))
        assertTrue(composeButton(compose, "Send").isEnabled)
    }
}
