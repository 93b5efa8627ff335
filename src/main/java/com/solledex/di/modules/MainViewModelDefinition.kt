package com.solledex.di.modules

import com.solledex.domain.usecases.GetBottomBarButtonsUseCase
import com.solledex.domain.usecases.ads.interstitial.LoadExitInterstitialUseCase
import com.solledex.domain.usecases.app.app_launch.OnAppLaunchUseCase
import com.solledex.domain.usecases.app.in_app_update.GetInAppUpdateSettingsUseCase
import com.solledex.domain.usecases.app.prompts.HandleMainPromptsUseCase
import com.solledex.domain.usecases.app.settings.GetUserDisplaySettingsUseCase
import com.solledex.domain.usecases.app.version.GetAppVersionUseCase
import com.solledex.domain.usecases.app.version.GetSavedUpdateDataUseCase
import com.solledex.domain.usecases.app.version.SetSavedUpdateDataUseCase
import com.solledex.domain.usecases.fcm.GetListTopicsUseCase
import com.solledex.domain.usecases.mail.GetMailCounterUseCase
import com.solledex.domain.usecases.news.settings.GetSavedSettingsUseCase
import com.solledex.domain.usecases.news.vertical.GetVerticalsListUseCase
import com.solledex.domain.usecases.notifications.topics.GetNotificationTopicsUseCase
import com.solledex.domain.usecases.notifications.topics.UnsubscribeAllNotificationTopicsUseCase
import com.solledex.presentation.main.MainViewModel

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object MainViewModelDefinition : Function2<Scope, ParametersHolder, MainViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): MainViewModel =
        MainViewModel(
            scope.get<GetVerticalsListUseCase>(),
            scope.get<GetUserDisplaySettingsUseCase>(),
            scope.get<GetSavedSettingsUseCase>(),
            scope.get<GetBottomBarButtonsUseCase>(),
            scope.get<OnAppLaunchUseCase>(),
            scope.get<GetMailCounterUseCase>(),
            scope.get<LoadExitInterstitialUseCase>(),
            scope.get<GetInAppUpdateSettingsUseCase>(),
            scope.get<GetAppVersionUseCase>(),
            scope.get<GetSavedUpdateDataUseCase>(),
            scope.get<SetSavedUpdateDataUseCase>(),
            scope.get<GetListTopicsUseCase>(),
            scope.get<GetNotificationTopicsUseCase>(),
            scope.get<UnsubscribeAllNotificationTopicsUseCase>(),
            scope.get<HandleMainPromptsUseCase>()
        )
}
