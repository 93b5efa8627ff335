package com.solledex.domain.usecases.analytics.user_properties

import com.solledex.data.repositories.AnalyticsRepository
import com.solledex.domain.usecases.BaseUseCase

/**
 * Reports the utm parameters of the link (uri) the app was opened with.
 */
class SendUtmsUserPropertiesUseCase(private val analyticsRepository: AnalyticsRepository) :
    BaseUseCase<SendUtmsUserPropertiesUseCase.Params, Unit>() {

    class Params(val uri: String)

    override fun run(params: Params?) {
        params?.let { analyticsRepository.sendUtmsUserProperties(it.uri) }
    }
}
