package com.solledex.domain.usecases.news.menu

import com.solledex.data.entities.navigation.NavigationItemDTO
import com.solledex.data.repositories.NewsRepository
import com.solledex.domain.usecases.BaseUseCase
import io.reactivex.Single

/**
 * The navigation items of the bottom sheet menu; the saved ones when the fetch fails.
 */
class GetBottomSheetMenuNavigationItemsUseCase(private val newsRepository: NewsRepository) :
    BaseUseCase<BaseUseCase.None, Single<List<NavigationItemDTO>>>() {

    override fun run(params: None?): Single<List<NavigationItemDTO>> = newsRepository.getBottomMenuNavigationItems()
}
