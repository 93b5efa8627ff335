package com.solledex.domain.usecases.app

import com.solledex.data.repositories.AppRepository
import com.solledex.domain.usecases.BaseUseCase

/**
 * Params is the flag itself; a null flag leaves the saved one unchanged.
 */
class SaveSettingsFetchRequiredFlagUseCase(private val appRepository: AppRepository) :
    BaseUseCase<Boolean, Unit>() {

    override fun run(params: Boolean?) {
        params?.let { appRepository.setSettingsFetchRequiredFlag(it) }
    }
}
