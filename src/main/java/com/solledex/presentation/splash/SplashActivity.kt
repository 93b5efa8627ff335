/*
 * Runs the launch screen. On init it records a start time and turns the launching Intent into a
 * SplashIntentData, or null when there is no intent or the launch came from the recent-apps list.
 * It passes that to SplashViewModel, subscribes to the view model's one-shot events, then shows
 * the version text. From then on the view model drives the screen: navigation events open
 * MainActivity or restart the app, other events show dialogs or interstitial ads, and an exit
 * event closes the task. Push-opened analytics go to Firebase only while the intent data is built,
 * so relaunches from history send none.
 */
package com.solledex.presentation.splash

import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.core.os.bundleOf
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.solledex.R
import com.solledex.core.utils.kotlin_extensions.logD
import com.solledex.data.entities.analytics.PushEventDTO
import com.solledex.databinding.ActivitySplashBinding
import com.solledex.presentation.common.mvvm.view.BaseActivity
import com.solledex.presentation.common.view_states.SingleUiViewState
import com.solledex.presentation.common.view_states.SingleUiViewStateType
import com.solledex.presentation.dialogs.errors.NewsErrorDialog
import com.solledex.presentation.entities.app.SplashIntentData
import com.solledex.presentation.navigation.NavigationType
import com.solledex.presentation.navigation.Navigator
import com.solledex.presentation.splash.view_states.SplashSingleViewState
import com.solledex.presentation.usecases.ShowAndLoadNextInterstitialPresentationUseCase
import com.solledex.presentation.usecases.ShowSavedInterstitialPresentationUseCase
import com.solledex.utils.kotlin_extensions.showDialog
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.qualifier.named
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class SplashActivity : BaseActivity<SplashViewModel, ActivitySplashBinding>(ActivitySplashBinding::inflate) {
    /**
     * Resolved through Koin with the "splash_vm" qualifier; being lazy, the view model is created
     * on the first read of viewModel, which is inside handleSplashIntentData.
     */
    private val viewModelLazy: Lazy<SplashViewModel> = viewModel(named("splash_vm"))

    override val viewModel: SplashViewModel
        get() = viewModelLazy.value
    var hasNotificationPermissionGranted: Boolean = false
    /**
     * Holds a start timestamp in milliseconds until navigation, then is overwritten with the
     * elapsed time.
     */
    private var splashTime = 0L

    override fun init() {
        super.init()
        logD("SplashActivity -> START")
        splashTime = System.currentTimeMillis()
        Log.e("Deep", "dataString: " + intent + " \ndata: " + intent)
        handleSplashIntentData()
        observeViewStates()
        handleVersion()
    }

    private fun handleSplashIntentData() {
        logD("handleSplashIntentData")

        val splashIntentData: SplashIntentData?
        if (intent == null) {
            logD("handleSplashIntentData -> intent == null, set schemeData to null")
            splashIntentData = null
        } else if (wasLaunchedFromRecentApplications(this@SplashActivity)) {
            logD("handleSplashIntentData -> wasLaunchedFromRecentApplications() -> true")
            splashIntentData = null
        } else {
            logD("handleSplashIntentData -> wasLaunchedFromRecentApplications() -> Create SplashIntentData")

            intent.let {
                // Any Throwable from reading or casting the extra is caught and the push treated
                // as absent, so a malformed extra does not stop the splash.
                val pushEventDTO: PushEventDTO? = try { it.getSerializableExtra("extra_push_event_dto") as PushEventDTO? } catch (e: Throwable) { e.printStackTrace(); null }
                sendPushAnalytics(pushEventDTO, it.extras)
                Log.e("Deep", "dataString: " + it.dataString + " \ndata: " + it.data.toString())
                // A missing "opened_from_notification" extra counts as false.
                splashIntentData = SplashIntentData(it.dataString, it.extras, it.getBooleanExtra("opened_from_notification", false), pushEventDTO)
            }
        }

        // Reached on every branch, so the view model gets exactly one call per init, with null
        // meaning there is no usable launch data.
        viewModel.onSplashIntentData(splashIntentData)
    }

    /**
     * Checks if the activity was launched from the recent apps screen.
     *
     * @param activity The activity to be checked.
     * @return Returns `true` if the activity was launched from the Recent Applications screen, `false` otherwise.
     */
    private fun wasLaunchedFromRecentApplications(activity: SplashActivity): Boolean {
        val intent = activity.intent
        // Masks out the one flag bit, so the result is true whenever that bit is set, whatever
        // other flags the intent carries.
        return intent.flags and Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY == Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY
    }

    /**
     * Observes view states from the viewModel. When uiViewState is triggered, it calls onUiViewStateChanged function.
     * When splashSingleLiveEvent is triggered, it calls onSplashViewStateChanged function.
     */
    private fun observeViewStates() {
        // contentIfNotHandled hands each event out once; a redelivered event yields null, which
        // the handlers ignore.
        viewModel.uiViewState.observe(this) { viewStateEvent ->
            onUiViewStateChanged(viewStateEvent.contentIfNotHandled)
        }

        viewModel.splashSingleLiveEvent.observe(this) { eventSingleViewState ->
            onSplashViewStateChanged(eventSingleViewState.contentIfNotHandled)
        }
    }

    /**
     * Handles and updates the version information in the splash screen.
     */
    private fun handleVersion() {
        val versionPrefix = resources.getString(R.string.splash_version_prefix)
        // Fills the placeholder in the localized prefix string with the fixed version text.
        binding.splashVersionTxtVw.text = String.format(versionPrefix, "7.6.2")
    }

    /**
     * Handles changes to the UI view state.
     *
     * @param uiViewState The new UI view state.
     */
    private fun onUiViewStateChanged(uiViewState: SingleUiViewState?) {
        logD("onUiViewStateChanged -> uiViewState: $uiViewState")
        uiViewState?.let { viewState ->
            viewState.type?.let { type ->
                when (type) {
                    is SingleUiViewStateType.Navigate -> {
                        // Only General and RestartApplication navigation act here; any other type
                        // is ignored.
                        when (val navigationType = type.navigationType) {
                            is NavigationType.General -> {
                                navToMainByGeneralNavigationType(navigationType)
                            }

                            is NavigationType.RestartApplication -> {
                                Navigator.restartApplication(this)
                            }

                            else -> {}
                        }
                    }

                    is SingleUiViewStateType.ShowDialog -> {
                        showDialog(supportFragmentManager, type.dialogType)
                    }

                    is SingleUiViewStateType.ShowSnackBar -> {
                        // Snack-bar events are shown as an error dialog, and its callback runs the
                        // primary button's onClick only when both exist.
                        NewsErrorDialog().showDialog(supportFragmentManager, viewModel.isDarkTheme()) {
                            type.snackBarType.params.primaryButton?.onClick?.invoke()
                        }
                    }

                    is SingleUiViewStateType.ShowAndLoadNextInterstitial -> {
                        // The activity is passed so the use case can show the ad over this screen;
                        // the close callback and listener come from the event unchanged.
                        showAndLoadNextInterstitialPresentationUseCase.invoke(
                            params = ShowAndLoadNextInterstitialPresentationUseCase.Params(
                                activity = this,
                                adType = type.adType,
                                onCurrentAdClosed = type.onCurrentAdClosed,
                                interstitialAdListener = type.interstitialAdListener
                            )
                        )
                    }

                    is SingleUiViewStateType.ShowSavedInterstitial -> {
                        showSavedInterstitialPresentationUseCase.invoke(
                            params = ShowSavedInterstitialPresentationUseCase.Params(
                                activity = this,
                                adType = type.adType,
                                onAdClosed = type.onAdClosed
                            )
                        )
                    }
                    else -> {}
                }
            }
        }
    }

    private fun onSplashViewStateChanged(splashSingleViewState: SplashSingleViewState?) {
        when (splashSingleViewState) {
            SplashSingleViewState.ExitApplication -> {
                // Finishes this activity together with the activities below it in the task that
                // share its affinity.
                finishAffinity()
            }
            else -> {}
        }
    }

    /**
     * Navigates to the Main Activity by General Navigation Type.
     *
     * @param navigationType The type of general navigation.
     */
    private fun navToMainByGeneralNavigationType(navigationType: NavigationType.General) {
        // Turns the stored start stamp into the elapsed milliseconds that the next line logs.
        splashTime = System.currentTimeMillis() - splashTime
        logD("SplashActivity -> END -> splashTime: $splashTime")
        Navigator.navToMainActivity(this, Intent.FLAG_ACTIVITY_CLEAR_TOP, navigationType, Navigator.FinishType.TYPE_AFFINITY)
    }

    /**
     * Send push event "Push_Opened" to Firebase Analytics
     *
     * @param clickedPushEventDTO the clicked push event, if any
     * @param extras the intent extras
     */
    private fun sendPushAnalytics(clickedPushEventDTO: PushEventDTO?,extras: Bundle?) {
        // The event is logged only when a PushEventDTO was found or the extras carry an "id"
        // string.
        val tmpId: String? = extras?.getString("id")
        val body: String? = extras?.getString("body")
        val intentId: String? = clickedPushEventDTO?.pushItemId
        // False unless the "silent" extra is exactly "1"; null extras also give false, because
        // null never equals "1".
        var isSilent:Boolean? = extras?.getString("silent","") == "1"

        if ((clickedPushEventDTO!=null)  || (tmpId != null)) {
            val sdf: SimpleDateFormat = SimpleDateFormat("HH:mm:ss dd/MM/yyyy", Locale.getDefault())
            val sdf2 = SimpleDateFormat("HH:mm:ss", Locale.getDefault())

            // When the DTO or its date is missing, the current time formatted with the local
            // default is used instead, and the same holds for the hour.
            val receivedPushDate: String = clickedPushEventDTO?.pushReceiveDate
                ?: sdf.format(Date(Calendar.getInstance().timeInMillis))
            val receivedPushHour: String = clickedPushEventDTO?.pushReceiveHour
                ?: sdf2.format(Date(Calendar.getInstance().timeInMillis))

            // A non-null silent value from the DTO overrides the one read from the extras.
            clickedPushEventDTO?.silent?.let { isSilent = it }

            // Uses the DTO content first, then the "body" extra, then an empty string.
            val pushDescripton: String = clickedPushEventDTO?.pushContent ?: body ?: ""

            // Combines fixed event fields with the push attributes; push_audio is "Silent" only
            // when isSilent is true.
            val par = bundleOf(
                "ec" to "Push Notifications",
                "v" to 1,
                "t" to "event",
                "cid" to "501",
                "ds" to "Push Notifications Server",
                "aid" to "walla_android_id",
                "an" to "!\u05d5\u05d5\u05d0\u05dc\u05d4",
                "cd" to "כל ההתראות",
                "push_audio" to if (isSilent == true) "Silent" else "Noise",
                "push_receive_date" to receivedPushDate,
                "push_receive_hour" to receivedPushHour,
                "push_content" to pushDescripton,
                "cm" to 1
            )

            // The item URL is added only when the DTO has a schemeUri.
            clickedPushEventDTO?.schemeUri?.let { par.putString("push_item_url", it) }

            // Destination is "Home Page" only when the DTO item id is null or empty and there is
            // no "id" extra. For example, pushItemId "" with no id gives Home Page, while an "id"
            // extra of "5" gives Article.
            if ((intentId.isNullOrEmpty()) && (tmpId == null)) {
                par.putString("push_destination", "Home Page")
            } else {
                par.putString("push_destination", "Article")
            }
            // Logged under the fixed event name "Push_Opened" with the bundle built above.
            Firebase.analytics.logEvent("Push_Opened", par)
        }
    }
}
