/*
 * One-shot events for the app ID selection dialog: either dismiss it with a result, or do nothing.
 */
package com.solledex.presentation.dialogs.settings.app_id_selection.view_states

import com.solledex.presentation.dialogs.common.entities.DialogResult

sealed class AppIdSelectionSingleEventsViewState {
    class Dismiss(val result: DialogResult.Settings.AppIdSelection) : AppIdSelectionSingleEventsViewState()
    object None : AppIdSelectionSingleEventsViewState()
}
