package com.solledex.domain.usecases.app.version

import com.solledex.data.repositories.AppRepository
import com.solledex.domain.entities.app.AppUpdateData
import com.solledex.domain.usecases.BaseUseCase

/**
 * Params is the update data itself; null saves nothing.
 */
class SetSavedUpdateDataUseCase(private val appRepository: AppRepository) :
    BaseUseCase<AppUpdateData, Unit>() {

    override fun run(params: AppUpdateData?) {
        params?.let { appRepository.setSavedUpdateVersion(it) }
    }
}
