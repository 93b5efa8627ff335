package com.solledex

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.solledex.data.sources.prefs.PrefsHelper
import com.solledex.mail.MailManager
import com.solledex.mail.api.DataManager
import com.solledex.mail.api.volley_extension.VolleySingleton
import com.solledex.mail.objects.MailObjectHolder
import com.solledex.mail.sql.DataBaseHelper
import com.solledex.mail.utils.MailSharedPreferences
import com.solledex.mail.utils.WallaMailSettings
import com.solledex.pikudaoref.persistance.AppDatabase
import java.lang.reflect.Modifier
import contentserver.ContentServer
import mailserver.MailServer
import java.nio.file.Paths
import org.koin.core.context.stopKoin
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

/**
 * The app as a user starts it, with its content server setting pointed at the content-server
 * stand-in and its mail server setting at the mail-server stand-in, both started on free loopback
 * ports before the app starts (robolectric.properties); the main screen's mail counter is the
 * mail store's.
 */
class ContentServerApp : NewsApplication() {
    companion object {
        lateinit var server: ContentServer
        lateinit var mailServer: MailServer
    }

    override fun onCreate() {
        stopKoin()   // a test that ended without TestApp.stop()
        // a new process: the mail module's and the alert picks' singletons, kept by the test JVM, start empty; so does
        // Material's snackbar queue (an earlier test's snackbar, current there still, held back the first one shown)
        listOf(MailManager::class.java, DataManager::class.java, WallaMailSettings::class.java, VolleySingleton::class.java,
            DataBaseHelper::class.java, MailSharedPreferences::class.java, MailObjectHolder::class.java, AppDatabase::class.java,
            Class.forName("com.google.android.material.snackbar.SnackbarManager")).forEach { c ->
            c.declaredFields.filter { Modifier.isStatic(it.modifiers) && it.type == c }.forEach { it.isAccessible = true; it.set(null, null) }
        }
        // the device is online
        val connectivity = getSystemService(ConnectivityManager::class.java)
        val internet = ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) }
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, internet)
        server = ContentServer.start(0, Paths.get("stubs/content-server/store"))
        PrefsHelper(this).contentServerUrl = server.baseUrl()
        mailServer = MailServer.start(0, Paths.get("stubs/mail-server/store"))
        getSharedPreferences(MailManager.MAIL_SERVER_PREFS, MODE_PRIVATE).edit()
            .putString(MailManager.KEY_MAIL_SERVER_URL, mailServer.baseUrl()).commit()
        server.setMailCounterUrl(mailServer.baseUrl() + "api/counter")
        super.onCreate()
    }
}
