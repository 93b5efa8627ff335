package com.solledex.domain.usecases.news.item.saved

import com.solledex.data.entities.item.ItemDTO
import com.solledex.data.repositories.NewsRepository
import com.solledex.domain.usecases.BaseUseCase
import io.reactivex.Flowable

class ObserveSavedItemsUseCase(private val newsRepository: NewsRepository) :
    BaseUseCase<BaseUseCase.None, Flowable<List<ItemDTO>>>() {

    override fun run(params: None?): Flowable<List<ItemDTO>> = newsRepository.observeSavedItems()
}
