package com.solledex.di.modules

import com.solledex.domain.usecases.analytics.screen_views.SendScreenViewByScreenTypeUseCase
import com.solledex.domain.usecases.app.settings.GetUserDisplaySettingsUseCase
import com.solledex.domain.usecases.app.splash.HandleSchemeInSplashUseCase
import com.solledex.domain.usecases.app.splash.HandleSplashPushEventsUseCase
import com.solledex.domain.usecases.app.splash.boot_sequence.StartSplashSequenceUseCase
import com.solledex.presentation.splash.SplashViewModel

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SplashViewModelDefinition : Function2<Scope, ParametersHolder, SplashViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): SplashViewModel =
        SplashViewModel(
            scope.get<StartSplashSequenceUseCase>(),
            scope.get<HandleSchemeInSplashUseCase>(),
            scope.get<HandleSplashPushEventsUseCase>(),
            scope.get<GetUserDisplaySettingsUseCase>(),
            scope.get<SendScreenViewByScreenTypeUseCase>()
        )
}
