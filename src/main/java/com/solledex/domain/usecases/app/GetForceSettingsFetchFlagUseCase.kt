package com.solledex.domain.usecases.app

import com.solledex.data.repositories.AppRepository
import com.solledex.domain.usecases.BaseUseCase

/**
 * True when a push asked for the settings to be fetched again on the next launch.
 */
class GetForceSettingsFetchFlagUseCase(private val appRepository: AppRepository) :
    BaseUseCase<BaseUseCase.None, Boolean>() {

    override fun run(params: None?): Boolean = appRepository.getForceSettingsFetchFlag()
}
