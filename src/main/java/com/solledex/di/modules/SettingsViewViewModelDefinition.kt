/*
 * Builds the main settings view model for Koin from six scope lookups: navigation, general
 * analytics events, the display settings get/save pair, the theme setter and saved news settings.
 */
package com.solledex.di.modules

import com.solledex.domain.usecases.analytics.events.SendGeneralAnalyticsEventUseCase
import com.solledex.domain.usecases.app.settings.GetUserDisplaySettingsUseCase
import com.solledex.domain.usecases.app.settings.SaveUserDisplaySettingsUseCase
import com.solledex.domain.usecases.app.settings.theme.SetAppThemeUseCase
import com.solledex.domain.usecases.news.settings.GetSavedSettingsUseCase
import com.solledex.presentation.settings.compose_fragment.navigation.NavigationManager
import com.solledex.presentation.settings.compose_fragment.settings_view.SettingsViewViewModel

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Function2<Scope, ParametersHolder, T> has the same shape as a Koin definition lambda, so this
 * object can be passed wherever Koin expects one.
 */
internal object SettingsViewViewModelDefinition : Function2<Scope, ParametersHolder, SettingsViewViewModel> {
    /**
     * Lookups run top to bottom, and the first missing binding stops construction.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): SettingsViewViewModel =
        SettingsViewViewModel(
            scope.get<NavigationManager>(),
            scope.get<SendGeneralAnalyticsEventUseCase>(),
            scope.get<GetUserDisplaySettingsUseCase>(),
            scope.get<SaveUserDisplaySettingsUseCase>(),
            scope.get<SetAppThemeUseCase>(),
            scope.get<GetSavedSettingsUseCase>()
        )
}
