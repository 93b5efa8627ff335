/*
 * Removes one recent menu navigation item, picked by its title, through the repository and reports
 * the outcome as a Completable.
 */
package com.solledex.domain.usecases.news.vertical

import com.solledex.data.repositories.NewsRepository
import com.solledex.domain.usecases.BaseUseCase
import io.reactivex.Completable

class RemoveRecentNavigationMenuItemUseCase(private val newsRepository: NewsRepository)
    : BaseUseCase<RemoveRecentNavigationMenuItemUseCase.Params, Completable>()
{
    class Params(val menuNavigationItemTitle: String)

    override fun run(params: Params?): Completable
    {
        // Null params give a Completable that fails on subscription instead of throwing here, so
        // the caller sees it in its error handler.
        return params?.let { newsRepository.removeRecentMenuNavigationItem(it.menuNavigationItemTitle) }
            ?: Completable.error(Throwable("RemoveNavigationMenuItemUseCase -> params = null"))
    }

}
