package com.solledex.domain.usecases.app.settings

import com.solledex.data.repositories.AppRepository
import com.solledex.domain.usecases.BaseUseCase

/**
 * The only about setting is the app version: this saves the current version as the saved one.
 */
class SaveUserAboutSettingsUseCase(private val appRepository: AppRepository) :
    BaseUseCase<BaseUseCase.None, Unit>() {

    override fun run(params: None?) {
        appRepository.setSavedAppVersion()
    }
}
