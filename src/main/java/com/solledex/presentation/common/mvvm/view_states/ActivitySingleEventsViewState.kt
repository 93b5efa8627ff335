/*
 * Carries one activity-level event in a holder whose nullable, mutable type may be empty;
 * GeneralEvent lists the kinds, from dialogs and navigation to finish, recreate, toasts and
 * interstitials.
 */
package com.solledex.presentation.common.mvvm.view_states

import com.solledex.presentation.dialogs.common.entities.DialogType
import com.solledex.presentation.navigation.NavigationType

data class ActivitySingleEventsViewState(var type: GeneralEvent?) {
    sealed class GeneralEvent {
        class ShowDialog(val dialogType: DialogType) : GeneralEvent()
        class Navigate(val navigationType: NavigationType) : GeneralEvent()
        object Finish : GeneralEvent()
        object Recreate : GeneralEvent()
        class ShowToast(val text: String) : GeneralEvent()
        object ShowSavedInterstitial : GeneralEvent()
        object ShowAndLoadNextInterstitial : GeneralEvent()
    }
}
