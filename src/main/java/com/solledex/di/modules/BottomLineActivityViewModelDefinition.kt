package com.solledex.di.modules

import com.solledex.domain.usecases.ads.interstitial.LoadInterstitialUseCase
import com.solledex.domain.usecases.app.bottom_line.GetBottomLineFingerIconsShowCountSettingUseCase
import com.solledex.domain.usecases.app.bottom_line.SaveBottomLineFingerIconsShowCountSettingUseCase
import com.solledex.domain.usecases.app.scheme.ParseSchemeUseCase
import com.solledex.domain.usecases.app.settings.GetUserDisplaySettingsUseCase
import com.solledex.domain.usecases.news.bottom_line.FetchBottomLineUseCase
import com.solledex.presentation.bottom_line.activity.BottomLineActivityViewModel

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object BottomLineActivityViewModelDefinition : Function2<Scope, ParametersHolder, BottomLineActivityViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): BottomLineActivityViewModel =
        BottomLineActivityViewModel(
            scope.get<FetchBottomLineUseCase>(),
            scope.get<ParseSchemeUseCase>(),
            scope.get<LoadInterstitialUseCase>(),
            scope.get<GetBottomLineFingerIconsShowCountSettingUseCase>(),
            scope.get<GetUserDisplaySettingsUseCase>(),
            scope.get<SaveBottomLineFingerIconsShowCountSettingUseCase>()
        )
}
