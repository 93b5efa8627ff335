package com.solledex.data.repositories_impl.base

import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

/**
 * Base of the repositories that read their sources synchronously for callers on any thread.
 */
abstract class BaseRepositoryImpl {

    /**
     * Runs the Single on an IO thread and waits for its value, so a database read may be made
     * from the main thread.
     */
    protected fun <T> Single<T>.blockingGetOnIo(): T = subscribeOn(Schedulers.io()).blockingGet()
}
