package com.solledex.domain.usecases.app.version

import com.solledex.data.repositories.AppRepository
import com.solledex.domain.entities.app.AppUpdateData
import com.solledex.domain.usecases.BaseUseCase

/**
 * The app update prompt data saved last; null when the prompt was never handled.
 */
class GetSavedUpdateDataUseCase(private val appRepository: AppRepository) :
    BaseUseCase<BaseUseCase.None, AppUpdateData?>() {

    override fun run(params: None?): AppUpdateData? = appRepository.getSavedUpdateVersion()
}
