package com.solledex.presentation

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.webkit.WebView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.solledex.ContentServerApp
import com.solledex.NewsApplication
import com.solledex.presentation.common.mvvm.view.BaseWebViewFragment
import com.solledex.presentation.feed.fragment.FeedFragment
import com.solledex.presentation.main.MainActivity
import com.solledex.presentation.splash.SplashActivity
import contentserver.ContentServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.nio.file.Files
import java.nio.file.Paths
import java.time.Duration

/** Drives the app's screens as a user does: the launcher, taps on what shows, the next screen. */
object Screens {
    val app: NewsApplication get() = ApplicationProvider.getApplicationContext()

    fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue(what, condition())
    }

    /** Waits for the condition while the app's clock runs on (a snackbar's end commits its action). */
    fun waitAsTimePasses(what: String, condition: () -> Boolean) =
        waitFor(what) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); condition() }

    /** Serves the store with `file` changed by `change`, on the stand-in's port. */
    fun serve(file: String, change: (String) -> String) {
        val store = Files.createTempDirectory("store")
        Paths.get("stubs/content-server/store").toFile().copyRecursively(store.toFile())
        store.resolve(file).toFile().let { it.writeText(change(it.readText())) }
        val port = java.net.URI(ContentServerApp.server.baseUrl()).port
        ContentServerApp.server.stop()
        ContentServerApp.server = ContentServer.start(port, store)
    }

    /** The next screen the app started, of the given class; system requests (permissions) are passed over. */
    fun nextStarted(screen: Class<out Activity>): Intent {
        var next: Intent? = null
        waitFor("${screen.simpleName} started") {
            while (next == null) next = (shadowOf(app).nextStartedActivity ?: break).takeIf { it.component != null }
            next != null
        }
        assertEquals(screen.name, next!!.component!!.className)
        return next!!
    }

    /** The next screen the app started, of the given class, created as the system would. */
    inline fun <reified T : FragmentActivity> open(): T =
        Robolectric.buildActivity(T::class.java, nextStarted(T::class.java)).setup().get()

    /** The web view of the page shown. */
    fun webView(activity: FragmentActivity): WebView? = activity.supportFragmentManager.fragments
        .filterIsInstance<BaseWebViewFragment<*, *>>().firstOrNull { it.isResumed }?.webView

    /** The url the shown page's web view loaded last. */
    fun loadedUrl(activity: FragmentActivity): String? = webView(activity)?.let { shadowOf(it).lastLoadedUrl }

    fun startSplash(): SplashActivity = Robolectric.buildActivity(SplashActivity::class.java).setup().get()

    /** The launcher, then the main screen it hands over to, once the home feed shows. */
    fun startMain(): MainActivity {
        startSplash()
        val main = Robolectric.buildActivity(MainActivity::class.java, nextStarted(MainActivity::class.java)).setup().get()
        find(main, "Coalition agrees on the new budget")
        return main
    }

    fun currentFeed(activity: FragmentActivity): FeedFragment =
        activity.supportFragmentManager.fragments.filterIsInstance<FeedFragment>().first { it.isResumed }

    /** The texts shown on the screen, feed rows included. */
    fun texts(activity: Activity): List<String> {
        val out = ArrayList<String>()
        fun walk(v: View) {
            if (v is android.widget.TextView && v.isShown && v.text.isNotEmpty()) out += v.text.toString()
            if (v is android.view.ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(activity.window.decorView)
        return out
    }

    /** Scrolls the shown lists down half a screen, as a user looking for a row; back to the top at their end. */
    private fun scroll(activity: Activity) {
        fun walk(v: View) {
            if (v is RecyclerView && v.isShown) {
                val offset = v.computeVerticalScrollOffset()
                v.scrollBy(0, v.height / 2)
                if (v.computeVerticalScrollOffset() == offset) v.scrollToPosition(0)
            } else if (v is android.view.ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(activity.window.decorView)
    }

    /** Waits until the condition holds, scrolling the lists meanwhile, as a user looking for a row. */
    fun scrollUntil(activity: Activity, what: String, condition: () -> Boolean) =
        waitFor(what) { condition() || run { scroll(activity); false } }

    /** Waits until the text shows, scrolling the lists to it. */
    fun find(activity: Activity, text: String) = scrollUntil(activity, "'$text' on screen") { texts(activity).contains(text) }

    /** Taps the clickable view holding the given text, once it shows (scrolled to). */
    fun tap(activity: Activity, text: String) {
        fun target(): View? {
            val found = ArrayList<View>()
            activity.window.decorView.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT)
            var v: View? = found.firstOrNull { it.isShown }
            while (v != null && !v.hasOnClickListeners()) v = v.parent as? View
            return v
        }
        scrollUntil(activity, "'$text' on screen") { target() != null }
        target()!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }
}
