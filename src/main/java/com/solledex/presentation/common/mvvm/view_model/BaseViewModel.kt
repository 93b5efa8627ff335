package com.solledex.presentation.common.mvvm.view_model

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.solledex.core.utils.kotlin_extensions.logD
import com.solledex.domain.entities.analytics.AnalyticsEventType
import com.solledex.domain.usecases.analytics.events.SendGeneralAnalyticsEventUseCase
import com.solledex.domain.usecases.exception.RecordNonFatalExceptionUseCase
import com.solledex.presentation.common.view_states.EventWrapper
import com.solledex.presentation.common.view_states.SingleLiveEvent
import com.solledex.presentation.common.view_states.SingleUiViewState
import com.solledex.presentation.common.view_states.SingleUiViewStateType
import com.solledex.presentation.custom.snack_bar.SnackBarType
import com.solledex.presentation.dialogs.common.entities.DialogType
import com.solledex.presentation.navigation.NavigationType
import io.reactivex.disposables.CompositeDisposable
import org.koin.java.KoinJavaComponent.inject

/**
 * What the activity and fragment view models share: the single UI requests their screen observes
 * (uiViewState), the Rx subscriptions cleared with the view model, and the analytics and error
 * reporting use cases.
 */
abstract class BaseViewModel : ViewModel() {

    protected val compositeDisposable = CompositeDisposable()

    protected val sendGeneralAnalyticsEventUseCase: SendGeneralAnalyticsEventUseCase by inject(
        SendGeneralAnalyticsEventUseCase::class.java
    )

    protected val recordNonFatalExceptionUseCase: RecordNonFatalExceptionUseCase by inject(
        RecordNonFatalExceptionUseCase::class.java
    )

    private val uiViewStateLiveData = SingleLiveEvent<EventWrapper<SingleUiViewState>>()

    val uiViewState: LiveData<EventWrapper<SingleUiViewState>>
        get() = uiViewStateLiveData

    /**
     * Called by the screen each time it resumes.
     */
    open fun onResumeView() {}

    override fun onCleared() {
        compositeDisposable.clear()
        super.onCleared()
    }

    protected fun sendUiViewState(type: SingleUiViewStateType) {
        logD(this, "sendUiViewState -> type: $type")
        uiViewStateLiveData.value = EventWrapper(SingleUiViewState(type))
    }

    protected fun navigate(navigationType: NavigationType) =
        sendUiViewState(SingleUiViewStateType.Navigate(navigationType))

    fun showSnackBar(snackBarType: SnackBarType) =
        sendUiViewState(SingleUiViewStateType.ShowSnackBar(snackBarType))

    fun showDialog(dialogType: DialogType) =
        sendUiViewState(SingleUiViewStateType.ShowDialog(dialogType))

    fun showAndLoadNextInterstitial(showAndLoadNextInterstitialViewState: SingleUiViewStateType.ShowAndLoadNextInterstitial) =
        sendUiViewState(showAndLoadNextInterstitialViewState)

    fun showSavedInterstitial(showSavedInterstitialViewState: SingleUiViewStateType.ShowSavedInterstitial) =
        sendUiViewState(showSavedInterstitialViewState)

    fun finish() = sendUiViewState(SingleUiViewStateType.Finish)

    fun recreate() = sendUiViewState(SingleUiViewStateType.Recreate)

    fun sendGeneralAnalyticsEvent(analyticsEventType: AnalyticsEventType) {
        sendGeneralAnalyticsEventUseCase(SendGeneralAnalyticsEventUseCase.Params(analyticsEventType))
    }
}
