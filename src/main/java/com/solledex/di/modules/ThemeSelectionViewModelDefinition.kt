/*
 * Koin definition for the theme selection dialog's view model. It resolves the same display
 * settings get/save pair and theme setter that SettingsViewViewModelDefinition uses.
 */
package com.solledex.di.modules

import com.solledex.domain.usecases.app.settings.GetUserDisplaySettingsUseCase
import com.solledex.domain.usecases.app.settings.SaveUserDisplaySettingsUseCase
import com.solledex.domain.usecases.app.settings.theme.SetAppThemeUseCase
import com.solledex.presentation.dialogs.settings.theme_selection.ThemeSelectionViewModel

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ThemeSelectionViewModelDefinition : Function2<Scope, ParametersHolder, ThemeSelectionViewModel> {
    /**
     * Both view models get these use cases through the scope, so whether they share instances
     * depends on how those use cases are registered in Koin.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): ThemeSelectionViewModel =
        ThemeSelectionViewModel(
            scope.get<GetUserDisplaySettingsUseCase>(),
            scope.get<SaveUserDisplaySettingsUseCase>(),
            scope.get<SetAppThemeUseCase>()
        )
}
