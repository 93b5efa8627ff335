package com.solledex.presentation.splash

import androidx.lifecycle.LiveData
import com.solledex.core.utils.ApplicationUtil
import com.solledex.core.utils.kotlin_extensions.logD
import com.solledex.core.utils.kotlin_extensions.logE
import com.solledex.domain.entities.ads.AdType
import com.solledex.domain.entities.analytics.ScreenViewType
import com.solledex.domain.usecases.analytics.screen_views.SendScreenViewByScreenTypeUseCase
import com.solledex.domain.usecases.app.settings.GetUserDisplaySettingsUseCase
import com.solledex.domain.usecases.app.splash.HandleSchemeInSplashUseCase
import com.solledex.domain.usecases.app.splash.HandleSplashPushEventsUseCase
import com.solledex.domain.usecases.app.splash.boot_sequence.StartSplashSequenceUseCase
import com.solledex.domain.usecases.app.splash.boot_sequence.StartSplashSequenceUseCase.StartSplashSequenceResult
import com.solledex.presentation.common.mappers.SchemeResultToGeneralNavigationTypeMapper
import com.solledex.presentation.common.mvvm.view_model.BaseActivityViewModel
import com.solledex.presentation.common.view_states.EventWrapper
import com.solledex.presentation.common.view_states.SingleLiveEvent
import com.solledex.presentation.common.view_states.SingleUiViewStateType
import com.solledex.presentation.custom.snack_bar.SnackBarParams
import com.solledex.presentation.custom.snack_bar.SnackBarType
import com.solledex.presentation.entities.app.SplashIntentData
import com.solledex.presentation.splash.view_states.SplashSingleViewState
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

/**
 * Runs the boot sequence behind the splash screen. When it ends, the sponsorship interstitial (if
 * one was loaded) is shown and then the screen the app was opened with (its scheme or push) is
 * opened; when it fails, a network error with a retry is shown.
 */
class SplashViewModel(
    private val startSplashSequenceUseCase: StartSplashSequenceUseCase,
    private val handleSchemeInSplashUseCase: HandleSchemeInSplashUseCase,
    private val handleSplashPushEventsUseCase: HandleSplashPushEventsUseCase,
    private val getUserDisplaySettingsUseCase: GetUserDisplaySettingsUseCase,
    private val sendScreenViewByScreenTypeUseCase: SendScreenViewByScreenTypeUseCase
) : BaseActivityViewModel() {

    private val splashSingleLiveEventData = SingleLiveEvent<EventWrapper<SplashSingleViewState>>()

    val splashSingleLiveEvent: LiveData<EventWrapper<SplashSingleViewState>>
        get() = splashSingleLiveEventData

    private var splashIntentData: SplashIntentData? = null

    private val isFromPush: Boolean
        get() = splashIntentData?.openedFromNotification ?: false

    fun isDarkTheme(): Boolean =
        getUserDisplaySettingsUseCase().theme == ApplicationUtil.Companion.Theme.DARK

    /**
     * The screen's intent data; null when there is none or the app was reopened from recents.
     * Reports the push events and starts the boot sequence.
     */
    fun onSplashIntentData(splashIntentData: SplashIntentData?) {
        logD("onSplashIntentData -> splashIntentData: $splashIntentData")
        this.splashIntentData = splashIntentData
        handleSplashPushEventsUseCase(HandleSplashPushEventsUseCase.Params(splashIntentData?.pushEventDTO))
        startSplashSequence()
    }

    override fun sendScreenViewOnResume() {
        sendScreenViewByScreenTypeUseCase(SendScreenViewByScreenTypeUseCase.Params(ScreenViewType.Splash))
    }

    /** The running sequence's results; a retry replaces it, so each run is handled once. */
    private var splashSequenceDisposable: Disposable? = null

    private fun startSplashSequence() {
        splashSequenceDisposable?.let { compositeDisposable.remove(it) }
        splashSequenceDisposable =
            startSplashSequenceUseCase(StartSplashSequenceUseCase.Params(isFromPush))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ result ->
                    logD("startSplashSequence -> result: $result")
                    when (result) {
                        is StartSplashSequenceResult.SequenceStarted -> Unit
                        is StartSplashSequenceResult.SplashSequenceFinished -> onSplashSequenceFinished()
                        is StartSplashSequenceResult.SplashSequenceError -> onSplashSequenceError(result.message)
                    }
                }, { error ->
                    onSplashSequenceError(error.message)
                })
                .also { compositeDisposable.add(it) }
    }

    private fun onSplashSequenceFinished() {
        val schemeResult = handleSchemeInSplashUseCase(
            HandleSchemeInSplashUseCase.Params(
                intentDataString = splashIntentData?.dataString,
                pushBundle = splashIntentData?.extras,
                isFromPush = isFromPush
            )
        )
        val navigationType = SchemeResultToGeneralNavigationTypeMapper().mapFrom(schemeResult).also {
            it.isFromSchemeOrPush = splashIntentData?.dataString != null || isFromPush
        }
        logD("onSplashSequenceFinished -> navigationType: $navigationType")

        showSavedInterstitial(
            SingleUiViewStateType.ShowSavedInterstitial(AdType.General.Interstitial.Sponsorship(isFromPush)) {
                navigateByNavType(navigationType)
            }
        )
    }

    private fun onSplashSequenceError(message: String?) {
        logE("onSplashSequenceError -> message: $message")
        showSnackBar(SnackBarType.Errors.Network(SnackBarParams.Errors.Network { startSplashSequence() }))
    }
}
