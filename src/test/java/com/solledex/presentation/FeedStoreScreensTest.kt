package com.solledex.presentation

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.solledex.R
import com.solledex.TestApp
import com.solledex.presentation.bottom_line.activity.BottomLineActivity
import com.solledex.presentation.feed.activity.FeedActivity
import com.solledex.presentation.item.ItemsActivity
import com.solledex.presentation.main.MainActivity
import com.solledex.presentation.web_view.WebViewActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The feeds as the content store gives them: each kind of section, with its texts and its tap. */
@RunWith(RobolectricTestRunner::class)
class FeedStoreScreensTest {

    @After
    fun tearDown() = TestApp.stop()

    /** Taps the row showing the text (scrolled to) and gives the screen the tap started. */
    private fun open(main: MainActivity, text: String, tapped: (() -> Unit)? = null): Intent {
        generateSequence { shadowOf(Screens.app).nextStartedActivity }.count()
        if (tapped == null) Screens.tap(main, text) else { Screens.find(main, text); tapped() }
        var next: Intent? = null
        Screens.waitFor("'$text' opened a screen") { next = next ?: shadowOf(Screens.app).nextStartedActivity; next != null }
        return next!!
    }

    private fun Intent.screen() = component?.className

    @Test
    fun theHomeFeedShowsEachKindOfSectionAndItsTapLeadsWhereTheCodeSends() {
        val main = Screens.startMain()
        val item = ItemsActivity::class.java.name
        // the main item, with the served elections settings: video, countdown, survey parties, magazine
        Screens.find(main, "פורטל+")
        Screens.waitFor("elections video fetched") { TestApp.server.requests().contains("/media/clip.mp4") }
        assertEquals(item, open(main, "Parliament votes tonight on early elections").screen())
        Screens.find(main, "Days to the elections")
        assertEquals(item, open(main, "Party A").screen())
        val magazine = open(main, "The last lighthouse keepers")
        assertEquals(Intent.ACTION_VIEW to "https://www.news-site.example/item/1007", magazine.action to magazine.dataString)
        // rows of each template: large and small, full image, small, large, dual portrait and landscape
        for (title in listOf("Coalition agrees on the new budget", "Storm closes ports along the coast",
                "Hospitals add night clinics across the country", "New rail line opens to the south",
                "Museum reopens after two years of renovation", "Heat wave expected at the weekend",
                "Tip: back up your phone every week", "Photo of the day: sunrise over the harbour")) {
            assertEquals(title, item, open(main, title).screen())
        }
        assertEquals(FeedActivity::class.java.name, open(main, "More from World").screen())
        Screens.find(main, "Latest flashes")
        assertEquals(item, open(main, "07:45  Rain expected in the north tonight").screen())
        // the iframe's page, its tap on the web view of its link
        val iframe = open(main, "Live results") { Screens.currentFeed(main).requireView().findViewById<View>(R.id.iFrameClickView).performClick() }
        assertEquals(WebViewActivity::class.java.name, iframe.screen())
        Screens.find(main, "Around the web")
        assertEquals(FeedActivity::class.java.name, open(main, "World news").screen())
        // the polls: results, samples (an editor's count each) and a poll, each to its article
        Screens.find(main, "Seats poll results / ")
        assertEquals(item, open(main, "לתוצאות המלאות").screen())
        Screens.find(main, "Exit poll samples")
        assertEquals(item, open(main, "לכל תוצאות המדגמים").screen())
        Screens.find(main, "רשת 13 / Weekly seats poll")
        assertEquals(item, open(main, "לסקר המלא").screen())
        assertEquals(BottomLineActivity::class.java.name, open(main, "The budget in three questions").screen())
        // the drama main item, on the Sport vertical
        Screens.tap(main, "Categories")
        Screens.tap(main, "Sport")
        assertEquals(item, open(main, "Derby day: the city stops for the match").screen())
        assertTrue(Screens.texts(main).contains("Live from the stadium"))
        // the elections vertical: the banner after its poll
        Screens.tap(main, "Categories")
        Screens.tap(main, "Elections")
        Screens.find(main, "Latest seats poll / ")
        Screens.scrollUntil(main, "banner after the poll") { Screens.currentFeed(main).view?.findViewById<View>(R.id.bannerImage)?.isShown == true }
    }

    @Test
    fun aFeedWithAMainItemAndNoSecondSectionShowsTheElectionsMagazine() {
        // the Politics feed with a main item before its one section
        Screens.serve("feeds/categories/10.json") { it.replaceFirst("\"sections\": [", "\"sections\": [{\"sectionType\": 500, \"mainViewType\": 1, \"items\": [\"1005\"]},") }
        val main = Screens.startMain()
        Screens.tap(main, "Categories")
        Screens.tap(main, "Politics")
        val feed = Screens.open<FeedActivity>()
        Screens.find(feed, "Parliament votes tonight on early elections")
        Screens.find(feed, "The last lighthouse keepers")
    }

    @Test
    fun aPhotoOfTheDaySectionWithNoPhotoLeavesTheRestOfTheFeed() {
        // the home feed's photo of the day section, today without a photo
        Screens.serve("feeds/verticals/1.json") { it.replace("\"1014\"", "") }
        val main = Screens.startMain()
        Screens.find(main, "Latest flashes")
    }

    @Test
    fun anAdRowWithNoAdServedStaysHiddenWhenBoundAgain() {
        Screens.serve("settings.json") { it.replace("\"featureFlagAds\": false", "\"featureFlagAds\": true") }
        val main = Screens.startMain()
        val list = Screens.currentFeed(main).requireView().findViewById<RecyclerView>(R.id.feedRecyclerVw)
        Screens.scrollUntil(main, "the king ad's row") { list.findViewById<View>(R.id.kingAdLayout) != null }
        // the ad service answers that it has nothing to serve, then the row is bound again
        shadowOf(Looper.getMainLooper()).idle()
        list.adapter!!.notifyItemChanged(list.getChildAdapterPosition(list.findViewById(R.id.kingAdLayout)))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertFalse(list.findViewById<View>(R.id.kingAdLayout).isShown)
    }
}
