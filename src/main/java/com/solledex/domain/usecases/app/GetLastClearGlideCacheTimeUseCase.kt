package com.solledex.domain.usecases.app

import com.solledex.data.repositories.AppRepository
import com.solledex.domain.usecases.BaseUseCase

class GetLastClearGlideCacheTimeUseCase(private val appRepository: AppRepository) :
    BaseUseCase<BaseUseCase.None, Long>() {

    override fun run(params: None?): Long = appRepository.getLastClearGlideCacheTime()
}
