package com.solledex.domain.usecases.analytics.events

import com.solledex.core.utils.kotlin_extensions.logD
import com.solledex.domain.entities.analytics.AnalyticsEventType
import com.solledex.domain.usecases.BaseUseCase
import com.solledex.domain.usecases.analytics.SendAnalyticsEventUseCase

/**
 * The screens' entry point for sending an analytics event.
 */
class SendGeneralAnalyticsEventUseCase(private val sendAnalyticsEventUseCase: SendAnalyticsEventUseCase) :
    BaseUseCase<SendGeneralAnalyticsEventUseCase.Params, Unit>() {

    class Params(val eventType: AnalyticsEventType)

    override fun run(params: Params?) {
        params?.let {
            logD(this, "SendGeneralAnalyticsEventUseCase -> eventType = ${it.eventType}")
            sendAnalyticsEventUseCase(SendAnalyticsEventUseCase.Params(it.eventType))
        }
    }
}
