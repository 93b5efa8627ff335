package com.solledex.pikudhaoref

import android.content.Context
import android.net.Uri
import com.solledex.data.repositories.AnalyticsRepository
import com.solledex.data.repositories.NotificationsRepository
import com.solledex.pikudaoref.models.PikudAorefDependencies
import com.solledex.pikudaoref.persistance.AppDatabase
import com.solledex.pikudhaoref.models.PikudAorefNotificationSelection
import com.solledex.pikudhaoref.utils.PrefManager
import io.reactivex.Flowable
import org.koin.java.KoinJavaComponent

/**
 * Entry point of the Pikud Aoref (Home Front Command) alerts module. The hosting app calls init
 * once at its start; the module's screens then read what it was given through getInternal.
 */
object PikudAorefModule {

    private var internalModule: PikudAorefInternal? = null

    /**
     * Hands the module the app's context, its dependencies and where the area search's URL
     * template comes from (read at each search, so settings fetched later apply); prepares the
     * module's preferences and the picks database. A second call replaces what the first gave.
     */
    @JvmStatic
    fun init(context: Context, dependencies: PikudAorefDependencies, pikudAutoCompleteUrl: () -> String?) {
        val appContext = context.applicationContext
        PrefManager.init(appContext)
        AppDatabase.init(appContext)
        internalModule = PikudAorefInternal(appContext, dependencies, pikudAutoCompleteUrl)
    }

    /** The module itself, for Java callers. */
    @JvmStatic
    fun getInstance(): PikudAorefModule = this

    /** What init gave the module; throws IllegalStateException before init. */
    fun getInternal(): PikudAorefInternal =
        internalModule ?: throw IllegalStateException("PikudAorefModule.init must run first")

    /** The same as getInternal(). */
    @get:JvmName("internal")
    val internal: PikudAorefInternal
        get() = getInternal()

    /**
     * True when the user chose to get Pikud Aoref alerts (all areas or chosen ones).
     */
    @JvmStatic
    fun isPikudNotificationEnabled(): Boolean =
        KoinJavaComponent.get<NotificationsRepository>(NotificationsRepository::class.java)
            .isPikudNotificationsEnabled()

    /** The sound the user chose for the alerts (the device's notification sound before any choice). */
    fun getSavedPikudAorefSoundSelection(): Uri = PrefManager.savedPikudAorefSoundSelection.sound

    /**
     * The text of the alerts the user chose (all, chosen areas, or off, which it also is before any
     * choice), now and after each change.
     */
    fun getSavedPikudAorefNotificationSelectionText(): Flowable<String> =
        PrefManager.observeSavedPikudAorefNotificationSelection().map { name ->
            val selection = PikudAorefNotificationSelection.Selection.values().firstOrNull { it.name == name }
                ?: PikudAorefNotificationSelection.Selection.Off
            getInternal().context.getString(selection.text)
        }

    /** Sends the alerts' user properties to the app's analytics. */
    fun setPikudUserProperties() {
        KoinJavaComponent.get<AnalyticsRepository>(AnalyticsRepository::class.java).sendPikudUserProperties()
    }
}
