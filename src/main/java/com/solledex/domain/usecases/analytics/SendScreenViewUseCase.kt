package com.solledex.domain.usecases.analytics

import com.solledex.data.repositories.AnalyticsRepository
import com.solledex.data.sources.analytics.metadata_entities.screen_metadata.base.BaseScreenMetadata
import com.solledex.domain.usecases.BaseUseCase

class SendScreenViewUseCase(private val analyticsRepository: AnalyticsRepository) :
    BaseUseCase<SendScreenViewUseCase.Params, Unit>() {

    class Params(val screenMetadata: BaseScreenMetadata)

    /**
     * Null params send nothing.
     */
    override fun run(params: Params?) {
        params?.let { analyticsRepository.sendScreenView(it.screenMetadata) }
    }
}
