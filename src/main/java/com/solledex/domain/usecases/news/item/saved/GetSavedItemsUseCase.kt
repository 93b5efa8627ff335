package com.solledex.domain.usecases.news.item.saved

import com.solledex.data.entities.item.ItemDTO
import com.solledex.data.repositories.NewsRepository
import com.solledex.domain.usecases.BaseUseCase
import io.reactivex.Single

class GetSavedItemsUseCase(private val newsRepository: NewsRepository) :
    BaseUseCase<BaseUseCase.None, Single<List<ItemDTO>>>() {

    override fun run(params: None?): Single<List<ItemDTO>> = newsRepository.getSavedItems()
}
