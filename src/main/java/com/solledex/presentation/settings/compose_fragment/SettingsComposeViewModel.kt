package com.solledex.presentation.settings.compose_fragment

import androidx.lifecycle.ViewModel
import com.solledex.core.utils.kotlin_extensions.logD
import com.solledex.domain.entities.analytics.ScreenViewType
import com.solledex.domain.usecases.analytics.SendScreenViewUseCase
import com.solledex.presentation.settings.compose_fragment.navigation.NavigationManager

class SettingsComposeViewModel(
    val navigationManager: NavigationManager,
    private val sendScreenViewUseCase: SendScreenViewUseCase
) : ViewModel() {

    init {
        // Settings always open on their main screen, whatever screen was left last time.
        navigationManager.reset()
    }

    fun onResumeView() {
        logD("SettingsComposeViewModel -> onResumeView")
        sendScreenViewUseCase(SendScreenViewUseCase.Params(ScreenViewType.Settings.screenMetadata))
    }

    /**
     * Handles a back press inside the settings; false when the main settings screen is shown.
     */
    fun onBackPressed(): Boolean = navigationManager.navigateBack()
}
