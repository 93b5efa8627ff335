package com.solledex.di.modules

import com.solledex.domain.usecases.ads.GetSavedAdvertisingIdUseCase
import com.solledex.domain.usecases.analytics.screen_views.SendScreenViewByScreenTypeUseCase
import com.solledex.domain.usecases.analytics.user_properties.SetCustomUserPropertyUseCase
import com.solledex.domain.usecases.app.scheme.ParseSchemeUseCase
import com.solledex.domain.usecases.app.settings.GetUserAdvancedSettingsUseCase
import com.solledex.domain.usecases.app.settings.GetUserDisplaySettingsUseCase
import com.solledex.domain.usecases.news.settings.GetSavedSettingsUseCase
import com.solledex.presentation.flashes_fragment.FlashesViewModel

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object FlashesViewModelDefinition : Function2<Scope, ParametersHolder, FlashesViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): FlashesViewModel =
        FlashesViewModel(
            scope.get<GetUserDisplaySettingsUseCase>(),
            scope.get<GetSavedAdvertisingIdUseCase>(),
            scope.get<GetSavedSettingsUseCase>(),
            scope.get<GetUserAdvancedSettingsUseCase>(),
            scope.get<SetCustomUserPropertyUseCase>(),
            scope.get<ParseSchemeUseCase>(),
            scope.get<SendScreenViewByScreenTypeUseCase>()
        )
}
