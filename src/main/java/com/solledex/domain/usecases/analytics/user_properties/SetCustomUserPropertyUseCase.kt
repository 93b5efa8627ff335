package com.solledex.domain.usecases.analytics.user_properties

import com.solledex.data.repositories.AnalyticsRepository
import com.solledex.domain.usecases.BaseUseCase

/**
 * Sets a user property given by name, e.g. from a web page's analytics bridge.
 */
class SetCustomUserPropertyUseCase(private val analyticsRepository: AnalyticsRepository) :
    BaseUseCase<SetCustomUserPropertyUseCase.Params, Unit>() {

    class Params(val name: String, val value: String)

    override fun run(params: Params?) {
        params?.let { analyticsRepository.setUserProperty(it.name, it.value) }
    }
}
