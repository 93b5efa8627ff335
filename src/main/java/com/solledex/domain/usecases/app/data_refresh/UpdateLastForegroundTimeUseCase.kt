package com.solledex.domain.usecases.app.data_refresh

import com.solledex.data.repositories.AppRepository
import com.solledex.domain.usecases.BaseUseCase

/**
 * Saves the current time as the last foreground time.
 */
class UpdateLastForegroundTimeUseCase(private val appRepository: AppRepository) :
    BaseUseCase<BaseUseCase.None, Unit>() {

    override fun run(params: None?) {
        appRepository.updateLastForegroundTime()
    }
}
