package com.solledex.domain.usecases.news.item.current_feed

import com.solledex.data.entities.item.ItemDTO
import com.solledex.data.repositories.NewsRepository
import com.solledex.domain.usecases.BaseUseCase
import io.reactivex.Completable

/**
 * Saves the items of the feed on screen, so the item pages can be swiped through them.
 */
class SaveCurrentFeedItemsUseCase(private val newsRepository: NewsRepository) :
    BaseUseCase<SaveCurrentFeedItemsUseCase.Params, Completable>() {

    class Params(val savableItems: List<ItemDTO>)

    override fun run(params: Params?): Completable =
        params?.let { newsRepository.saveCurrentFeedItems(it.savableItems) }
            ?: Completable.error(Throwable("SaveCurrentFeedItemsUseCase -> params = null"))
}
