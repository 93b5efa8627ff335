package com.solledex.domain.usecases.app.data_refresh

import com.solledex.data.repositories.AppRepository
import com.solledex.domain.usecases.BaseUseCase

/**
 * The time (millis) the app was last seen in the foreground.
 */
class GetLastForegroundTimeUseCase(private val appRepository: AppRepository) :
    BaseUseCase<BaseUseCase.None, Long>() {

    override fun run(params: None?): Long = appRepository.getLastForegroundTime()
}
