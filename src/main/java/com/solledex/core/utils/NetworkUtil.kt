package com.solledex.core.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.solledex.core.rest.RetrofitCore
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.Request

class NetworkUtil {
    companion object {

        private const val EXTERNAL_IP_URL = "https://api.ipify.org"
        private const val TIMEOUT_SECONDS = 5L

        /** True when the active network can reach the internet. */
        @JvmStatic
        fun isNetworkAvailable(context: Context): Boolean {
            val connectivityManager =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
                    ?: return false
            val network = connectivityManager.activeNetwork ?: return false
            val capabilities = connectivityManager.getNetworkCapabilities(network) ?: return false
            return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        }

        /**
         * The device's public IP address as an echo service reports it, or an empty string when it
         * cannot be reached. Follows RetrofitCore.hostOverride like the app's other requests.
         * Blocks, so it must run off the main thread.
         */
        @JvmStatic
        fun getExternalIp(): String {
            val client = OkHttpClient.Builder()
                .addInterceptor(RetrofitCore.hostOverrideInterceptor)
                .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .build()
            return try {
                client.newCall(Request.Builder().url(EXTERNAL_IP_URL).build()).execute().use { response ->
                    if (response.isSuccessful) response.body?.string()?.trim().orEmpty() else ""
                }
            } catch (e: Exception) {
                ""
            }
        }
    }
}
