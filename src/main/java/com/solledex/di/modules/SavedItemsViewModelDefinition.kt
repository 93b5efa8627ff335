package com.solledex.di.modules

import com.solledex.domain.usecases.analytics.screen_views.SendScreenViewByScreenTypeUseCase
import com.solledex.domain.usecases.news.item.saved.DeleteSavedItemUseCase
import com.solledex.domain.usecases.news.item.saved_viewed.ObserveViewedSavedItemsUseCase
import com.solledex.domain.usecases.news.item.viewed.DeleteFromViewedItemsUseCase
import com.solledex.domain.usecases.news.item.viewed.SaveToViewedItemsUseCase
import com.solledex.presentation.saved_items.SavedItemsViewModel

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SavedItemsViewModelDefinition : Function2<Scope, ParametersHolder, SavedItemsViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): SavedItemsViewModel =
        SavedItemsViewModel(
            scope.get<ObserveViewedSavedItemsUseCase>(),
            scope.get<DeleteSavedItemUseCase>(),
            scope.get<SaveToViewedItemsUseCase>(),
            scope.get<DeleteFromViewedItemsUseCase>(),
            scope.get<SendScreenViewByScreenTypeUseCase>()
        )
}
