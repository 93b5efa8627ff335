package com.solledex.di.modules

import com.solledex.domain.usecases.analytics.screen_views.SendScreenViewByScreenTypeUseCase
import com.solledex.domain.usecases.news.category.FetchCategoryUseCase
import com.solledex.domain.usecases.news.vertical.GetVerticalUseCase
import com.solledex.presentation.feed.activity.FeedActivityViewModel

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object FeedActivityViewModelDefinition : Function2<Scope, ParametersHolder, FeedActivityViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): FeedActivityViewModel =
        FeedActivityViewModel(
            scope.get<GetVerticalUseCase>(),
            scope.get<FetchCategoryUseCase>(),
            scope.get<SendScreenViewByScreenTypeUseCase>()
        )
}
