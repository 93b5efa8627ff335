package com.solledex.domain.usecases.news.item

import com.solledex.core.utils.kotlin_extensions.logD
import com.solledex.data.entities.item.ItemDTO
import com.solledex.data.repositories.NewsRepository
import com.solledex.domain.usecases.BaseUseCase
import io.reactivex.Completable

/**
 * Reports an item page view to Welredor, only while the settings' Welredor flag is on.
 */
class SendWelredorEventUseCase(private val newsRepository: NewsRepository) :
    BaseUseCase<SendWelredorEventUseCase.Params, Completable>() {

    class Params(val itemDTO: ItemDTO)

    override fun run(params: Params?): Completable {
        params ?: return Completable.error(Throwable("SendWelredorEventUseCase -> params = null"))
        if (newsRepository.getSettings()?.featureFlagWelredor != true) {
            logD(this, "SendWelredorEventUseCase -> featureFlagWelredor is off, skip")
            return Completable.complete()
        }
        return newsRepository.sendWelredorEvent(params.itemDTO)
    }
}
