package com.solledex.domain.usecases.analytics.events.push

import com.solledex.data.entities.analytics.PushEventDTO
import com.solledex.data.repositories.AnalyticsRepository
import com.solledex.domain.usecases.BaseUseCase

/**
 * Sends the push events (received / clicked) in the order given; an empty list sends nothing.
 */
class SendPushEventsUseCase(private val analyticsRepository: AnalyticsRepository) :
    BaseUseCase<SendPushEventsUseCase.Params, Unit>() {

    class Params(val pushEvents: List<PushEventDTO>)

    override fun run(params: Params?) {
        params?.pushEvents?.takeIf { it.isNotEmpty() }?.let { analyticsRepository.sendPushEvents(it) }
    }
}
