package com.solledex.domain.usecases.app.app_launch

import com.solledex.data.entities.app.AppLaunchCounterDTO
import com.solledex.data.repositories.AppRepository
import com.solledex.domain.usecases.BaseUseCase

/**
 * The saved launch counter; null before the first counted launch.
 */
class GetAppLaunchCountUseCase(private val appRepository: AppRepository) :
    BaseUseCase<BaseUseCase.None, AppLaunchCounterDTO?>() {

    override fun run(params: None?): AppLaunchCounterDTO? = appRepository.getAppLaunchCounter()
}
