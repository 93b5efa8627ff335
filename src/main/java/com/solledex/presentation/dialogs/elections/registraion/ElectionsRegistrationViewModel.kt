package com.solledex.presentation.dialogs.elections.registraion

import androidx.lifecycle.LiveData
import com.solledex.presentation.common.mvvm.view_model.BaseFragmentViewModel
import com.solledex.presentation.common.view_states.EventWrapper
import com.solledex.presentation.common.view_states.SingleLiveEvent
import com.solledex.presentation.dialogs.common.entities.DialogResult

/**
 * The elections registration dialog (shown while the device's notifications are off): reports
 * subscribe or cancel as a one-shot result.
 */
class ElectionsRegistrationViewModel : BaseFragmentViewModel() {

    private val resultSingleLiveEvent = SingleLiveEvent<EventWrapper<DialogResult.ElectionsRegistration.DeviceNotificationsDisabled>>()
    val resultViewState: LiveData<EventWrapper<DialogResult.ElectionsRegistration.DeviceNotificationsDisabled>> =
        resultSingleLiveEvent

    fun onSubscribeClicked() {
        resultSingleLiveEvent.value = EventWrapper(DialogResult.ElectionsRegistration.DeviceNotificationsDisabled.Subscribe)
    }

    fun onCancelClicked() {
        resultSingleLiveEvent.value = EventWrapper(DialogResult.ElectionsRegistration.DeviceNotificationsDisabled.Cancel)
    }
}
