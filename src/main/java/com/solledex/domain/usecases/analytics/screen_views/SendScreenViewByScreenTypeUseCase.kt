package com.solledex.domain.usecases.analytics.screen_views

import com.solledex.domain.entities.analytics.ScreenViewType
import com.solledex.domain.usecases.BaseUseCase
import com.solledex.domain.usecases.analytics.SendScreenViewUseCase

/**
 * Sends the screen view of a screen type with the metadata the type carries.
 */
class SendScreenViewByScreenTypeUseCase(private val sendScreenViewUseCase: SendScreenViewUseCase) :
    BaseUseCase<SendScreenViewByScreenTypeUseCase.Params, Unit>() {

    class Params(val screenViewType: ScreenViewType) {
        companion object {
            /**
             * The same params, given the screen type as screenType.
             */
            operator fun invoke(screenType: ScreenViewType): Params = Params(screenViewType = screenType)
        }
    }

    override fun run(params: Params?) {
        params?.let { sendScreenViewUseCase(SendScreenViewUseCase.Params(it.screenViewType.screenMetadata)) }
    }
}
