/*
 * Mutable holder for the list of AppIdDTO entries offered for selection.
 */
package com.solledex.presentation.dialogs.settings.app_id_selection.view_states

import com.solledex.data.entities.settings.AppIdDTO

data class AppIdSelectionLiveDataViewState(var appIds: MutableList<AppIdDTO> = mutableListOf())
