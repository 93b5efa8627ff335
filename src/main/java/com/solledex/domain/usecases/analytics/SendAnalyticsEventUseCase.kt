package com.solledex.domain.usecases.analytics

import com.solledex.data.repositories.AnalyticsRepository
import com.solledex.domain.entities.analytics.AnalyticsEventType
import com.solledex.domain.usecases.BaseUseCase

class SendAnalyticsEventUseCase(private val analyticsRepository: AnalyticsRepository) :
    BaseUseCase<SendAnalyticsEventUseCase.Params, Unit>() {

    class Params(val analyticsEventType: AnalyticsEventType)

    /**
     * Null params send nothing.
     */
    override fun run(params: Params?) {
        params?.let { analyticsRepository.sendEvent(it.analyticsEventType) }
    }
}
