package com.solledex.presentation

import android.content.Intent
import android.net.Uri
import android.view.KeyEvent
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.solledex.R
import com.solledex.TestApp
import com.solledex.data.repositories.NewsRepository
import com.solledex.get
import com.solledex.presentation.dialogs.errors.NewsErrorDialog
import com.solledex.presentation.feed.fragment.FeedFragment
import com.solledex.presentation.fullscreen_player.FullscreenPlayerActivity
import com.solledex.presentation.item.ItemsActivity
import com.solledex.presentation.main.MainActivity
import com.solledex.presentation.navigation.NavigationType
import com.solledex.presentation.navigation.Navigator
import com.solledex.presentation.news_flashes.NewsFlashesActivity
import com.solledex.presentation.saved_items.SavedItemsActivity
import com.solledex.presentation.splash.SplashActivity
import com.solledex.presentation.web_view.WebViewActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The screens the main screen and its feed lead to, reached as a user reaches them. */
@RunWith(RobolectricTestRunner::class)
class ContentScreensTest {

    @After
    fun tearDown() = TestApp.stop()

    private fun openItemFromTheHomeFeed(main: MainActivity = Screens.startMain()): ItemsActivity {
        Screens.tap(main, "Coalition agrees on the new budget")
        return Screens.open<ItemsActivity>().also { items ->
            Screens.waitFor("item page loaded") { Screens.loadedUrl(items) == "https://www.news-site.example/item/1001" }
        }
    }

    private fun savedIds() = TestApp.get<NewsRepository>().getSavedItems().get().map { it.id }

    /** A link tapped in another app, started as the system starts it: the splash, then the main screen it hands over to. */
    private fun openLink(link: String): MainActivity {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE)
        assertEquals(SplashActivity::class.java.name, Screens.app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name)
        Robolectric.buildActivity(SplashActivity::class.java, intent).setup()
        return Screens.open<MainActivity>()
    }

    @Test
    fun anItemOpensFromTheFeedAndSwipesToTheNextOne() {
        val items = openItemFromTheHomeFeed()
        val pager = items.findViewById<ViewPager>(R.id.itemsViewPager)
        Screens.waitFor("the feed's items paged") { pager.adapter!!.count == 11 }
        // The pager holds the feed's items right to left: the next item is the page before.
        pager.currentItem -= 1
        Screens.waitFor("next item loaded") { Screens.loadedUrl(items) == "https://www.news-site.example/item/1002" }
    }

    @Test
    fun theItemToolbarChangesTheFontSizeSharesAndSaves() {
        val items = openItemFromTheHomeFeed()
        val webView = Screens.webView(items)!!
        items.findViewById<View>(R.id.itemToolbarFontSizeLarge).performClick()
        Screens.waitFor("font size larger") { webView.settings.textZoom > 100 }

        items.findViewById<View>(R.id.itemToolbarShareBtn).performClick()
        val share = generateSequence { shadowOf(Screens.app).nextStartedActivity }.first { it.action == Intent.ACTION_CHOOSER }
        assertEquals(Intent.ACTION_CHOOSER, share.action)
        val text = share.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!
        assertTrue(text, text.contains("https://www.news-site.example/item/1001"))

        val save = items.findViewById<View>(R.id.itemToolbarSaveBtn)
        save.performClick()
        Screens.waitFor("item saved") { savedIds() == listOf("1001") && save.isActivated }
        save.performClick()
        Screens.waitFor("item unsaved") { savedIds().isEmpty() && !save.isActivated }
    }

    @Test
    fun anItemLinkFromAnotherAppOpensTheItemThroughTheSplash() {
        openLink("walla://article?itemId=1002")
        val items = Screens.open<ItemsActivity>()
        assertEquals("1002", items.intent.getStringExtra(Navigator.EXTRA_ITEM_ID))
        Screens.waitFor("item page loaded") { Screens.loadedUrl(items) == "https://www.news-site.example/item/1002" }
    }

    @Test
    fun backLeavesAnItemOfAVerticalTheServerDoesNotKnow() {
        // the store's election items, moved to a vertical the server does not serve
        Screens.serve("items.json") { it.replace("\"verticalId\": \"120\"", "\"verticalId\": \"121\"") }
        openLink("walla://article?itemId=1201")
        val items = Screens.open<ItemsActivity>()
        Screens.waitFor("item page loaded") { Screens.loadedUrl(items) == "https://www.news-site.example/item/1201" }
        items.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        items.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
        Screens.waitFor("item screen left") { items.isFinishing }
    }

    @Test
    fun aNewsFlashesLinkFromAnotherAppShowsTheFlashesOverTheFeed() {
        val main = openLink("walla://newsflash")
        Screens.waitFor("feed in place") { main.supportFragmentManager.fragments.any { it is FeedFragment } }
        Screens.waitFor("flashes page shown") { Screens.loadedUrl(main)?.startsWith("https://news.example/breaking") == true }
    }

    @Test
    fun anItemTheServerDoesNotKnowShowsTheErrorDialog() {
        val main = Screens.startMain()
        Navigator.navByGeneralNavigationType(main, null, NavigationType.General.Item.ByItemId("404"), Navigator.FinishType.TYPE_FALSE)
        val items = Screens.open<ItemsActivity>()
        Screens.waitFor("error dialog") { items.supportFragmentManager.fragments.any { it is NewsErrorDialog } }
    }

    @Test
    fun newsFlashesOpenFromTheBottomBarAndTheFeedStrip() {
        val main = Screens.startMain()
        fun flashesShown() = Screens.loadedUrl(main)?.startsWith("https://news.example/breaking") == true
        Screens.tap(main, "News flashes")
        Screens.waitFor("flashes page shown") { flashesShown() }
        Screens.tap(main, "Home")
        Screens.waitFor("home feed shown") { !flashesShown() }
        Screens.find(main, "Rain expected in the north tonight")
        Screens.currentFeed(main).requireView().findViewById<View>(R.id.mainFeedNewsFlashItemButton).performClick()
        Screens.waitFor("flashes page shown from the strip") { flashesShown() }
    }

    @Test
    fun theNewsFlashesListShowsTheNewestFirst() {
        val main = Screens.startMain()
        Navigator.navByGeneralNavigationType(main, null, NavigationType.General.NewsFlashes, Navigator.FinishType.TYPE_FALSE)
        val flashes = Screens.open<NewsFlashesActivity>()
        val titles = listOf(
            "Traffic jam on the coastal road after an accident",
            "Rain expected in the north tonight",
            "Central bank leaves the interest rate unchanged"
        )
        Screens.waitFor("flashes listed") { Screens.texts(flashes).containsAll(titles) }
        assertEquals(titles, Screens.texts(flashes).filter { it in titles })
    }

    @Test
    fun theFullscreenPlayerPlaysTheLiveVideo() {
        val main = Screens.startMain()
        Screens.tap(main, "Categories")
        Screens.tap(main, "Sport")
        Screens.find(main, "Live from the stadium")
        Screens.currentFeed(main).requireView().findViewById<View>(R.id.exo_fullScreen).performClick()
        val player = Screens.open<FullscreenPlayerActivity>()
        assertEquals(TestApp.server.baseUrl() + "media/clip.mp4", player.intent.getStringExtra(Navigator.EXTRA_FULLSCREEN_ITEM_URL))
        Screens.waitFor("clip fetched") { TestApp.server.requests().contains("/media/clip.mp4") }
    }

    @Test
    fun savedItemsListOpensAndRemovesThemAndShowsTheEmptyState() {
        val main = Screens.startMain()
        val item = openItemFromTheHomeFeed(main)
        item.findViewById<View>(R.id.itemToolbarSaveBtn).performClick()
        Screens.waitFor("item saved") { savedIds() == listOf("1001") }
        item.finish()
        Screens.tap(main, "Categories")
        Screens.tap(main, "Saved articles")
        val saved = Screens.open<SavedItemsActivity>()
        Screens.waitFor("saved item listed") { Screens.texts(saved).contains("Coalition agrees on the new budget") }
        Screens.tap(saved, "Coalition agrees on the new budget")
        assertEquals("1001", Screens.nextStarted(ItemsActivity::class.java).getStringExtra(Navigator.EXTRA_ITEM_ID))
        saved.findViewById<View>(R.id.menuRecentVerticalItemRemoveImgBtn).performClick()
        Screens.waitFor("empty state shown") { Screens.texts(saved).contains(saved.getString(R.string.saved_items_empty_title)) }
        assertTrue(savedIds().isEmpty())
    }

    @Test
    fun anInternalLinkOpensInTheAppsWebView() {
        val main = Screens.startMain()
        Screens.tap(main, "Categories")
        Screens.tap(main, "About us")
        val web = Screens.open<WebViewActivity>()
        val url = TestApp.server.baseUrl() + "pages/about"
        Screens.waitFor("page loaded") { Screens.loadedUrl(web) == url }
        assertTrue(java.net.URL(url).readText().contains("About us"))
    }
}
