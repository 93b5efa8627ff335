package com.solledex.domain.usecases.news.vertical

import com.solledex.data.entities.navigation.NavigationItemDTO
import com.solledex.data.repositories.NewsRepository
import com.solledex.domain.usecases.BaseUseCase
import io.reactivex.Single

/**
 * The side menu's apps section; the saved ones when the fetch fails.
 */
class GetWallaAppsUseCase(private val newsRepository: NewsRepository) :
    BaseUseCase<BaseUseCase.None, Single<List<NavigationItemDTO>>>() {

    override fun run(params: None?): Single<List<NavigationItemDTO>> = newsRepository.getWallaAppsMenuNavigationItems()
}
