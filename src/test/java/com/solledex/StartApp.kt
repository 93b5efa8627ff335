package com.solledex

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import com.solledex.presentation.Screens
import com.solledex.presentation.main.MainActivity
import java.io.File
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/**
 * The app's start, as a user starts it: the launcher screen with the content-server stand-in
 * running and the app's content server setting pointed at it (ContentServerApp); the splash runs
 * its sequence and hands over to the main screen with the home feed. Saves a picture of each screen
 * it reaches to target/screens and prints what it showed.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {

    @After
    fun tearDown() = TestApp.stop()

    private fun show(name: String, screen: Activity) {
        val root = screen.window.decorView
        val picture = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(picture))
        val file = File("target/screens/$name.png").apply { parentFile.mkdirs() }
        file.outputStream().use { picture.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("$name (${file.path}): ${Screens.texts(screen)}")
    }

    @Test
    fun start() {
        val splash = Screens.startSplash()
        show("1-splash", splash)
        val main = Robolectric.buildActivity(MainActivity::class.java, Screens.nextStarted(MainActivity::class.java)).setup().get()
        val shown = runCatching { Screens.find(main, "Coalition agrees on the new budget") }
        show("2-main", main)
        shown.getOrThrow()
    }
}
