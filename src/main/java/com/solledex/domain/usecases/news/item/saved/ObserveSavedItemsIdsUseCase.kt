package com.solledex.domain.usecases.news.item.saved

import com.solledex.data.repositories.NewsRepository
import com.solledex.domain.usecases.BaseUseCase
import io.reactivex.Flowable

class ObserveSavedItemsIdsUseCase(private val newsRepository: NewsRepository) :
    BaseUseCase<BaseUseCase.None, Flowable<List<String>>>() {

    override fun run(params: None?): Flowable<List<String>> = newsRepository.observeSavedItemsIds()
}
