package com.solledex.domain.usecases.analytics.user_properties

import com.solledex.data.repositories.AnalyticsRepository
import com.solledex.domain.usecases.BaseUseCase

/**
 * Sends the user properties reported on every launch.
 */
class SendMainUserPropertiesUseCase(private val analyticsRepository: AnalyticsRepository) :
    BaseUseCase<BaseUseCase.None, Unit>() {

    override fun run(params: None?) {
        analyticsRepository.sendMainUserProperties()
    }
}
