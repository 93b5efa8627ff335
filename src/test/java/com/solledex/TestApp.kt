package com.solledex

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.solledex.data.repositories.AdsRepository
import com.solledex.data.repositories.AnalyticsRepository
import com.solledex.data.repositories.AppRepository
import com.solledex.data.repositories.MailRepository
import com.solledex.data.repositories.NewsRepository
import com.solledex.data.repositories.NotificationsRepository
import com.solledex.data.sources.prefs.PrefsHelper
import com.solledex.di.modules.AdsRepositoryDefinition
import com.solledex.di.modules.AnalyticsRepositoryDefinition
import com.solledex.di.modules.AppRepositoryDefinition
import com.solledex.di.modules.MailRepositoryDefinition
import com.solledex.di.modules.NewsRepositoryDefinition
import com.solledex.di.modules.NotificationsRepositoryDefinition
import com.solledex.di.modules.dataModule
import com.solledex.di.modules.useCaseModule
import contentserver.ContentServer
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.observers.TestObserver
import io.reactivex.schedulers.Schedulers
import java.nio.file.Paths
import java.util.concurrent.TimeUnit
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.koin.java.KoinJavaComponent
import org.robolectric.Shadows.shadowOf

/**
 * The content-server stand-in on a free loopback port, the app's first URL pointed at it, and Koin
 * with the app's data and use-case modules and the repositories as AppModuleLambda defines them.
 */
object TestApp {
    lateinit var server: ContentServer

    private val repositoriesModule = module {
        single<AppRepository>(definition = AppRepositoryDefinition)
        single<NewsRepository>(definition = NewsRepositoryDefinition)
        single<AdsRepository>(definition = AdsRepositoryDefinition)
        single<NotificationsRepository>(definition = NotificationsRepositoryDefinition)
        single<AnalyticsRepository>(definition = AnalyticsRepositoryDefinition)
        single<MailRepository>(definition = MailRepositoryDefinition)
    }

    fun start() {
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
        val context = ApplicationProvider.getApplicationContext<Application>()
        server = ContentServer.start(0, Paths.get("stubs/content-server/store"))
        PrefsHelper(context).contentServerUrl = server.baseUrl()
        startKoin {
            androidContext(context)
            modules(dataModule, repositoriesModule, useCaseModule)
        }
    }

    fun stop() {
        stopKoin()
        server.stop()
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
