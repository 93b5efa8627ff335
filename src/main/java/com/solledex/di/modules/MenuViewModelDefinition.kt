package com.solledex.di.modules

import com.solledex.domain.usecases.news.menu.GetBottomSheetMenuNavigationItemsUseCase
import com.solledex.domain.usecases.news.vertical.ObserveMenuItemsUseCase
import com.solledex.domain.usecases.news.vertical.RemoveRecentNavigationMenuItemUseCase
import com.solledex.domain.usecases.news.vertical.UpdateRecentNavigationMenuItemsUseCase
import com.solledex.presentation.menu.MenuViewModel

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object MenuViewModelDefinition : Function2<Scope, ParametersHolder, MenuViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): MenuViewModel =
        MenuViewModel(
            scope.get<ObserveMenuItemsUseCase>(),
            scope.get<GetBottomSheetMenuNavigationItemsUseCase>(),
            scope.get<UpdateRecentNavigationMenuItemsUseCase>(),
            scope.get<RemoveRecentNavigationMenuItemUseCase>()
        )
}
