package com.solledex.presentation

import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.solledex.R
import com.solledex.TestApp
import com.solledex.app.workers.NotificationsPromptWorker
import com.solledex.data.entities.app.AppLaunchCounterDTO
import com.solledex.domain.entities.app.AppLaunchResult.PromptsResult
import com.solledex.domain.usecases.app.SetSavedNotificationPopupVersionUseCase
import com.solledex.domain.usecases.app.app_launch.SetAppLaunchCounterUseCase
import com.solledex.domain.usecases.app.prompts.HandleMainPromptsUseCase
import com.solledex.domain.usecases.app.settings.SaveUserNotificationSettingsUseCase
import com.solledex.presentation.dialogs.common.ParentDialogFragment
import com.solledex.presentation.dialogs.prompts.notifications.NotificationsPromptFragment
import com.solledex.presentation.dialogs.prompts.pikud.PikudPromptFragment
import com.solledex.presentation.dialogs.prompts.update.UpdatePromptFragment
import com.solledex.presentation.dialogs.promos.breaking_news.BreakingNewsPromoFragment
import com.solledex.presentation.dialogs.promos.personal_notification.PersonalNotificationPromoFragment
import com.solledex.presentation.in_app_update.InAppUpdateActivity
import com.solledex.presentation.item.ItemsActivity
import com.solledex.presentation.main.MainActivity
import com.solledex.presentation.navigation.NavigationType
import com.solledex.presentation.navigation.Navigator
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The prompts and promos the main screen shows, and the rules HandleMainPromptsUseCase decides them by. */
@RunWith(RobolectricTestRunner::class)
class PromptsTest {

    @After
    fun tearDown() = TestApp.stop()

    /** This launch is the app's (organic) launch number `launch`. */
    private fun launch(launch: Int) = TestApp.get<SetAppLaunchCounterUseCase>()(
        SetAppLaunchCounterUseCase.Params(AppLaunchCounterDTO(totalLaunches = launch - 1, organicLaunches = launch - 1))
    )

    private inline fun <reified T : Fragment> FragmentActivity.prompt(): T? =
        supportFragmentManager.fragments.filterIsInstance<ParentDialogFragment>()
            .flatMap { it.childFragmentManager.fragments }.filterIsInstance<T>().firstOrNull()

    @Test
    fun theSecondLaunchShowsThePikudPrompt() {
        launch(2)
        val main = Screens.startMain()
        Screens.waitFor("pikud prompt shown") { main.prompt<PikudPromptFragment>() != null }
    }

    /**
     * The third launch, with the app's notifications turned off by the user, asks for them; the
     * answer closes the prompt. A yes registers the chosen topics in the background.
     */
    private fun answerTheNotificationsPrompt(answer: Int): List<WorkInfo> {
        TestApp.get<SaveUserNotificationSettingsUseCase>()(SaveUserNotificationSettingsUseCase.Params(notificationsEnabled = false))
        launch(3)
        val main = Screens.startMain()
        Screens.waitFor("notifications prompt shown") { main.prompt<NotificationsPromptFragment>() != null }
        main.prompt<NotificationsPromptFragment>()!!.requireView().findViewById<View>(answer)!!.performClick()
        Screens.waitFor("prompt closed") { main.prompt<NotificationsPromptFragment>() == null }
        return WorkManager.getInstance(Screens.app).getWorkInfosByTag(NotificationsPromptWorker::class.java.name).get()
    }

    @Test
    fun theNotificationsPromptAnsweredYesRegistersTheTopics() {
        assertEquals(1, answerTheNotificationsPrompt(R.id.notificationsPromptPrimaryBtn).size)
    }

    @Test
    fun theNotificationsPromptAnsweredNoRegistersNothing() {
        assertEquals(0, answerTheNotificationsPrompt(R.id.notificationsPromptSecondaryBtn).size)
    }

    @Test
    fun theUpdatePromptShowsWhenTheServedSettingsAskForIt() {
        Screens.serve("elections.json") { it.replace("\"shouldShowPopup\": false, \"showTimes\": 0", "\"shouldShowPopup\": true, \"showTimes\": 1") }
        val main = Screens.startMain()
        Screens.waitFor("update prompt shown") { main.prompt<UpdatePromptFragment>() != null }
        main.prompt<UpdatePromptFragment>()!!.requireView().findViewById<View>(R.id.updateDialogConfirmButton)!!.performClick()
        Screens.nextStarted(InAppUpdateActivity::class.java)
    }

    @Test
    fun aPushPromoShowsTheBreakingNewsPromoWhenTheSettingsEnableIt() {
        Screens.startSplash()
        val intent = Screens.nextStarted(MainActivity::class.java)
            .putExtra(Navigator.EXTRA_MAIN_ACTIVITY_NAV_TYPE, NavigationType.General.Main.MainFeedPushPromo("Breaking", "Storm reaches the coast"))
        val main = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        Screens.waitFor("breaking news promo shown") { main.prompt<BreakingNewsPromoFragment>() != null }
    }

    @Test
    fun anItemFromAPersonalPushShowsThePersonalNotificationPromo() {
        val main = Screens.startMain()
        val push = NavigationType.General.Item.ByItemId("1001", isPersonalNotification = true).apply { isFromSchemeOrPush = true }
        Navigator.navByGeneralNavigationType(main, null, push, Navigator.FinishType.TYPE_FALSE)
        val item = Screens.open<ItemsActivity>()
        Screens.waitFor("personal notification promo shown") { item.prompt<PersonalNotificationPromoFragment>() != null }
    }

    @Test
    fun thePromptRules() {
        Screens.serve("settings.json") { it.replace("\"backgroundTimeMin\"", "\"deviceNotificationPopupVersion\": \"2.1\", \"backgroundTimeMin\"") }
        Screens.startSplash()
        Screens.nextStarted(MainActivity::class.java)
        val prompts = TestApp.get<HandleMainPromptsUseCase>()
        fun decide(organicLaunches: Int): PromptsResult {
            TestApp.get<SetAppLaunchCounterUseCase>()(
                SetAppLaunchCounterUseCase.Params(AppLaunchCounterDTO(totalLaunches = organicLaunches, organicLaunches = organicLaunches))
            )
            return prompts(HandleMainPromptsUseCase.Params())
        }
        assertEquals(PromptsResult.SkipPrompts, decide(1))
        assertEquals(PromptsResult.ShowPikudAorefPromptDialog, decide(2))
        // Notifications on: not asked.
        assertEquals(PromptsResult.SkipPrompts, decide(3))
        // Turned off, and the served popup version newer than the one answered: asked, and the
        // version kept.
        TestApp.get<SaveUserNotificationSettingsUseCase>()(SaveUserNotificationSettingsUseCase.Params(notificationsEnabled = false))
        TestApp.get<SetSavedNotificationPopupVersionUseCase>()(SetSavedNotificationPopupVersionUseCase.Params("2.0"))
        assertEquals(PromptsResult.ShowAppNotificationsPromptDialog, decide(3))
        assertEquals(PromptsResult.SkipPrompts, decide(4))
    }
}
