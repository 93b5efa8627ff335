package com.solledex.domain.usecases.news.item.viewed

import com.solledex.data.repositories.NewsRepository
import com.solledex.domain.usecases.BaseUseCase
import io.reactivex.Single

class GetViewedItemsIdsUseCase(private val newsRepository: NewsRepository) :
    BaseUseCase<BaseUseCase.None, Single<List<String>>>() {

    override fun run(params: None?): Single<List<String>> = newsRepository.getViewedItemsIds()
}
