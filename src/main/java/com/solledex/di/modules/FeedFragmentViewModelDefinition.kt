package com.solledex.di.modules

import com.solledex.data.repositories.NewsRepository
import com.solledex.domain.usecases.ads.GetWelredorUseCase
import com.solledex.domain.usecases.ads.interstitial.GetAdDTOUseCase
import com.solledex.domain.usecases.ads.interstitial.LoadInterstitialUseCase
import com.solledex.domain.usecases.ads.taboola.FetchTaboolaUseCase
import com.solledex.domain.usecases.analytics.screen_views.SendScreenViewByScreenTypeUseCase
import com.solledex.domain.usecases.app.settings.GetUserDisplaySettingsUseCase
import com.solledex.domain.usecases.app.settings.GetUserSettingsUseCase
import com.solledex.domain.usecases.app.settings.SaveUserSettingsUseCase
import com.solledex.domain.usecases.news.feed.FetchFeedUseCase
import com.solledex.domain.usecases.news.item.current_feed.ClearCurrentFeedItemsUseCase
import com.solledex.domain.usecases.news.item.current_feed.SaveCurrentFeedItemsUseCase
import com.solledex.domain.usecases.news.settings.GetSavedSettingsUseCase
import com.solledex.domain.usecases.news.vertical.FetchFeedTopNavigationItemsUseCase
import com.solledex.presentation.feed.fragment.FeedFragmentViewModel
import com.solledex.presentation.feed.fragment.common.FeedItemsVisitor

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object FeedFragmentViewModelDefinition : Function2<Scope, ParametersHolder, FeedFragmentViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): FeedFragmentViewModel =
        FeedFragmentViewModel(
            scope.get<FetchFeedUseCase>(),
            scope.get<GetSavedSettingsUseCase>(),
            scope.get<GetUserSettingsUseCase>(),
            scope.get<SaveUserSettingsUseCase>(),
            scope.get<GetAdDTOUseCase>(),
            scope.get<FetchFeedTopNavigationItemsUseCase>(),
            scope.get<FetchTaboolaUseCase>(),
            scope.get<GetWelredorUseCase>(),
            scope.get<SaveCurrentFeedItemsUseCase>(),
            scope.get<ClearCurrentFeedItemsUseCase>(),
            scope.get<FeedItemsVisitor>(),
            scope.get<NewsRepository>(),
            scope.get<LoadInterstitialUseCase>(),
            scope.get<GetUserDisplaySettingsUseCase>(),
            scope.get<SendScreenViewByScreenTypeUseCase>()
        )
}
