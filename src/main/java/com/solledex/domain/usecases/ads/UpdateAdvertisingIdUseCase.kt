package com.solledex.domain.usecases.ads

import com.solledex.core.utils.kotlin_extensions.logD
import com.solledex.core.utils.kotlin_extensions.logE
import com.solledex.domain.usecases.BaseUseCase
import io.reactivex.Completable

/**
 * Fetches the advertising id and saves it. A failed fetch keeps the saved id.
 */
class UpdateAdvertisingIdUseCase(
    private val fetchAdvertisingIdUseCase: FetchAdvertisingIdUseCase,
    private val saveAdvertisingIdUseCase: SaveAdvertisingIdUseCase
) : BaseUseCase<BaseUseCase.None, Completable>() {

    override fun run(params: None?): Completable =
        fetchAdvertisingIdUseCase()
            .flatMapCompletable { saveAdvertisingIdUseCase(SaveAdvertisingIdUseCase.Params(it)) }
            .doOnComplete { logD(this, "UpdateAdvertisingIdUseCase -> doOnComplete") }
            .doOnError { logE(this, "UpdateAdvertisingIdUseCase -> error = ${it.message}") }
}
