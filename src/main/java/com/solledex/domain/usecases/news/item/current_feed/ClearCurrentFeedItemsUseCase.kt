package com.solledex.domain.usecases.news.item.current_feed

import com.solledex.data.repositories.NewsRepository
import com.solledex.domain.usecases.BaseUseCase
import io.reactivex.Completable

/**
 * Deletes the saved items of the current feed.
 */
class ClearCurrentFeedItemsUseCase(private val newsRepository: NewsRepository) :
    BaseUseCase<BaseUseCase.None, Completable>() {

    override fun run(params: None?): Completable = newsRepository.deleteCurrentFeedItems()
}
