package com.solledex.domain.usecases

import io.reactivex.disposables.CompositeDisposable

/**
 * A use case that keeps its own subscriptions; the owner calls onCleared to dispose of them.
 */
abstract class BaseRxUseCase<Params, Result> : BaseUseCase<Params, Result>() {

    protected val compositeDisposable = CompositeDisposable()

    fun onCleared() {
        compositeDisposable.clear()
    }
}
