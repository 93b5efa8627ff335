package com.solledex.domain.usecases.app.app_launch

import com.solledex.data.entities.app.AppLaunchCounterDTO
import com.solledex.data.repositories.AppRepository
import com.solledex.domain.usecases.BaseUseCase

class SetAppLaunchCounterUseCase(private val appRepository: AppRepository) :
    BaseUseCase<SetAppLaunchCounterUseCase.Params, Unit>() {

    class Params(val appLaunchCounterDTO: AppLaunchCounterDTO)

    override fun run(params: Params?) {
        params?.let { appRepository.setAppLaunchCount(it.appLaunchCounterDTO) }
    }
}
