package com.solledex.domain.usecases.news.vertical

import com.solledex.data.entities.navigation.NavigationItemDTO
import com.solledex.data.repositories.NewsRepository
import com.solledex.domain.usecases.BaseUseCase
import io.reactivex.Single

/**
 * The navigation items (categories) shown at the top of a vertical's feed.
 */
class FetchFeedTopNavigationItemsUseCase(private val newsRepository: NewsRepository) :
    BaseUseCase<FetchFeedTopNavigationItemsUseCase.Params, Single<List<NavigationItemDTO>>>() {

    class Params(val verticalId: String)

    override fun run(params: Params?): Single<List<NavigationItemDTO>> =
        params?.let { newsRepository.fetchNavigationItemsByVerticalId(it.verticalId) }
            ?: Single.error(Throwable("FetchFeedTopNavigationItemsUseCase -> error = verticalId is null"))
}
