package com.solledex.domain.usecases.analytics

import com.solledex.core.analytics.entities.BaseMetadataModel
import com.solledex.data.repositories.AnalyticsRepository
import com.solledex.domain.usecases.BaseUseCase

/**
 * Sends the user properties held by the metadata's params.
 */
class SetUserPropertyUseCase(private val analyticsRepository: AnalyticsRepository) :
    BaseUseCase<SetUserPropertyUseCase.Params, Unit>() {

    class Params(val userPropertyMetadata: BaseMetadataModel)

    override fun run(params: Params?) {
        params?.let { analyticsRepository.setUserProperty(it.userPropertyMetadata) }
    }
}
