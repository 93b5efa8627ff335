package com.solledex.domain.usecases.app.app_launch

import com.solledex.data.repositories.AppRepository
import com.solledex.domain.usecases.BaseUseCase

class SetSkipAppLaunchFlagUseCase(private val appRepository: AppRepository) :
    BaseUseCase<SetSkipAppLaunchFlagUseCase.Params, Unit>() {

    class Params(val skipAppLaunch: Boolean)

    override fun run(params: Params?) {
        params?.let { appRepository.setSkipAppLaunchFlag(it.skipAppLaunch) }
    }
}
