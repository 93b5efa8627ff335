package com.solledex.presentation

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.solledex.ContentServerApp
import com.solledex.TestApp
import com.solledex.presentation.dialogs.errors.NewsErrorDialog
import com.solledex.presentation.feed.activity.FeedActivity
import com.solledex.presentation.menu.MenuFragment
import contentserver.ContentServer
import io.reactivex.plugins.RxJavaPlugins
import java.nio.file.Paths
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The main screen's jobs, from the launcher on, against the content-server stand-in. */
@RunWith(RobolectricTestRunner::class)
class ScreensTest {

    @After
    fun tearDown() = TestApp.stop()

    @Test
    fun verticalSwitchesFromTheMenuAndTheBottomBar() {
        val main = Screens.startMain()
        Screens.tap(main, "Categories")
        Screens.waitFor("menu shown") { main.supportFragmentManager.fragments.any { it is MenuFragment } }
        Screens.tap(main, "Sport")
        Screens.find(main, "Late goal sends the leaders clear at the top")
        Screens.tap(main, "Home")
        Screens.find(main, "Coalition agrees on the new budget")
    }

    @Test
    fun aCategoryOpensItsOwnFeed() {
        val main = Screens.startMain()
        Screens.tap(main, "Categories")
        Screens.waitFor("menu shown") { main.supportFragmentManager.fragments.any { it is MenuFragment } }
        Screens.tap(main, "Politics")
        val feed = Screens.open<FeedActivity>()
        Screens.waitFor("category feed shown") { Screens.texts(feed).contains("Municipal elections date set") }
        assertTrue(Screens.texts(feed).none { it == "Storm closes ports along the coast" })
    }

    @Test
    fun pullToRefreshLoadsTheFeedAgain() {
        val main = Screens.startMain()
        fun feedLoads() = ContentServerApp.server.requests().count { it.endsWith("/verticals/1/feed") }
        val before = feedLoads()
        val swipe = Screens.currentFeed(main).requireView().findViewById<SwipeRefreshLayout>(com.solledex.R.id.feedSwipeRefreshLayout)
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (listener.get(swipe) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        Screens.waitFor("feed fetched again") { feedLoads() > before }
    }

    @Test
    fun theMenuKeepsRecentsUntilRemoved() {
        val main = Screens.startMain()
        Screens.tap(main, "Categories")
        Screens.waitFor("menu shown") { main.supportFragmentManager.fragments.any { it is MenuFragment } }
        // a loaded device: background work starts late, after the tap has closed the menu
        RxJavaPlugins.setScheduleHandler { r -> Runnable { try { Thread.sleep(300) } catch (e: InterruptedException) { return@Runnable }; r.run() } }
        Screens.tap(main, "Sport")
        Screens.waitFor("menu closed") { main.supportFragmentManager.fragments.none { it is MenuFragment } }
        RxJavaPlugins.setScheduleHandler(null)
        Screens.tap(main, "Categories")
        Screens.waitFor("menu shown again") { main.supportFragmentManager.fragments.any { it is MenuFragment } }
        val menu = main.supportFragmentManager.fragments.filterIsInstance<MenuFragment>().first()
        Screens.waitFor("sport among the recents") { menu.viewModel.menuItemsViewState.value?.menuItems?.any { it.uniqueKey == "recents" } == true }
        menu.requireView().findViewById<android.view.View>(com.solledex.R.id.menuRecentVerticalItemRemoveImgBtn).performClick()
        Screens.waitFor("recents removed") { menu.viewModel.menuItemsViewState.value?.menuItems?.none { it.uniqueKey == "recents" } == true }
    }

    @Test
    fun theNetworkErrorDialogShowsWhenTheServerDoesNotAnswerAndRetries() {
        val server = ContentServerApp.server
        val port = java.net.URI(server.baseUrl()).port
        server.stop()
        val splash = Screens.startSplash()
        Screens.waitFor("error dialog") { splash.supportFragmentManager.fragments.any { it is NewsErrorDialog } }
        ContentServerApp.server = ContentServer.start(port, Paths.get("stubs/content-server/store"))
        val dialog = splash.supportFragmentManager.fragments.filterIsInstance<NewsErrorDialog>().first()
        dialog.requireView().findViewById<android.view.View>(com.solledex.R.id.button_repeat).performClick()
        assertEquals(com.solledex.presentation.main.MainActivity::class.java.name,
            Screens.nextStarted(com.solledex.presentation.main.MainActivity::class.java).component!!.className)
    }
}
