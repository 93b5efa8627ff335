package com.solledex.domain.usecases.news.item.viewed

import com.solledex.data.repositories.NewsRepository
import com.solledex.domain.usecases.BaseUseCase
import io.reactivex.Completable

class DeleteFromViewedItemsUseCase(private val newsRepository: NewsRepository) :
    BaseUseCase<DeleteFromViewedItemsUseCase.Params, Completable>() {

    class Params(val itemId: String)

    override fun run(params: Params?): Completable =
        params?.let { newsRepository.deleteViewedItemById(it.itemId) }
            ?: Completable.error(Throwable("DeleteFromViewedItemsUseCase -> params = null"))
}
