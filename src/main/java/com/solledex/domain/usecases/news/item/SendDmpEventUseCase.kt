package com.solledex.domain.usecases.news.item

import com.solledex.data.entities.item.ItemDTO
import com.solledex.data.repositories.NewsRepository
import com.solledex.domain.usecases.BaseUseCase
import io.reactivex.Completable

/**
 * Reports an item page view to the data management platform.
 */
class SendDmpEventUseCase(private val newsRepository: NewsRepository) :
    BaseUseCase<SendDmpEventUseCase.Params, Completable>() {

    class Params(val itemDTO: ItemDTO)

    override fun run(params: Params?): Completable =
        params?.let { newsRepository.sendDmp(it.itemDTO) }
            ?: Completable.error(Throwable("SendDmpEventUseCase -> params = null"))
}
