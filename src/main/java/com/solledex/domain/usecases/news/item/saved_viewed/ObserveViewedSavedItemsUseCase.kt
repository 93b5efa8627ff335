package com.solledex.domain.usecases.news.item.saved_viewed

import com.solledex.data.entities.item.ItemDTO
import com.solledex.data.repositories.NewsRepository
import com.solledex.domain.usecases.BaseUseCase
import io.reactivex.Flowable
import io.reactivex.functions.BiFunction

/**
 * The saved items with their viewed flag, emitted again whenever the saved items or the viewed
 * ids change.
 */
class ObserveViewedSavedItemsUseCase(private val newsRepository: NewsRepository) :
    BaseUseCase<BaseUseCase.None, Flowable<List<ItemDTO>>>() {

    override fun run(params: None?): Flowable<List<ItemDTO>> =
        Flowable.combineLatest(
            newsRepository.observeSavedItems(),
            newsRepository.observeViewedItemsIds(),
            BiFunction { savedItems: List<ItemDTO>, viewedItemsIds: List<String> ->
                savedItems.onEach { it.viewed = viewedItemsIds.contains(it.id) }
            }
        )
}
