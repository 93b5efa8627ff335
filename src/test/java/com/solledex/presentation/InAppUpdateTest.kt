package com.solledex.presentation

import android.view.View
import androidx.fragment.app.DialogFragment
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager
import com.solledex.R
import com.solledex.TestApp
import com.solledex.presentation.dialogs.common.ParentDialogFragment
import com.solledex.presentation.dialogs.common.entities.DialogParams
import com.solledex.presentation.dialogs.common.entities.DialogType
import com.solledex.presentation.in_app_update.InAppUpdateActivity
import com.solledex.presentation.splash.SplashActivity
import com.solledex.utils.kotlin_extensions.showDialog
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The in-app update screen, opened from the update prompt, against the Play store's stand-in. */
@RunWith(RobolectricTestRunner::class)
class InAppUpdateTest {

    @After
    fun tearDown() = TestApp.stop()

    private val store get() = TestApp.get<FakeAppUpdateManager>()

    /**
     * The main screen shows the update prompt; its continue button opens the in-app update screen.
     * The store has an update from then on when `update` is set.
     */
    private fun openFromTheUpdatePrompt(update: Boolean = false): InAppUpdateActivity {
        val main = Screens.startMain()
        if (update) store.setUpdateAvailable(2)
        main.supportFragmentManager.showDialog(DialogType.Prompts.Update(DialogParams.Prompts.Update()))
        fun continueButton() = (main.supportFragmentManager.findFragmentByTag(ParentDialogFragment.TAG) as? DialogFragment)
            ?.dialog?.findViewById<View>(R.id.updateDialogConfirmButton)
        Screens.waitFor("update prompt shown") { continueButton() != null }
        continueButton()!!.performClick()
        return Screens.open<InAppUpdateActivity>()
    }

    @Test
    fun withNoUpdateTheScreenGoesOnToSplash() {
        openFromTheUpdatePrompt()
        Screens.nextStarted(SplashActivity::class.java)
        assertFalse(store.isConfirmationDialogVisible || store.isImmediateFlowVisible)
    }

    @Test
    fun withAnUpdateTheScreenStartsTheFlexibleFlow() {
        openFromTheUpdatePrompt(update = true)
        Screens.waitFor("flexible update flow started") { store.isConfirmationDialogVisible }
    }

    /** Once the accepted update is downloaded, the screen offers the restart that installs it. */
    @Test
    fun aDownloadedFlexibleUpdateIsOfferedForARestart() {
        val screen = openFromTheUpdatePrompt(update = true)
        Screens.waitFor("flexible update flow started") { store.isConfirmationDialogVisible }
        store.userAcceptsUpdate()
        store.downloadStarts()
        store.downloadCompletes()
        Screens.find(screen, "An update has just been downloaded.")
        Screens.find(screen, "RESTART")
    }
}
