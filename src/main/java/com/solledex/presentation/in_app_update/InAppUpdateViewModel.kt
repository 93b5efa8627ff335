/*
 * Drives an in-app update screen: it reads update settings, hands them to the screen as a one-shot
 * event so the screen can set up its updater, then reacts to the updater's callbacks. The screen
 * must call getSingleEventsViewState first. The InitUpdater event it posts and the later Update
 * event travel through the same SingleLiveEvent. Once init completes, the stored update type tags
 * every analytics event. Cancel, failure, error and an init with nothing to update all navigate to
 * splash, and onError also records a non-fatal exception.
 */
package com.solledex.presentation.in_app_update

import com.solledex.core.utils.kotlin_extensions.logD
import com.solledex.data.sources.analytics.metadata_entities.events.in_app_update.InAppUpdateEventMetadata
import com.solledex.domain.entities.analytics.AnalyticsEventType
import com.solledex.domain.usecases.analytics.events.SendGeneralAnalyticsEventUseCase
import com.solledex.domain.usecases.app.in_app_update.GetInAppUpdateSettingsUseCase
import com.solledex.domain.usecases.exception.RecordNonFatalExceptionUseCase
import com.solledex.presentation.common.mvvm.view_model.BaseActivityViewModel
import com.solledex.presentation.common.view_states.EventWrapper
import com.solledex.presentation.common.view_states.SingleLiveEvent
import com.solledex.presentation.in_app_update.view_states.InAppUpdateSingleEventViewState
import com.solledex.presentation.navigation.NavigationType

class InAppUpdateViewModel(
    private val getInAppUpdateSettingsUseCase: GetInAppUpdateSettingsUseCase
) : BaseActivityViewModel() {

    /**
     * Holds one wrapped screen event at a time. It starts with no value and is seeded lazily by
     * the getter below.
     */
    private val inAppUpdateSingleEventsViewState: SingleLiveEvent<EventWrapper<InAppUpdateSingleEventViewState>> = SingleLiveEvent()
    /**
     * Every analytics event and the error report below carry this value; it starts as FAILED and
     * takes the updater's type when its init completes.
     */
    private var updateType = InAppUpdateEventMetadata.UpdateType.FAILED


    /**
     * Seeds None only while the value is null, so the first observer never reads null and later
     * calls keep whatever event was posted last.
     */
    private fun getInAppUpdateSingleEventsViewState(): SingleLiveEvent<EventWrapper<InAppUpdateSingleEventViewState>> {
        if (this.inAppUpdateSingleEventsViewState.value == null) {
            this.inAppUpdateSingleEventsViewState.value =
                EventWrapper(InAppUpdateSingleEventViewState.None)
        }
        return inAppUpdateSingleEventsViewState
    }

    /**
     * Each post wraps the event in a new EventWrapper, so sending the same event type twice still
     * produces a new value.
     */
    private fun sendSingleLiveViewStateEvent(event: InAppUpdateSingleEventViewState) {
        getInAppUpdateSingleEventsViewState().value = EventWrapper(event)
    }

    private fun navigateToSplash() {
        logD(this, "navigateToSplash")
        navigateByNavType(NavigationType.General.Splash(false, null))
    }

    /**
     * Each call reads the settings again and posts a fresh InitUpdater, replacing the held event.
     * On a first call the value goes from null to None to InitUpdater, and the same instance is
     * returned every time.
     */
    fun getSingleEventsViewState(): SingleLiveEvent<EventWrapper<InAppUpdateSingleEventViewState>> {
        val singleEventsViewState = getInAppUpdateSingleEventsViewState()
        val inAppUpdateSettingsDTO = getInAppUpdateSettingsUseCase.invoke()
        sendSingleLiveViewStateEvent(
            InAppUpdateSingleEventViewState.InitUpdater(
                inAppUpdateFeatureFlag = inAppUpdateSettingsDTO.inAppUpdateFeatureFlag,
                forceUpdate = inAppUpdateSettingsDTO.forceUpdate,
                inAppUpdateMinDays = inAppUpdateSettingsDTO.inAppUpdateMinDays
            )
        )
        return singleEventsViewState
    }

    /**
     * Keeps the updater's update type for the events that follow. With an update to make the
     * screen starts it, else it goes on to splash.
     */
    fun onInitComplete(shouldUpdate: Boolean, updateType: Int) {
        logD(this, "onInitCompleted -> shouldUpdate: $shouldUpdate -> updateType: $updateType")
        // Stored before branching, so every event sent later by this view model is tagged with the
        // updater's type.
        this.updateType = updateType
        if (shouldUpdate) sendSingleLiveViewStateEvent(InAppUpdateSingleEventViewState.Update) else navigateToSplash()
    }

    /**
     * Only logs the state; nothing is kept or emitted.
     */
    fun onStateChanged(state: String) {
        logD(this, "onStateChanged -> state: $state")
    }

    /**
     * Only reports analytics; the screen stays put until a completed, canceled or failed callback
     * arrives.
     */
    fun onUpdateStarted() {
        logD(this, "onUpdateStarted")
        sendGeneralAnalyticsEventUseCase.invoke(
            SendGeneralAnalyticsEventUseCase.Params(
                AnalyticsEventType.InAppUpdate.Started(
                    InAppUpdateEventMetadata(updateType = updateType)
                )
            )
        )
    }

    fun onUpdateCompleted() {
        logD(this, "onUpdateCompleted")
        sendGeneralAnalyticsEventUseCase.invoke(
            SendGeneralAnalyticsEventUseCase.Params(
                AnalyticsEventType.InAppUpdate.Completed(
                    InAppUpdateEventMetadata(updateType = updateType)
                )
            )
        )
    }

    /**
     * Navigation comes before the analytics call here, while onUpdateFailed reports first; both
     * steps still run within the same call.
     */
    fun onUpdateCanceled() {
        logD(this, "onUpdateCanceled")
        navigateToSplash()
        sendGeneralAnalyticsEventUseCase.invoke(
            SendGeneralAnalyticsEventUseCase.Params(
                AnalyticsEventType.InAppUpdate.Canceled(
                    InAppUpdateEventMetadata(updateType = updateType)
                )
            )
        )
    }

    /**
     * The errorCode is only logged and never put into the event.
     */
    fun onUpdateFailed(errorCode: Int) {
        logD(this, "onUpdateFailed -> errorCode: $errorCode")
        sendGeneralAnalyticsEventUseCase.invoke(
            SendGeneralAnalyticsEventUseCase.Params(
                AnalyticsEventType.InAppUpdate.Failed(
                    InAppUpdateEventMetadata(updateType = updateType)
                )
            )
        )
        navigateToSplash()
    }

    /**
     * Sends the same Failed event with the same metadata as onUpdateFailed. What sets this path
     * apart is the non-fatal report below.
     */
    fun onError(error: Exception) {
        logD(this, "onError -> error: $error")
        sendGeneralAnalyticsEventUseCase.invoke(
            SendGeneralAnalyticsEventUseCase.Params(
                AnalyticsEventType.InAppUpdate.Failed(
                    InAppUpdateEventMetadata(updateType = updateType)
                )
            )
        )

        // Only the error's message text is copied into the new Throwable; the original exception
        // is not attached as a cause.
        val exception =
            Throwable("${this::class.java.simpleName} -> onError -> error = ${error.message}. updateType = $updateType")

        recordNonFatalExceptionUseCase.invoke(
            RecordNonFatalExceptionUseCase.Params(
                exception = exception
            )
        )
        // Navigation runs last, after both reports are sent.
        navigateToSplash()
    }

}
