package com.solledex.presentation.dialogs.topic_registration.registraion_success

import androidx.lifecycle.LiveData
import com.solledex.presentation.common.mvvm.view_model.BaseFragmentViewModel
import com.solledex.presentation.common.view_states.EventWrapper
import com.solledex.presentation.common.view_states.SingleLiveEvent
import com.solledex.presentation.dialogs.common.entities.DialogResult

/**
 * The confirmation shown after a topic registration succeeded; closing it reports the success.
 */
class RegistrationSuccessViewModel : BaseFragmentViewModel() {

    private val resultSingleLiveEvent = SingleLiveEvent<EventWrapper<DialogResult>>()
    val resultViewState: LiveData<EventWrapper<DialogResult>> = resultSingleLiveEvent

    fun onCloseClicked() {
        resultSingleLiveEvent.value = EventWrapper(DialogResult.TopicRegistration.RegistrationSuccess)
    }
}
