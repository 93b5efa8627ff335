package com.solledex.domain.usecases.news.item.saved

import com.solledex.data.repositories.NewsRepository
import com.solledex.domain.usecases.BaseUseCase
import io.reactivex.Completable

class DeleteSavedItemsUseCase(private val newsRepository: NewsRepository) :
    BaseUseCase<BaseUseCase.None, Completable>() {

    override fun run(params: None?): Completable = newsRepository.deleteSavedItems()
}
