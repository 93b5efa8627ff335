package com.solledex.domain.usecases.app

import com.solledex.data.repositories.AppRepository
import com.solledex.domain.usecases.BaseUseCase

class SetSavedNotificationPopupVersionUseCase(private val appRepository: AppRepository) :
    BaseUseCase<SetSavedNotificationPopupVersionUseCase.Params, Unit>() {

    class Params(val version: String)

    override fun run(params: Params?) {
        params?.let { appRepository.setSavedNotificationPopupVersion(it.version) }
    }
}
