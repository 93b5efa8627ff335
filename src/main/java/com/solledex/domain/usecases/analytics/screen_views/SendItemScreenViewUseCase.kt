package com.solledex.domain.usecases.analytics.screen_views

import com.solledex.data.entities.item.ItemDTO
import com.solledex.domain.entities.analytics.ScreenViewType
import com.solledex.domain.usecases.BaseUseCase

/**
 * Sends the item page screen view; fromSwipe tells whether the item was reached by swiping.
 */
class SendItemScreenViewUseCase(private val sendScreenViewByScreenTypeUseCase: SendScreenViewByScreenTypeUseCase) :
    BaseUseCase<SendItemScreenViewUseCase.Params, Unit>() {

    class Params(val itemDTO: ItemDTO, val fromSwipe: Boolean = false)

    override fun run(params: Params?) {
        params?.let {
            sendScreenViewByScreenTypeUseCase(
                SendScreenViewByScreenTypeUseCase.Params(ScreenViewType.Item(it.itemDTO, it.fromSwipe))
            )
        }
    }
}
