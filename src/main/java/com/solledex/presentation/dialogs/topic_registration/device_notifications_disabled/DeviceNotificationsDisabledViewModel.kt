package com.solledex.presentation.dialogs.topic_registration.device_notifications_disabled

import androidx.lifecycle.LiveData
import com.solledex.domain.entities.analytics.AnalyticsEventType
import com.solledex.presentation.common.mvvm.view_model.BaseFragmentViewModel
import com.solledex.presentation.common.view_states.EventWrapper
import com.solledex.presentation.common.view_states.SingleLiveEvent
import com.solledex.presentation.dialogs.common.entities.DialogResult

/**
 * The dialog shown when a topic is registered while the device's notifications are off: reports
 * the user's choice (go to the device settings, or not now) as a one-shot result and sends its
 * click event.
 */
class DeviceNotificationsDisabledViewModel : BaseFragmentViewModel() {

    private val resultSingleLiveEvent = SingleLiveEvent<EventWrapper<DialogResult.TopicRegistration.DeviceNotificationsDisabled>>()
    val resultViewState: LiveData<EventWrapper<DialogResult.TopicRegistration.DeviceNotificationsDisabled>> =
        resultSingleLiveEvent

    /**
     * The topic being registered, for the click events; null when unknown.
     */
    var topicName: String? = null

    fun onGoToSettingsClicked() {
        resultSingleLiveEvent.value = EventWrapper(DialogResult.TopicRegistration.DeviceNotificationsDisabled.GoToSettings)
        sendGeneralAnalyticsEvent(
            AnalyticsEventType.FeedTopicRegistration.DeviceNotificationsDisabledDialog.GoToDeviceSettings(topicName)
        )
    }

    fun onNotNowClicked() {
        resultSingleLiveEvent.value = EventWrapper(DialogResult.TopicRegistration.DeviceNotificationsDisabled.NotNow)
        sendGeneralAnalyticsEvent(
            AnalyticsEventType.FeedTopicRegistration.DeviceNotificationsDisabledDialog.NotNow(topicName)
        )
    }
}
