package com.solledex

import android.app.Application
import androidx.work.Configuration
import com.google.firebase.FirebaseApp
import com.solledex.di.modules.AppModuleLambda
import com.solledex.di.modules.NavigationManagerDefinition
import com.solledex.di.modules.dataModule
import com.solledex.di.modules.useCaseModule
import com.solledex.domain.usecases.app.settings.theme.SetAppThemeUseCase
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.dsl.module
import org.koin.java.KoinJavaComponent

/**
 * Starts Firebase (the splash and main screens use analytics and messaging) and Koin with the
 * app's modules, then applies the saved theme before the first screen is drawn. WorkManager, which
 * runs the splash sequence worker, is initialized on demand from workManagerConfiguration.
 */
open class NewsApplication : Application(), Configuration.Provider {

    companion object {
        lateinit var androidApp: NewsApplication
    }

    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder().build()

    override fun onCreate() {
        super.onCreate()
        androidApp = this

        FirebaseApp.initializeApp(this)

        startKoin {
            androidContext(this@NewsApplication)
            modules(
                module(moduleDeclaration = AppModuleLambda),
                // the settings screens' shared back stack, which AppModuleLambda does not register
                module { single(definition = NavigationManagerDefinition) },
                dataModule,
                useCaseModule
            )
        }

        KoinJavaComponent.get<SetAppThemeUseCase>(SetAppThemeUseCase::class.java)()
    }
}
