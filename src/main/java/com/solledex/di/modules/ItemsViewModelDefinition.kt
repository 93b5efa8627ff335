package com.solledex.di.modules

import com.solledex.data.repositories.NewsRepository
import com.solledex.domain.usecases.GetBottomBarButtonsUseCase
import com.solledex.domain.usecases.ads.interstitial.LoadInterstitialUseCase
import com.solledex.domain.usecases.analytics.screen_views.SendScreenViewByScreenTypeUseCase
import com.solledex.domain.usecases.app.settings.GetUserDisplaySettingsUseCase
import com.solledex.domain.usecases.app.settings.SaveUserDisplaySettingsUseCase
import com.solledex.domain.usecases.news.item.FetchItemUseCase
import com.solledex.domain.usecases.news.item.current_feed.GetReversedCurrentFeedItemsUseCase
import com.solledex.domain.usecases.news.item.saved.DeleteSavedItemUseCase
import com.solledex.domain.usecases.news.item.saved.ObserveSavedItemsIdsUseCase
import com.solledex.domain.usecases.news.item.saved.SaveItemToSavedItemsUseCase
import com.solledex.presentation.item.ItemsViewModel

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ItemsViewModelDefinition : Function2<Scope, ParametersHolder, ItemsViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ItemsViewModel =
        ItemsViewModel(
            scope.get<GetReversedCurrentFeedItemsUseCase>(),
            scope.get<FetchItemUseCase>(),
            scope.get<SendScreenViewByScreenTypeUseCase>(),
            scope.get<GetUserDisplaySettingsUseCase>(),
            scope.get<SaveUserDisplaySettingsUseCase>(),
            scope.get<DeleteSavedItemUseCase>(),
            scope.get<SaveItemToSavedItemsUseCase>(),
            scope.get<ObserveSavedItemsIdsUseCase>(),
            scope.get<NewsRepository>(),
            scope.get<LoadInterstitialUseCase>(),
            scope.get<GetBottomBarButtonsUseCase>()
        )
}
