package com.solledex.domain.usecases.app

import com.solledex.data.repositories.AppRepository
import com.solledex.domain.usecases.BaseUseCase

class SetLastClearGlideCacheTimeUseCase(private val appRepository: AppRepository) :
    BaseUseCase<SetLastClearGlideCacheTimeUseCase.Params, Unit>() {

    class Params(val time: Long)

    override fun run(params: Params?) {
        params?.let { appRepository.setClearGlideCacheTime(it.time) }
    }
}
