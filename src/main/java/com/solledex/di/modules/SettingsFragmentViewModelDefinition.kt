package com.solledex.di.modules

import com.solledex.domain.entities.app.GetSupportExtraDataUseCase
import com.solledex.domain.usecases.app.settings.GetUserSettingsUseCase
import com.solledex.domain.usecases.app.settings.SaveUserNotificationSettingsUseCase
import com.solledex.domain.usecases.news.settings.GetSavedSettingsUseCase
import com.solledex.presentation.settings.fragment.SettingsFragmentViewModel

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SettingsFragmentViewModelDefinition : Function2<Scope, ParametersHolder, SettingsFragmentViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): SettingsFragmentViewModel =
        SettingsFragmentViewModel(
            scope.get<GetUserSettingsUseCase>(),
            scope.get<SaveUserNotificationSettingsUseCase>(),
            scope.get<GetSavedSettingsUseCase>(),
            scope.get<GetSupportExtraDataUseCase>()
        )
}
