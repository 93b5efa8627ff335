package com.solledex.di.modules

import com.solledex.domain.usecases.analytics.screen_views.SendScreenViewByScreenTypeUseCase
import com.solledex.domain.usecases.news.news_flashes.FetchNewsFlashesUseCase
import com.solledex.presentation.news_flashes.NewsFlashesViewModel

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object NewsFlashesViewModelDefinition : Function2<Scope, ParametersHolder, NewsFlashesViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): NewsFlashesViewModel =
        NewsFlashesViewModel(
            scope.get<FetchNewsFlashesUseCase>(),
            scope.get<SendScreenViewByScreenTypeUseCase>()
        )
}
