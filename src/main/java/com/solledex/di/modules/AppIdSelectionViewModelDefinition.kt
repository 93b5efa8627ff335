/*
 * Gives Koin a constructor for the app id selection dialog's view model. It resolves the fetch use
 * case and the get/save pair for advanced settings from the scope.
 */
package com.solledex.di.modules

import com.solledex.domain.usecases.app.settings.GetUserAdvancedSettingsUseCase
import com.solledex.domain.usecases.app.settings.SaveUserAdvancedSettingsUseCase
import com.solledex.domain.usecases.news.settings.FetchAppIdsUseCase
import com.solledex.presentation.dialogs.settings.app_id_selection.AppIdSelectionViewModel

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AppIdSelectionViewModelDefinition : Function2<Scope, ParametersHolder, AppIdSelectionViewModel> {
    /**
     * Each call builds a new view model, and the scope.get lookups run in argument order.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): AppIdSelectionViewModel =
        AppIdSelectionViewModel(
            scope.get<FetchAppIdsUseCase>(),
            scope.get<GetUserAdvancedSettingsUseCase>(),
            scope.get<SaveUserAdvancedSettingsUseCase>()
        )
}
