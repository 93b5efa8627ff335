package com.solledex.domain.usecases.app.version

import com.solledex.data.repositories.AppRepository
import com.solledex.domain.usecases.BaseUseCase

class GetAppVersionUseCase(private val appRepository: AppRepository) :
    BaseUseCase<BaseUseCase.None, String>() {

    override fun run(params: None?): String = appRepository.getAppVersion()
}
