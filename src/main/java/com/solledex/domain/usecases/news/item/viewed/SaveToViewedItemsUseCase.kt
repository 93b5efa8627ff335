package com.solledex.domain.usecases.news.item.viewed

import com.solledex.data.repositories.NewsRepository
import com.solledex.domain.usecases.BaseUseCase
import io.reactivex.Completable

class SaveToViewedItemsUseCase(private val newsRepository: NewsRepository) :
    BaseUseCase<SaveToViewedItemsUseCase.Params, Completable>() {

    class Params(val itemId: String)

    override fun run(params: Params?): Completable =
        params?.let { newsRepository.saveViewedItemId(it.itemId) }
            ?: Completable.error(Throwable("SaveToViewedItemsUseCase -> params = null"))
}
