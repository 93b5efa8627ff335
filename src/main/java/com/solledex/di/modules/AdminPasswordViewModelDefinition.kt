package com.solledex.di.modules

import com.solledex.domain.usecases.news.settings.GetSavedSettingsUseCase
import com.solledex.presentation.dialogs.general.admin_password.AdminPasswordViewModel

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AdminPasswordViewModelDefinition : Function2<Scope, ParametersHolder, AdminPasswordViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): AdminPasswordViewModel =
        AdminPasswordViewModel(
            scope.get<GetSavedSettingsUseCase>()
        )
}
