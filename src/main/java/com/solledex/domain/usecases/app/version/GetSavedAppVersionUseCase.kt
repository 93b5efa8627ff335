package com.solledex.domain.usecases.app.version

import com.solledex.data.repositories.AppRepository
import com.solledex.domain.usecases.BaseUseCase

/**
 * The app version saved on the previous launch; null on the first launch.
 */
class GetSavedAppVersionUseCase(private val appRepository: AppRepository) :
    BaseUseCase<BaseUseCase.None, String?>() {

    override fun run(params: None?): String? = appRepository.getSavedAppVersion()
}
