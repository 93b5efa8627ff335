package com.solledex.domain.usecases.news.item.current_feed

import com.solledex.data.entities.item.ItemDTO
import com.solledex.data.repositories.NewsRepository
import com.solledex.domain.usecases.BaseUseCase
import io.reactivex.Single

/**
 * The saved current feed items in reverse order.
 */
class GetReversedCurrentFeedItemsUseCase(private val newsRepository: NewsRepository) :
    BaseUseCase<BaseUseCase.None, Single<List<ItemDTO>>>() {

    override fun run(params: None?): Single<List<ItemDTO>> =
        newsRepository.getCurrentFeedItems().map { it.reversed() }
}
