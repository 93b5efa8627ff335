package com.solledex

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.solledex.data.sources.prefs.PrefsHelper
import contentserver.ContentServer
import java.nio.file.Paths
import org.koin.core.context.stopKoin
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

/**
 * The app as a user starts it, with its content server setting pointed at the content-server
 * stand-in, started on a free loopback port before the app starts (robolectric.properties).
 */
class ContentServerApp : NewsApplication() {
    companion object {
        lateinit var server: ContentServer
    }

    override fun onCreate() {
        stopKoin()   // a test that ended without TestApp.stop()
        // the device is online
        val connectivity = getSystemService(ConnectivityManager::class.java)
        val internet = ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) }
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, internet)
        server = ContentServer.start(0, Paths.get("stubs/content-server/store"))
        PrefsHelper(this).contentServerUrl = server.baseUrl()
        super.onCreate()
    }
}
