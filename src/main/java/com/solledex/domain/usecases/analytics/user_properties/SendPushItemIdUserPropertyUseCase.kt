package com.solledex.domain.usecases.analytics.user_properties

import com.solledex.data.repositories.AnalyticsRepository
import com.solledex.domain.usecases.BaseUseCase

/**
 * Reports the id of the item a push opened (or the screen name for non item pushes).
 */
class SendPushItemIdUserPropertyUseCase(private val analyticsRepository: AnalyticsRepository) :
    BaseUseCase<SendPushItemIdUserPropertyUseCase.Params, Unit>() {

    class Params(val itemId: String)

    override fun run(params: Params?) {
        params?.let { analyticsRepository.sendPushItemIdUserProperty(it.itemId) }
    }
}
