package com.solledex.domain.usecases.exception

import com.solledex.data.repositories.AppRepository
import com.solledex.domain.usecases.BaseUseCase

/**
 * Reports a caught exception to the crash reporting without crashing.
 */
class RecordNonFatalExceptionUseCase(private val appRepository: AppRepository) :
    BaseUseCase<RecordNonFatalExceptionUseCase.Params, Unit>() {

    class Params(val exception: Throwable) {
        companion object {
            /**
             * The same params, given the exception as throwable.
             */
            operator fun invoke(throwable: Throwable): Params = Params(exception = throwable)
        }
    }

    override fun run(params: Params?) {
        params?.let { appRepository.recordNonFatalException(it.exception) }
    }
}
