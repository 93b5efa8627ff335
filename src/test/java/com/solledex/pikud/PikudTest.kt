package com.solledex.pikud

import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.RadioButton
import androidx.recyclerview.widget.RecyclerView
import com.solledex.ContentServerApp
import com.solledex.TestApp
import com.solledex.data.entities.app.AppLaunchCounterDTO
import com.solledex.domain.ShadowFirebaseMessaging
import com.solledex.domain.entities.app.AppLaunchResult.PromptsResult
import com.solledex.domain.usecases.app.app_launch.SetAppLaunchCounterUseCase
import com.solledex.domain.usecases.app.prompts.HandleMainPromptsUseCase
import com.solledex.pikudaoref.persistance.AppDatabase
import com.solledex.pikudaoref.ui.activities.PikudAorefChooserActivity
import com.solledex.pikudhaoref.R
import com.solledex.pikudhaoref.models.PikudAorefSoundSelection
import com.solledex.pikudhaoref.ui.activities.PikudAorefNotificationsActivity
import com.solledex.pikudhaoref.ui.activities.PikudAorefSummeryActivity
import com.solledex.pikudhaoref.ui.activities.onboarding.PikudAorefOnBoardingDialog
import com.solledex.pikudhaoref.utils.PrefManager
import com.solledex.presentation.Screens
import com.solledex.presentation.navigation.NavigationType
import com.solledex.presentation.navigation.Navigator
import contentserver.ContentServer
import java.net.URI
import java.nio.file.Paths
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The Home Front Command alerts module as the app opens it: areas, alerts and sound, onboarding. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowFirebaseMessaging::class], instrumentedPackages = ["com.google.firebase.messaging"])
class PikudTest {

    @Before
    fun setUp() = ShadowFirebaseMessaging.topics.clear()

    @After
    fun tearDown() = TestApp.stop()

    private fun open(type: NavigationType.General.Pikud) =
        Navigator.navByGeneralNavigationType(Screens.startMain(), null, type, Navigator.FinishType.TYPE_FALSE)

    private fun field(chooser: PikudAorefChooserActivity) = chooser.findViewById<AutoCompleteTextView>(R.id.pikud_aoref_chooser_autocomplete)

    private fun picks(chooser: PikudAorefChooserActivity) =
        chooser.findViewById<RecyclerView>(R.id.pikud_aoref_chooser_recyclerview).adapter!!.itemCount

    /** Types part of a name and picks the first suggestion. */
    private fun pick(chooser: PikudAorefChooserActivity, typed: String, first: String) {
        val field = field(chooser)
        field.requestFocus()
        field.setText(typed)
        Screens.waitFor("'$first' suggested") { field.adapter.count > 0 && field.adapter.getItem(0).toString() == first }
        field.listSelection = 0
        field.performCompletion()
    }

    @Test
    fun areasPickedBySearchSubscribeTheirTopicsAndStayAfterARestart() {
        open(NavigationType.General.Pikud.Chooser(false))
        val chooser = Screens.open<PikudAorefChooserActivity>()
        pick(chooser, "tel", "תל אביב - יפו")
        Screens.waitFor("picked, its area's topic subscribed") { picks(chooser) == 1 && "pikud_area_dan" in ShadowFirebaseMessaging.topics }
        chooser.findViewById<RecyclerView>(R.id.pikud_aoref_chooser_recyclerview).findViewHolderForAdapterPosition(0)!!
            .itemView.findViewById<View>(R.id.pikud_aoref_pick_remove_button).performClick()
        Screens.waitFor("removed, its topic left") { picks(chooser) == 0 && "pikud_area_dan" !in ShadowFirebaseMessaging.topics }
        pick(chooser, "חיפ", "חיפה")
        Screens.waitFor("picked") { picks(chooser) == 1 }
        assertEquals("Custom", PrefManager.savedPikudAorefNotificationSelection?.name)

        // a new process: the database is opened again from its file
        AppDatabase::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        val again = Robolectric.buildActivity(PikudAorefChooserActivity::class.java).setup().get()
        Screens.waitFor("the pick kept") { picks(again) == 1 }
        again.findViewById<View>(com.solledex.pikudaoref.R.id.pikud_aoref_chooser_finish).performClick()
        val summary = Screens.open<PikudAorefSummeryActivity>()
        Screens.waitFor("summary lists it") { Screens.texts(summary).contains("חיפה") }
    }

    @Test
    fun aSearchTheServerFailsSuggestsNothingAndTheNextOneWorks() {
        open(NavigationType.General.Pikud.Chooser(false))
        val field = field(Screens.open<PikudAorefChooserActivity>())
        val port = URI(TestApp.server.baseUrl()).port
        TestApp.server.stop()
        field.setText("tel")
        Screens.waitFor("no suggestions") { field.adapter.count == 0 }
        ContentServerApp.server = ContentServer.start(port, Paths.get("stubs/content-server/store"))
        field.setText("haif")
        Screens.waitFor("suggested again") { field.adapter.count == 1 }
    }

    @Test
    fun alertsOnAndOffSubscribeTheAllAreasTopicAndTheSoundPickedIsReadBack() {
        open(NavigationType.General.Pikud.Notifications)
        val screen = Screens.open<PikudAorefNotificationsActivity>()
        Screens.tap(screen, "Alerts for all areas")
        Screens.waitFor("all areas") { PrefManager.savedPikudAorefNotificationSelection?.name == "All" && "pikud_aoref_all" in ShadowFirebaseMessaging.topics }
        Screens.tap(screen, "No alerts")
        Screens.waitFor("off") { PrefManager.savedPikudAorefNotificationSelection?.name == "Off" && "pikud_aoref_all" !in ShadowFirebaseMessaging.topics }
        Screens.tap(screen, "Red Alert siren")
        Screens.waitFor("sound saved") { PrefManager.savedPikudAorefSoundSelection == PikudAorefSoundSelection.Selection.TzevaAdom }

        val again = Robolectric.buildActivity(PikudAorefNotificationsActivity::class.java).setup().get()
        val list = again.findViewById<RecyclerView>(R.id.pikud_aoref_notifications_recyclerview)
        Screens.waitFor("the siren shown picked") {
            list.findViewHolderForAdapterPosition(7)?.itemView?.findViewById<RadioButton>(R.id.radio_button)?.isChecked == true
        }
        Screens.tap(again, "Alerts for the areas I choose")
        Screens.nextStarted(PikudAorefChooserActivity::class.java)
    }

    @Test
    fun theOnboardingShowsWithThePromptOnceAndItsAnswerIsKept() {
        val launches = { n: Int -> TestApp.get<SetAppLaunchCounterUseCase>()(SetAppLaunchCounterUseCase.Params(AppLaunchCounterDTO(totalLaunches = n, organicLaunches = n))) }
        launches(1)
        val main = Screens.startMain()
        Screens.waitFor("onboarding shown") { main.supportFragmentManager.fragments.any { it is PikudAorefOnBoardingDialog } }
        val dialog = main.supportFragmentManager.fragments.filterIsInstance<PikudAorefOnBoardingDialog>().first().dialog!!
        dialog.findViewById<RadioButton>(R.id.pikud_aoref_onboarding_radio_button_all).performClick()
        dialog.findViewById<View>(R.id.pikud_aoref_onboarding_ok_button).performClick()
        Screens.waitFor("dismissed") { main.supportFragmentManager.fragments.none { it is PikudAorefOnBoardingDialog } }
        Screens.waitFor("all areas") { "pikud_aoref_all" in ShadowFirebaseMessaging.topics }
        assertEquals("All", PrefManager.savedPikudAorefNotificationSelection?.name)
        launches(2)
        assertEquals(PromptsResult.SkipPrompts, TestApp.get<HandleMainPromptsUseCase>()(HandleMainPromptsUseCase.Params()))
    }
}
