/*
 * Supplies reusable Rx transformers, applied with compose(), that fix which threads a Single,
 * Observable, Flowable, Maybe or Completable subscribes on and delivers results on. Most start
 * upstream work on the io pool and deliver to the Android main thread. The IOToIO variants keep
 * delivery on io, and the Main variants subscribe on the main thread. Each call returns a new
 * transformer, so the generic versions work for any element type.
 */
package com.solledex.core.rx

import io.reactivex.Completable
import io.reactivex.CompletableTransformer
import io.reactivex.Flowable
import io.reactivex.FlowableTransformer
import io.reactivex.Maybe
import io.reactivex.MaybeTransformer
import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import io.reactivex.Single
import io.reactivex.SingleTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class RxUtils {

  companion object {

    /**
     * Results also arrive on io, so observers can chain further background work but must not touch
     * views.
     */
    @JvmStatic
    fun <T> applySingleIOToIO(): SingleTransformer<T, T> {
        return SingleTransformer { observable ->
            observable.subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
        }
    }

    @JvmStatic
    fun <T> applySingleIOSchedulers(): SingleTransformer<T, T> {
        // unsubscribeOn(io) moves disposal of upstream work, such as cancelling a network call,
        // off the thread that disposes, which is often the main thread.
        return SingleTransformer { observable ->
            observable.subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
        }
    }

    @JvmStatic
    fun <T> applyObservableIOSchedulers(): ObservableTransformer<T, T> {
        return ObservableTransformer { observable ->
            observable.subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
        }
    }


    @JvmStatic
    fun <T> applyFlowableIOSchedulers(): FlowableTransformer<T, T> {
        return FlowableTransformer { flowable ->
            flowable.subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
        }
    }

    @JvmStatic
    fun <T> applyObservableMainSchedulers(): ObservableTransformer<T, T> {
        // Subscription happens on the main thread, so any upstream work started at subscribe time
        // also runs there; only disposal is moved to io.
        return ObservableTransformer { observable ->
            observable.subscribeOn(AndroidSchedulers.mainThread())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
        }
    }

    @JvmStatic
    fun <T> applyMaybeIOSchedulers(): MaybeTransformer<T, T> {
        return MaybeTransformer { maybe ->
            maybe.subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
        }
    }

    /**
     * Unlike the Single and Observable io variants, there is no unsubscribeOn here, so disposal
     * runs on whichever thread disposes.
     */
    @JvmStatic
    fun applyCompletableIOSchedulers(): CompletableTransformer {
        return CompletableTransformer { completable ->
            completable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
        }
    }

    @JvmStatic
    fun applyCompletableMainToMain(): CompletableTransformer {
        // Subscription is posted to the main looper, so even a caller already on the main thread
        // starts the Completable on a later loop pass rather than at once.
        return CompletableTransformer { completable ->
            completable
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
        }
    }

    /**
     * Both subscription and completion stay on io, which suits side effects that need no UI.
     */
    @JvmStatic
    fun applyCompletableIOToIO(): CompletableTransformer {
        return CompletableTransformer { observable ->
            observable.subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
        }
    }
  }
}
