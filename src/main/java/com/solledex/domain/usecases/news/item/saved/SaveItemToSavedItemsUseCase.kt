package com.solledex.domain.usecases.news.item.saved

import com.solledex.data.entities.item.ItemDTO
import com.solledex.data.repositories.NewsRepository
import com.solledex.domain.usecases.BaseUseCase
import io.reactivex.Completable

class SaveItemToSavedItemsUseCase(private val newsRepository: NewsRepository) :
    BaseUseCase<SaveItemToSavedItemsUseCase.Params, Completable>() {

    class Params(val itemDTO: ItemDTO?)

    override fun run(params: Params?): Completable =
        params?.itemDTO?.let { newsRepository.saveItemToSavedItems(it) }
            ?: Completable.error(Throwable("SaveItemToSavedItemsUseCase -> itemDTO = null"))
}
