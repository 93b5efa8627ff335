package com.solledex.mail

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.solledex.R
import com.solledex.TestApp
import com.solledex.mail.ui.screens.LoginActivity
import com.solledex.mail.ui.screens.MailsListActivity
import com.solledex.mail.ui.screens.ReadActivity
import com.solledex.mail.utils.MailSharedPreferences
import com.solledex.mail.utils.WallaMailSettings
import com.solledex.presentation.Screens
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration
import mailserver.MailServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * The mail list screen (MailsListActivity, opened from the main screen's Mail entry, signed in as
 * dana) against the mail-server stand-in: its folders menu, paging, pull to refresh, opening a
 * mail, the swipe actions with their undo, failure and confirmation rules, and search.
 */
@RunWith(RobolectricTestRunner::class)
class MailListTest {

    @After
    fun tearDown() = TestApp.stop()

    /** The inbox as the main screen's Mail entry opens it, signed in as dana (no tutorial, no notifications prompt). */
    private fun openInbox(): MailsListActivity {
        WallaMailSettings.getInstance(Screens.app).setCookies(TestApp.mailServer.login("dana", "dana-pass-1"))
        MailSharedPreferences.getInstance(Screens.app).run { setPrefBoolean("tutorial_pref", true); setPrefBoolean("on_boarding_push_pref", true) }
        Screens.startMain().findViewById<View>(R.id.toolbarLeftBtn).performClick()
        Screens.open<LoginActivity>()
        val list = Screens.open<MailsListActivity>()
        Screens.waitFor("inbox shown") { Screens.texts(list).contains("Meeting on Sunday") }
        return list
    }

    /** Lets the app's clock run on (delayed posts, snackbar timeouts, animations). */
    private fun later(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))


    /** The shown row of the list holding the subject. */
    private fun row(list: MailsListActivity, subject: String): View {
        lateinit var found: View
        Screens.waitFor("row '$subject' shown") {
            val recycler = list.findViewById<RecyclerView>(R.id.item_list)
            (0 until recycler.childCount).map { recycler.getChildAt(it) }.firstOrNull { holds(it, subject) }?.also { found = it } != null
        }
        return found
    }

    private fun holds(view: View, text: String): Boolean = view.isShown &&
        (view is TextView && view.text.toString() == text || view is ViewGroup && (0 until view.childCount).any { holds(view.getChildAt(it), text) })

    /** Taps the row holding the text in a list of folders (the menu's or the chooser's). */
    private fun tapFolder(folders: RecyclerView, name: String) {
        Screens.waitFor("folder '$name' listed") { (0 until folders.childCount).any { holds(folders.getChildAt(it), name) } }
        (0 until folders.childCount).map { folders.getChildAt(it) }.first { holds(it, name) }.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Opens the folder from the drawer's menu; the drawer slides shut (its frames run here) and the folder loads. */
    private fun openFolder(list: MailsListActivity, name: String) {
        val drawer = list.findViewById<DrawerLayout>(R.id.drawer_layout)
        drawer.openDrawer(GravityCompat.START, false)
        tapFolder(list.findViewById(R.id.fragment_menu_list), name)
        repeat(40) { later(16); drawer.computeScroll() }
        assertFalse(drawer.isDrawerOpen(GravityCompat.START))
    }

    /** Clicks a swipe action's button (R.id.mail_swipe_*) of the mail's row. */
    private fun swipe(list: MailsListActivity, subject: String, action: Int) {
        row(list, subject).findViewById<View>(action).performClick()
        later(500)
    }

    private fun readButton(list: MailsListActivity, subject: String) = row(list, subject).findViewById<TextView>(R.id.mail_swipe_read).text.toString()

    /** dana's mail of that subject as the server keeps it in the folder, or null. */
    private fun onServer(folder: Int, subject: String) =
        TestApp.mailServer.folderMails("dana", folder).map { it.asJsonObject }.firstOrNull { it["subject"].asString == subject }

    @Test
    fun aFolderPickedInTheMenuShowsItsMails() {
        val list = openInbox()
        openFolder(list, "Sent")
        Screens.waitFor("sent mails shown") { Screens.texts(list).contains("Flowers") }
        assertEquals("Sent", list.findViewById<Toolbar>(R.id.toolbar).title)
        assertFalse(Screens.texts(list).contains("Meeting on Sunday"))
    }

    @Test
    fun theInboxNextPageLoadsWhenScrolledToTheEnd() {
        val list = openInbox()
        val recycler = list.findViewById<RecyclerView>(R.id.item_list)
        val inboxPages = { TestApp.mailServer.requests().count { it == "GET /api/folders/-1000/mails" } }
        assertEquals(1, inboxPages())

        Screens.waitFor("next page shown at the end") {
            recycler.scrollToPosition(recycler.adapter!!.itemCount - 1)
            Screens.texts(list).contains("Welcome to City News")
        }
        assertEquals(2, inboxPages())
        row(list, "Conference tickets")
    }

    @Test
    fun pullingTheListDownShowsAMailThatArrivedMeanwhile() {
        val list = openInbox()
        mailFromYossi("Late news")
        assertFalse(Screens.texts(list).contains("Late news"))

        pullDown(list.findViewById(R.id.swipe_refresh_layout))

        row(list, "Late news")
        row(list, "Meeting on Sunday")
    }

    /** Another account (yossi) sends dana a mail through the server's API. */
    private fun mailFromYossi(subject: String) {
        val post = URL(TestApp.mailServer.baseUrl() + "api/compose/send").openConnection() as HttpURLConnection
        post.requestMethod = "POST"
        post.doOutput = true
        post.setRequestProperty("Cookie", TestApp.mailServer.login("yossi", "yossi-pass-1"))
        post.outputStream.use {
            it.write("""{"type": "new", "subject": "$subject", "html": "<p>Hi</p>", "to": [{"name": "Dana", "email": "dana@mailhost.example"}]}""".toByteArray())
        }
        assertEquals(200, post.responseCode)
    }

    /**
     * A finger pulling the list down past the trigger. The spinner then animates to its place and
     * refreshes when that animation ends, which needs a drawn screen: its end is called here.
     */
    private fun pullDown(layout: SwipeRefreshLayout) {
        val down = SystemClock.uptimeMillis()
        fun touch(action: Int, y: Float) =
            MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, layout.width / 2f, y, 0).also { layout.dispatchTouchEvent(it); it.recycle() }
        touch(MotionEvent.ACTION_DOWN, 10f)
        for (y in listOf(60f, 400f, 800f)) { later(16); touch(MotionEvent.ACTION_MOVE, y) }
        touch(MotionEvent.ACTION_UP, 800f)
        assertTrue(layout.isRefreshing)
        val spinner = SwipeRefreshLayout::class.java.getDeclaredField("mCircleView").apply { isAccessible = true }.get(layout)
        View::class.java.getDeclaredMethod("onAnimationEnd").apply { isAccessible = true }.invoke(spinner)
    }

    @Test
    fun tappingAMailOpensItInTheReadScreen() {
        val list = openInbox()
        row(list, "Holiday photos").findViewById<View>(R.id.mail_surface).performClick()
        later(400)

        val read = Screens.nextStarted(ReadActivity::class.java)
        assertEquals("1002", read.getStringExtra("mail_id"))
        assertTrue(read.getStringArrayListExtra("mail_list")!!.containsAll(listOf("1001", "1002", "1010")))
    }

    @Test
    fun swipeActionsMarkReadAndUnreadMoveAndDeleteOnTheServer() {
        val list = openInbox()
        swipe(list, "Meeting on Sunday", R.id.mail_swipe_read)
        assertEquals("Mark unread", readButton(list, "Meeting on Sunday"))
        Screens.waitFor("read on the server") { onServer(MailServer.INBOX, "Meeting on Sunday")!!["is_read"].asBoolean }
        swipe(list, "Meeting on Sunday", R.id.mail_swipe_read)
        assertEquals("Mark read", readButton(list, "Meeting on Sunday"))
        Screens.waitFor("unread on the server") { !onServer(MailServer.INBOX, "Meeting on Sunday")!!["is_read"].asBoolean }

        val inboxPages = TestApp.mailServer.requests().count { it == "GET /api/folders/-1000/mails" }
        swipe(list, "Your order has shipped", R.id.mail_swipe_move)
        tapFolder(ShadowDialog.getLatestDialog().findViewById(R.id.folders_dialog_list), "Family")
        later(500)
        assertFalse(Screens.texts(list).contains("Your order has shipped"))
        Screens.waitAsTimePasses("moved to Family on the server") { onServer(3, "Your order has shipped") != null }
        // a done action refreshes the list: a refresh landing on a pending delete would show its row again
        Screens.waitFor("list refreshed after the move") {
            TestApp.mailServer.requests().count { it == "GET /api/folders/-1000/mails" } > inboxPages &&
                !list.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout).isRefreshing
        }

        swipe(list, "Holiday photos", R.id.mail_swipe_delete)
        assertFalse(Screens.texts(list).contains("Holiday photos"))
        assertTrue(Screens.texts(list).contains("Mail moved to trash"))
        assertNotNull(onServer(MailServer.INBOX, "Holiday photos"))
        Screens.waitAsTimePasses("moved to the trash on the server") { onServer(MailServer.TRASH, "Holiday photos") != null }
        Screens.waitFor("list refreshed") { Screens.texts(list).contains("Dinner on Friday") }
    }

    @Test
    fun anUndoneDeleteAndAFailedMarkReadLeaveTheMailAsItWas() {
        val list = openInbox()
        // a second tap on the removed row, as it goes, deletes no other mail
        val delete = row(list, "Holiday photos").findViewById<View>(R.id.mail_swipe_delete)
        delete.performClick()
        delete.performClick()
        later(500)
        list.findViewById<View>(R.id.snackbar_general_cancel).performClick()
        later(6000)   // past the time the snackbar would have ended
        row(list, "Holiday photos")
        assertFalse(TestApp.mailServer.requests().contains("POST /api/mails/action"))

        TestApp.mailServer.expireSessions()
        swipe(list, "Meeting on Sunday", R.id.mail_swipe_read)
        Screens.waitFor("error shown") {
            ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.mail_dialog_message)?.text == "Something went wrong. Please try again."
        }
        assertEquals("Mark read", readButton(list, "Meeting on Sunday"))
        assertFalse(onServer(MailServer.INBOX, "Meeting on Sunday")!!["is_read"].asBoolean)
    }

    @Test
    fun aMailInTheTrashIsDeletedForGoodOnlyOnceConfirmed() {
        val list = openInbox()
        openFolder(list, "Trash")
        swipe(list, "Spring sale", R.id.mail_swipe_delete)
        row(list, "Spring sale")
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.mail_dialog_ok).performClick()
        Screens.waitAsTimePasses("deleted on the server") { onServer(MailServer.TRASH, "Spring sale") == null }
        assertFalse(Screens.texts(list).contains("Spring sale"))
    }

    @Test
    fun searchFindsMailsByTheirTextAndShowsTheEmptyViewWhenNothingMatches() {
        val list = openInbox()
        list.findViewById<View>(R.id.search_header).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val query = list.findViewById<EditText>(R.id.search_src_text)

        query.setText("4471")
        Screens.waitFor("mails with 4471 found") { Screens.texts(list).containsAll(listOf("Your order has shipped", "Thank you for your order")) }
        assertFalse(Screens.texts(list).contains("Meeting on Sunday"))

        query.setText("zebra")
        Screens.waitFor("empty view shown instead") {
            later(50)
            Screens.texts(list).let { it.contains("No results found") && !it.contains("Your order has shipped") }
        }
        assertTrue(TestApp.mailServer.requests().count { it == "GET /api/search" } >= 2)
    }
}
