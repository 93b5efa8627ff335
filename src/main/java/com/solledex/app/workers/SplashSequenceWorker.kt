/*
 * Runs the splash sequence as a WorkManager job by reading one boolean from the input data,
 * passing it to the splash-sequence use case and turning the resulting Completable into a work
 * Result. The use case comes from Koin, so it must be registered before the chain runs. Both
 * completion and failure end in Result.success, so WorkManager never retries this work.
 */
package com.solledex.app.workers

import android.content.Context
import androidx.work.RxWorker
import androidx.work.WorkerParameters
import com.solledex.core.utils.kotlin_extensions.logD
import com.solledex.domain.usecases.app.splash.boot_sequence.StartSplashSequenceBackgroundServiceUseCase
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import org.koin.java.KoinJavaComponent

class SplashSequenceWorker(context: Context, workerParams: WorkerParameters) :
    RxWorker(context, workerParams) {

    /**
     * Resolved from Koin lazily, on first access inside the flatMapCompletable step rather than
     * when the worker is constructed.
     */
    private val startSplashSequenceBackgroundServiceUseCase by KoinJavaComponent.inject<StartSplashSequenceBackgroundServiceUseCase>(
        StartSplashSequenceBackgroundServiceUseCase::class.java)

    override fun createWork(): Single<Result> {
        return Single.fromCallable {
            // A missing key yields false, so work enqueued without this key runs the use case with
            // Params(false).
            inputData.getBoolean(KEY_FETCH_SETTINGS_IN_SEQUENCE_WORKER, false)
                .also { fetchSettingsInBackground ->
                    logD(this, "Worker fetchSettingsInBackground? -> $KEY_FETCH_SETTINGS_IN_SEQUENCE_WORKER = $fetchSettingsInBackground")
                }
        }.flatMapCompletable { fetchSettingsInBackground ->
            startSplashSequenceBackgroundServiceUseCase(StartSplashSequenceBackgroundServiceUseCase.Params(fetchSettingsInBackground))
        }.subscribeOn(Schedulers.io())
            .observeOn(backgroundScheduler)
            .doOnSubscribe { logD(this, "Worker startSplashSequenceBackgroundServiceUseCase -> doOnSubscribe") }
            .doOnComplete { logD(this, "Worker startSplashSequenceBackgroundServiceUseCase -> doOnComplete") }
            .doOnError { logD(this, "Worker startSplashSequenceBackgroundServiceUseCase -> doOnError") }
            .toSingle { Result.success() }
            .onErrorReturn {
                // Errors are swallowed so the worker always reports success
                Result.success()
            }


    }

    companion object {

        const val KEY_FETCH_SETTINGS_IN_SEQUENCE_WORKER = "fetch_settings_in_sequence_worker"
    }
}
