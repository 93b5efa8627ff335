package com.solledex.domain.usecases.app.app_launch

import com.solledex.data.repositories.AppRepository
import com.solledex.domain.usecases.BaseUseCase

/**
 * True when the current launch was already counted, so it must not be counted again.
 */
class GetSkipAppLaunchFlagUseCase(private val appRepository: AppRepository) :
    BaseUseCase<BaseUseCase.None, Boolean>() {

    override fun run(params: None?): Boolean = appRepository.getSkipAppLaunchFlag()
}
