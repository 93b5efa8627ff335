package com.solledex

import android.app.Application
import androidx.work.Configuration
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager
import com.google.firebase.FirebaseApp
import com.solledex.core.analytics.AnalyticsTagManagerCore
import com.solledex.di.modules.AppModuleLambda
import com.solledex.di.modules.NavigationManagerDefinition
import com.solledex.di.modules.dataModule
import com.solledex.di.modules.useCaseModule
import com.solledex.domain.usecases.app.settings.theme.SetAppThemeUseCase
import com.solledex.domain.usecases.news.settings.GetSavedSettingsUseCase
import com.solledex.pikudaoref.models.PikudAorefDependencies
import com.solledex.pikudhaoref.HostingApplication
import com.solledex.pikudhaoref.PikudAorefModule
import com.solledex.presentation.dialogs.prompts.notifications.NotificationsPromptViewModel
import com.solledex.presentation.dialogs.prompts.notifications_settings.NotificationsSettingsViewModel
import com.solledex.presentation.in_app_update.InAppUpdateViewModel
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.core.context.startKoin
import org.koin.dsl.module
import org.koin.java.KoinJavaComponent

/**
 * Starts Firebase (the splash and main screens use analytics and messaging) and Koin with the
 * app's modules, initialises the Home Front Command alerts module, then applies the saved theme
 * before the first screen is drawn. WorkManager, which runs the splash sequence worker, is
 * initialized on demand from workManagerConfiguration.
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
                // what the screens ask for and AppModuleLambda does not register: the settings
                // screens' shared back stack, the prompt dialogs' and the in-app update screen's
                // view models, and the Play store's stand-in that InAppUpdater takes when the app
                // runs with its stand-ins
                module {
                    single(definition = NavigationManagerDefinition)
                    viewModel(named("notifications_prompt_vm")) { NotificationsPromptViewModel(get()) }
                    viewModel(named("notifications_settings_prompt_vm")) { NotificationsSettingsViewModel(get()) }
                    viewModel(named("in_app_update_vm")) { InAppUpdateViewModel(get()) }
                    single { FakeAppUpdateManager(androidContext()) }
                },
                dataModule,
                useCaseModule
            )
        }

        // the alerts module, as the news app; its area search's URL is the saved settings' one,
        // read at each search
        PikudAorefModule.init(this, PikudAorefDependencies(HostingApplication.NEWS, AnalyticsTagManagerCore(this))) {
            KoinJavaComponent.get<GetSavedSettingsUseCase>(GetSavedSettingsUseCase::class.java)()?.pikudAutocompleteUrl
        }

        KoinJavaComponent.get<SetAppThemeUseCase>(SetAppThemeUseCase::class.java)()
    }
}
