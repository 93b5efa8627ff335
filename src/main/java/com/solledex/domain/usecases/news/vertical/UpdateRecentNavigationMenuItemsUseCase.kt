/*
 * Passes one navigation item to the repository's recent-items update and returns the Completable
 * the repository gives back.
 */
package com.solledex.domain.usecases.news.vertical

import com.solledex.data.entities.navigation.NavigationItemDTO
import com.solledex.data.repositories.NewsRepository
import com.solledex.domain.usecases.BaseUseCase
import io.reactivex.Completable

class UpdateRecentNavigationMenuItemsUseCase(private val newsRepository: NewsRepository)
    : BaseUseCase<UpdateRecentNavigationMenuItemsUseCase.Params, Completable>()
{
    class Params(val navigationItemDTO: NavigationItemDTO)

    override fun run(params: Params?): Completable
    {
        // With null params the repository is never called; the returned Completable.error fails
        // only when subscribed, carrying this message.
        return params?.let { newsRepository.updateRecentMenuNavigationItem(it.navigationItemDTO) }
            ?: Completable.error(Throwable("UpdateRecentNavigationMenuItemsUseCase -> params = null"))
    }
}
