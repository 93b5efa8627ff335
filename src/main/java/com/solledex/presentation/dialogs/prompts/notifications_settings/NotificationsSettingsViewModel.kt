/*
 * Records a screen view once when the view model is created, then turns each of the two prompt
 * buttons into a dialog result plus a click analytics event. Results reach the view through a
 * single live event that holds an EventWrapper around a NotificationsSettingsSingleEventViewState.
 * The first read of that event seeds it with an empty view state, so observers never see a null
 * value. Each click handler sets the result before it sends analytics.
 */
package com.solledex.presentation.dialogs.prompts.notifications_settings

import com.solledex.domain.entities.analytics.AnalyticsEventType
import com.solledex.domain.entities.analytics.ScreenViewType
import com.solledex.domain.usecases.analytics.events.SendGeneralAnalyticsEventUseCase
import com.solledex.domain.usecases.analytics.screen_views.SendScreenViewByScreenTypeUseCase
import com.solledex.presentation.common.mvvm.view_model.BaseFragmentViewModel
import com.solledex.presentation.common.view_states.EventWrapper
import com.solledex.presentation.common.view_states.SingleLiveEvent
import com.solledex.presentation.dialogs.common.entities.DialogResult

class NotificationsSettingsViewModel(
    private val sendScreenViewByScreenTypeUseCase: SendScreenViewByScreenTypeUseCase
) : BaseFragmentViewModel() {

    // region: SingleLiveEvent
    private val notificationsSettingsSingleLiveEvent: SingleLiveEvent<EventWrapper<NotificationsSettingsSingleEventViewState>> =
        SingleLiveEvent()

    val notificationsSettingsSingleViewStateEvent
        get() = getNotificationsSettingsSingleLiveEvent()

    /**
     * Seeds the event with a wrapper whose inner event is null, but only while the value is still
     * null. Once any value has been set, this just returns the same instance, so later reads never
     * overwrite a pending result.
     */
    private fun getNotificationsSettingsSingleLiveEvent(): SingleLiveEvent<EventWrapper<NotificationsSettingsSingleEventViewState>> {
        if (null == notificationsSettingsSingleLiveEvent.value) {
            notificationsSettingsSingleLiveEvent.value =
                EventWrapper(NotificationsSettingsSingleEventViewState(null))
        }
        return notificationsSettingsSingleLiveEvent
    }
    // endregion: SingleLiveEvent

    init {
        // Runs once for each view model instance, so recreating the dialog's view model logs
        // another screen view.
        sendScreenViewAnalyticsEvent()
    }

    private fun sendScreenViewAnalyticsEvent() {
        sendScreenViewByScreenTypeUseCase.invoke(
            SendScreenViewByScreenTypeUseCase.Params(
                ScreenViewType.DeviceNotificationPromptDialog
            )
        )
    }

    private fun sendNoThanksClickAnalyticsEvent() {
        sendGeneralAnalyticsEventUseCase.invoke(
            SendGeneralAnalyticsEventUseCase.Params(
                AnalyticsEventType.DeviceNotificationsDialogClicks.NotNow
            )
        )
    }

    private fun sendGoToSettingsClickAnalyticsEvent() {
        sendGeneralAnalyticsEventUseCase.invoke(
            SendGeneralAnalyticsEventUseCase.Params(
                AnalyticsEventType.DeviceNotificationsDialogClicks.GoToDeviceSettings
            )
        )
    }

    /**
     * The result is published before the analytics call, so the view observes the choice even if
     * analytics handling is slow.
     */
    fun onGoToSettingsClicked() {
        setUiResult(
            DialogResult.Prompts.NotificationsSettings.GoToSettings
        )
        sendGoToSettingsClickAnalyticsEvent()
    }

    fun onNoThanksClicked() {
        setUiResult(
            DialogResult.Prompts.NotificationsSettings.NoThanks
        )
        sendNoThanksClickAnalyticsEvent()
    }

    // region: SingleLiveEvent results

    private fun setUiResult(result: DialogResult.Prompts.NotificationsSettings) {
        // Every result goes out as a SendResult event, which is the only event variant this view
        // model emits.
        sendSingleViewStateEvent(
            NotificationsSettingsSingleViewStateEvent.SendResult(result)
        )
    }
    // endregion: SingleLiveEvent results

    // region: BaseViewModel functions
    private fun sendSingleViewStateEvent(event: NotificationsSettingsSingleViewStateEvent) {
        // Goes through the seeding getter and then replaces the value with a new wrapper, so each
        // result gets its own EventWrapper instead of mutating the seeded one.
        getNotificationsSettingsSingleLiveEvent().value =
            EventWrapper(NotificationsSettingsSingleEventViewState(event))
    }
    // endregion: BaseViewModel functions
}
