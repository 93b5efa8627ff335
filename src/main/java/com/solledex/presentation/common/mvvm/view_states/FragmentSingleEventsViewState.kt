/*
 * Holds one optional fragment-level event in a nullable, mutable type; GeneralEvent covers just
 * showing a dialog or navigating.
 */
package com.solledex.presentation.common.mvvm.view_states

import com.solledex.presentation.dialogs.common.entities.DialogType
import com.solledex.presentation.navigation.NavigationType

data class FragmentSingleEventsViewState(var type: GeneralEvent?) {
    sealed class GeneralEvent {
        class ShowDialog(val dialogType: DialogType) : GeneralEvent()
        class Navigate(val navigationType: NavigationType) : GeneralEvent()
    }
}
