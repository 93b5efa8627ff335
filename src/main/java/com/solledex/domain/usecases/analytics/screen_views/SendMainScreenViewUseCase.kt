/*
 * Reports a main screen view by wrapping the vertical's id and name in vertical-feed screen
 * metadata and passing it to the generic screen view use case.
 */
package com.solledex.domain.usecases.analytics.screen_views

import com.solledex.data.sources.analytics.metadata_entities.screen_metadata.VerticalFeedScreenMetadata
import com.solledex.domain.usecases.BaseUseCase
import com.solledex.domain.usecases.analytics.SendScreenViewUseCase

class SendMainScreenViewUseCase(private val sendScreenViewUseCase: SendScreenViewUseCase) : BaseUseCase<SendMainScreenViewUseCase.Params, Unit>() {
    override fun run(params: Params?) {
        // Null params send nothing.
        params?.let {
            sendScreenViewUseCase(SendScreenViewUseCase.Params(VerticalFeedScreenMetadata(verticalId =  it.verticalId, verticalName = it.verticalName)))
        }
    }

    class Params(val verticalId: String, val verticalName: String)
}
