package com.solledex.di.modules

import com.solledex.domain.usecases.app.settings.GetUserDisplaySettingsUseCase
import com.solledex.presentation.fullscreen_player.FullscreenPlayerViewModel

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object FullscreenPlayerViewModelDefinition : Function2<Scope, ParametersHolder, FullscreenPlayerViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): FullscreenPlayerViewModel =
        FullscreenPlayerViewModel(
            scope.get<GetUserDisplaySettingsUseCase>()
        )
}
