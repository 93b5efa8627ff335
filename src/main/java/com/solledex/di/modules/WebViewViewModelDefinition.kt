package com.solledex.di.modules

import com.solledex.domain.usecases.ads.GetSavedAdvertisingIdUseCase
import com.solledex.domain.usecases.analytics.screen_views.SendScreenViewByScreenTypeUseCase
import com.solledex.domain.usecases.analytics.user_properties.SetCustomUserPropertyUseCase
import com.solledex.domain.usecases.app.scheme.ParseSchemeUseCase
import com.solledex.domain.usecases.app.settings.GetUserDisplaySettingsUseCase
import com.solledex.domain.usecases.news.settings.GetSavedSettingsUseCase
import com.solledex.presentation.web_view.WebViewViewModel

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object WebViewViewModelDefinition : Function2<Scope, ParametersHolder, WebViewViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): WebViewViewModel =
        WebViewViewModel(
            scope.get<GetSavedSettingsUseCase>(),
            scope.get<GetSavedAdvertisingIdUseCase>(),
            scope.get<ParseSchemeUseCase>(),
            scope.get<SetCustomUserPropertyUseCase>(),
            scope.get<SendScreenViewByScreenTypeUseCase>(),
            scope.get<GetUserDisplaySettingsUseCase>()
        )
}
