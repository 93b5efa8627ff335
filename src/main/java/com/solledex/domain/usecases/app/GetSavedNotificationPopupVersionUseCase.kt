package com.solledex.domain.usecases.app

import com.solledex.data.repositories.AppRepository
import com.solledex.domain.usecases.BaseUseCase

/**
 * The notifications popup version the prompts were last shown for; null if never shown.
 */
class GetSavedNotificationPopupVersionUseCase(private val appRepository: AppRepository) :
    BaseUseCase<BaseUseCase.None, String?>() {

    override fun run(params: None?): String? = appRepository.getSavedNotificationPopupVersion()
}
