package com.solledex

import android.os.Looper
import com.solledex.mail.api.volley_extension.VolleySingleton
import contentserver.ContentServer
import mailserver.MailServer
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.observers.TestObserver
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent
import org.robolectric.Shadows.shadowOf

/** The running app (ContentServerApp): its content server and its Koin, as the app wires them. */
object TestApp {
    val server: ContentServer get() = ContentServerApp.server
    val mailServer: MailServer get() = ContentServerApp.mailServer

    /** Blocking test calls may wait on main-thread work: run that work in place. */
    fun start() = RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }

    fun stop() {
        // the mail module's requests still out end with the test: no answer reaches the next test's app
        (VolleySingleton::class.java.getDeclaredField("Instance").apply { isAccessible = true }.get(null) as VolleySingleton?)
            ?.requestQueue?.apply { cancelAll { true }; stop() }
        stopKoin()
        server.stop()
        mailServer.stop()
        RxAndroidPlugins.reset()
    }

    inline fun <reified T : Any> get(): T = KoinJavaComponent.get(T::class.java)
}

/** Waits for the stream to end, running the main looper meanwhile (Play services tasks call back on it). */
fun <T> TestObserver<T>.drained(): TestObserver<T> {
    val end = System.currentTimeMillis() + 10_000
    while (!await(10, TimeUnit.MILLISECONDS) && System.currentTimeMillis() < end) shadowOf(Looper.getMainLooper()).idle()
    return this
}

/** Subscribed off the main thread, as the screens do (Room refuses the main thread). */
fun <T> Single<T>.get(): T = subscribeOn(Schedulers.io()).test().drained().assertComplete().values().first()

fun <T> Flowable<T>.first(): T = take(1).singleOrError().get()

fun Completable.run() { subscribeOn(Schedulers.io()).test().drained().assertComplete() }
