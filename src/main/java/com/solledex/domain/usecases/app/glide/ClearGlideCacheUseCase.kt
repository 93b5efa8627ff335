package com.solledex.domain.usecases.app.glide

import android.content.Context
import com.bumptech.glide.Glide
import com.solledex.core.rx.RxUtils
import com.solledex.core.utils.kotlin_extensions.logD
import com.solledex.core.utils.kotlin_extensions.logE
import com.solledex.domain.usecases.BaseRxUseCase
import com.solledex.domain.usecases.BaseUseCase
import com.solledex.domain.usecases.app.GetLastClearGlideCacheTimeUseCase
import com.solledex.domain.usecases.app.SetLastClearGlideCacheTimeUseCase
import io.reactivex.Completable
import java.util.concurrent.TimeUnit

/**
 * Clears Glide's disk cache once every CLEAR_INTERVAL_DAYS days. The clearing runs on an IO
 * thread (Glide forbids it on the main thread) and the time is saved only once it succeeded.
 */
class ClearGlideCacheUseCase(
    private val context: Context,
    private val getLastClearGlideCacheTimeUseCase: GetLastClearGlideCacheTimeUseCase,
    private val setLastClearGlideCacheTimeUseCase: SetLastClearGlideCacheTimeUseCase
) : BaseRxUseCase<BaseUseCase.None, Unit>() {

    override fun run(params: None?) {
        val now = System.currentTimeMillis()
        if (now - getLastClearGlideCacheTimeUseCase() < TimeUnit.DAYS.toMillis(CLEAR_INTERVAL_DAYS)) {
            logD(this, "ClearGlideCacheUseCase -> cache cleared lately, skip")
            return
        }

        compositeDisposable.add(
            Completable.fromAction { Glide.get(context).clearDiskCache() }
                .compose(RxUtils.applyCompletableIOToIO())
                .subscribe({
                    logD(this, "ClearGlideCacheUseCase -> disk cache cleared")
                    setLastClearGlideCacheTimeUseCase(SetLastClearGlideCacheTimeUseCase.Params(now))
                }, { e ->
                    logE(this, "ClearGlideCacheUseCase -> error = ${e.message}")
                })
        )
    }

    companion object {
        const val CLEAR_INTERVAL_DAYS = 7L
    }
}
