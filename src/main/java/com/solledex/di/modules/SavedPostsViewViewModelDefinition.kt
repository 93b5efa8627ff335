/*
 * Koin definition for the saved posts screen's view model in the compose settings flow. It
 * receives the NavigationManager, the display settings getter, a use case that observes viewed
 * saved items and a delete use case.
 */
package com.solledex.di.modules

import com.solledex.domain.usecases.app.settings.GetUserDisplaySettingsUseCase
import com.solledex.domain.usecases.news.item.saved.DeleteSavedItemUseCase
import com.solledex.domain.usecases.news.item.saved_viewed.ObserveViewedSavedItemsUseCase
import com.solledex.presentation.settings.compose_fragment.navigation.NavigationManager
import com.solledex.presentation.settings.compose_fragment.saved_posts_view.SavedPostsViewViewModel

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SavedPostsViewViewModelDefinition : Function2<Scope, ParametersHolder, SavedPostsViewViewModel> {
    /**
     * Every dependency comes from the scope passed in, so the view model navigates with whichever
     * NavigationManager that scope provides.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): SavedPostsViewViewModel =
        SavedPostsViewViewModel(
            scope.get<NavigationManager>(),
            scope.get<GetUserDisplaySettingsUseCase>(),
            scope.get<ObserveViewedSavedItemsUseCase>(),
            scope.get<DeleteSavedItemUseCase>()
        )
}
