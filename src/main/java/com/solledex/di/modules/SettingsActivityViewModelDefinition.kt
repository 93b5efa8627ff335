package com.solledex.di.modules

import com.solledex.data.repositories.AnalyticsRepository
import com.solledex.domain.usecases.analytics.screen_views.SendScreenViewByScreenTypeUseCase
import com.solledex.domain.usecases.app.settings.GetUserSettingsUseCase
import com.solledex.presentation.settings.activity.SettingsActivityViewModel

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SettingsActivityViewModelDefinition : Function2<Scope, ParametersHolder, SettingsActivityViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): SettingsActivityViewModel =
        SettingsActivityViewModel(
            scope.get<AnalyticsRepository>(),
            scope.get<GetUserSettingsUseCase>(),
            scope.get<SendScreenViewByScreenTypeUseCase>()
        )
}
