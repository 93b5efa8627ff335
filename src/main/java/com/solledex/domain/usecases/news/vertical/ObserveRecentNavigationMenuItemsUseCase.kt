/*
 * Wraps the repository's stream of recent menu navigation items as a use case that takes no
 * parameters, and adds debug logs when the stream is subscribed and when it fails.
 */
package com.solledex.domain.usecases.news.vertical

import com.solledex.core.utils.kotlin_extensions.logD
import com.solledex.data.entities.navigation.NavigationItemDTO
import com.solledex.data.repositories.NewsRepository
import com.solledex.domain.usecases.BaseUseCase
import io.reactivex.Flowable

class ObserveRecentNavigationMenuItemsUseCase(private val newsRepository: NewsRepository)
    : BaseUseCase<BaseUseCase.None, Flowable<List<NavigationItemDTO>>>()
{
    override fun run(params: BaseUseCase.None?) =
        newsRepository.observeRecentMenuNavigationItems()
            .doOnSubscribe {
                logD("ObserveRecentNavigationMenuItemsUseCase -> doOnSubscribe")
            }
            .doOnError {
                logD("ObserveRecentNavigationMenuItemsUseCase -> doOnError")
            }
}
