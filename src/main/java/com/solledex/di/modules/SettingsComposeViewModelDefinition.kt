/*
 * Koin definition for the compose settings host view model. It gets the NavigationManager and the
 * screen view analytics use case from the resolving scope.
 */
package com.solledex.di.modules

import com.solledex.domain.usecases.analytics.SendScreenViewUseCase
import com.solledex.presentation.settings.compose_fragment.SettingsComposeViewModel
import com.solledex.presentation.settings.compose_fragment.navigation.NavigationManager

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SettingsComposeViewModelDefinition : Function2<Scope, ParametersHolder, SettingsComposeViewModel> {
    /**
     * Each call creates a fresh instance; whether instances are shared depends on how Koin
     * registers this definition.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): SettingsComposeViewModel =
        SettingsComposeViewModel(
            scope.get<NavigationManager>(),
            scope.get<SendScreenViewUseCase>()
        )
}
