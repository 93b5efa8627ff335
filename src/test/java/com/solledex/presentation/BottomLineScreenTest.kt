package com.solledex.presentation

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.solledex.R
import com.solledex.TestApp
import com.solledex.presentation.bottom_line.activity.BottomLineActivity
import com.solledex.presentation.dialogs.errors.NewsErrorDialog
import com.solledex.presentation.navigation.Navigator
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The bottom line screen, opened from the home feed, against the content-server stand-in. */
@RunWith(RobolectricTestRunner::class)
class BottomLineScreenTest {

    @After
    fun tearDown() = TestApp.stop()

    /**
     * The texts inside the window: the pager keeps the page it scrolled past laid out beside the
     * current one, shown but out of the window.
     */
    private fun onScreen(activity: Activity): List<TextView> {
        val out = ArrayList<TextView>()
        fun walk(v: View) {
            if (v is TextView && v.isShown && v.text.isNotEmpty() && v.getGlobalVisibleRect(Rect())) out += v
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(activity.window.decorView)
        return out
    }

    @Test
    fun aBottomLinePagesFromItsTitlePageThroughItsQuestionsToTheClosingPage() {
        val main = Screens.startMain()
        // The stand-in serves the home vertical's bottom lines after its other sections.
        val feedList = Screens.currentFeed(main).requireView().findViewById<RecyclerView>(R.id.feedRecyclerVw)
        feedList.scrollToPosition(feedList.adapter!!.itemCount - 1)
        Screens.tap(main, "The budget in three questions")
        val screen = Screens.open<BottomLineActivity>()
        // A text only each page shows: the title page's subtitle, the questions, the closing page's button.
        val pages = listOf("What the new budget means", "When does it take effect?", "Who voted for it?", "What comes next?", "Full story")
        fun shows(page: Int) {
            Screens.waitFor("page $page shown") { onScreen(screen).map { it.text.toString() }.filter { it in pages } == listOf(pages[page]) }
            assertEquals(page, screen.viewModel.getBottomLineViewState().value!!.currentElementPosition)
        }
        fun tap(text: String) {
            onScreen(screen).first { it.text == text }.performClick()
            shadowOf(Looper.getMainLooper()).idle()
        }
        // The feed opens a bottom line on its first question; previous goes back to the title page.
        shows(1)
        tap("Previous")
        shows(0)
        tap("Start")
        shows(1)
        for (page in 2..4) {
            tap("Next")
            shows(page)
        }
        // A page the user swipes to keeps the view model's current page in step.
        screen.binding.bottomLineVwPager.currentItem = 3
        shows(3)
    }

    @Test
    fun aBottomLineWithAnEmptyColourShowsItsTitleInTheFeed() {
        Screens.serve("bottom-lines.json") { it.replace("\"color\": \"#1978bb\"", "\"color\": \"\"") }
        val main = Screens.startMain()
        val feedList = Screens.currentFeed(main).requireView().findViewById<RecyclerView>(R.id.feedRecyclerVw)
        feedList.scrollToPosition(feedList.adapter!!.itemCount - 1)
        Screens.find(main, "The budget in three questions")
    }

    @Test
    fun anUnknownBottomLineShowsTheErrorDialog() {
        val intent = Intent(Screens.app, BottomLineActivity::class.java).putExtra(Navigator.EXTRA_BOTTOM_LINE_ID, "999")
        val screen = Robolectric.buildActivity(BottomLineActivity::class.java, intent).setup().get()
        Screens.waitFor("error dialog") { screen.supportFragmentManager.fragments.any { it is NewsErrorDialog } }
    }
}
