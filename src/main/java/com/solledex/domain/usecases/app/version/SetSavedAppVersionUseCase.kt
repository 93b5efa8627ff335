package com.solledex.domain.usecases.app.version

import com.solledex.data.repositories.AppRepository
import com.solledex.domain.usecases.BaseUseCase

/**
 * Saves the current app version as the saved one.
 */
class SetSavedAppVersionUseCase(private val appRepository: AppRepository) :
    BaseUseCase<BaseUseCase.None, Unit>() {

    override fun run(params: None?) {
        appRepository.setSavedAppVersion()
    }
}
