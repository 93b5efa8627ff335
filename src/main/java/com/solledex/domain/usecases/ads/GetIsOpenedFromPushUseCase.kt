package com.solledex.domain.usecases.ads

import com.solledex.data.repositories.AppRepository
import com.solledex.domain.usecases.BaseUseCase

/**
 * True when the current session was opened from a push.
 */
class GetIsOpenedFromPushUseCase(private val appRepository: AppRepository) :
    BaseUseCase<BaseUseCase.None, Boolean>() {

    override fun run(params: None?): Boolean = appRepository.isOpenedFromPush()
}
