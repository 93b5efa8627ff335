package com.solledex.domain.usecases.news.item.saved

import com.solledex.data.repositories.NewsRepository
import com.solledex.domain.usecases.BaseUseCase
import io.reactivex.Completable

class DeleteSavedItemUseCase(private val newsRepository: NewsRepository) :
    BaseUseCase<DeleteSavedItemUseCase.Params, Completable>() {

    class Params(val itemId: String)

    override fun run(params: Params?): Completable =
        params?.let { newsRepository.deleteSavedItemById(it.itemId) }
            ?: Completable.error(Throwable("DeleteSavedItemUseCase -> params = null"))
}
