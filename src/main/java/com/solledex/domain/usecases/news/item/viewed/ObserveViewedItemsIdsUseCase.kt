package com.solledex.domain.usecases.news.item.viewed

import com.solledex.data.repositories.NewsRepository
import com.solledex.domain.usecases.BaseUseCase
import io.reactivex.Flowable

class ObserveViewedItemsIdsUseCase(private val newsRepository: NewsRepository) :
    BaseUseCase<BaseUseCase.None, Flowable<List<String>>>() {

    override fun run(params: None?): Flowable<List<String>> = newsRepository.observeViewedItemsIds()
}
