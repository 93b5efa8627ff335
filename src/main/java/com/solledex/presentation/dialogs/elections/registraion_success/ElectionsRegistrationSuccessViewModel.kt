package com.solledex.presentation.dialogs.elections.registraion_success

import androidx.lifecycle.LiveData
import com.solledex.presentation.common.mvvm.view_model.BaseFragmentViewModel
import com.solledex.presentation.common.view_states.EventWrapper
import com.solledex.presentation.common.view_states.SingleLiveEvent
import com.solledex.presentation.dialogs.common.entities.DialogResult

/**
 * The confirmation shown after the elections registration; closing it reports the success.
 */
class ElectionsRegistrationSuccessViewModel : BaseFragmentViewModel() {

    private val resultSingleLiveEvent = SingleLiveEvent<EventWrapper<DialogResult>>()
    val resultViewState: LiveData<EventWrapper<DialogResult>> = resultSingleLiveEvent

    fun onCloseClicked() {
        resultSingleLiveEvent.value = EventWrapper(DialogResult.ElectionsRegistration.ElectionsRegistrationSuccess)
    }
}
