package com.solledex.domain.usecases.ads

import com.solledex.data.repositories.AppRepository
import com.solledex.domain.usecases.BaseUseCase

/**
 * Params is the flag itself; null counts as not opened from a push.
 */
class SetIsOpenedFromPushUseCase(private val appRepository: AppRepository) :
    BaseUseCase<Boolean, Unit>() {

    override fun run(params: Boolean?) {
        appRepository.setOpenedFromPush(params ?: false)
    }
}
