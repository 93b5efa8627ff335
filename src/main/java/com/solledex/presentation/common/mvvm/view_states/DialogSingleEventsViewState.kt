/*
 * Holds one optional dialog-level event; its GeneralEvent allows only two kinds: showing a dialog
 * of a DialogType, or navigating by a NavigationType.
 */
package com.solledex.presentation.common.mvvm.view_states

import com.solledex.presentation.dialogs.common.entities.DialogType
import com.solledex.presentation.navigation.NavigationType

data class DialogSingleEventsViewState(var type: GeneralEvent?) {
    sealed class GeneralEvent {
        class ShowDialog(val dialogType: DialogType) : GeneralEvent()
        class Navigate(val navigationType: NavigationType) : GeneralEvent()
    }
}
