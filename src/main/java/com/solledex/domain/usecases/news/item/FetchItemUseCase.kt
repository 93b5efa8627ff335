package com.solledex.domain.usecases.news.item

import com.solledex.data.entities.item.ItemDTO
import com.solledex.data.repositories.NewsRepository
import com.solledex.domain.usecases.BaseUseCase
import io.reactivex.Single

/**
 * Fetches an item; its saved and viewed flags are set from the local lists.
 */
class FetchItemUseCase(private val newsRepository: NewsRepository) :
    BaseUseCase<FetchItemUseCase.Params, Single<ItemDTO>>() {

    class Params(val itemId: String)

    override fun run(params: Params?): Single<ItemDTO> =
        params?.let { newsRepository.fetchItem(it.itemId) }
            ?: Single.error(Throwable("FetchItemUseCase -> error = itemId is null"))
}
