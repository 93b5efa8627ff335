package com.solledex.di.modules

import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.ralsalix.android.DataManagerProvider
import com.ralsalix.android.api.RequestBuilder
import com.solledex.core.ads.data.repository.WallaCoreAdsHelper
import com.solledex.core.ads.data.repository.WallaCoreAdsHelperImpl
import com.solledex.core.analytics.AnalyticsTagManagerCore
import com.solledex.core.notifications.NotificationCore
import com.solledex.core.prefs.SharedPrefCore
import com.solledex.core.rest.RetrofitCore
import com.solledex.data.DataConsts
import com.solledex.data.sources.ads.AdsHelper
import com.solledex.data.sources.ads.AdsHelperImpl
import com.solledex.data.sources.db_room.DbHelper
import com.solledex.data.sources.firebase.FirebaseHelper
import com.solledex.data.sources.prefs.PrefsHelper
import com.solledex.data.sources.remote.ApiService
import com.solledex.mail.MailManager
import com.solledex.utils.outbrain.OutbrainHelper
import com.welredor.android.Welredor
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.OkHttpClient
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

/** The Welredor workspace of the app. */
private const val WELREDOR_WORKSPACE_ID = "news-site"
private const val WELREDOR_API_KEY = "news-site-android"

/** The app's provider id with the audience (DMP) server. */
private const val DMP_PROVIDER_ID = "news-site.example"

/**
 * The data layer's sources and helpers. PrefsHelper is made at start: when its contentServerUrl
 * is set, every request of the app (Retrofit, the audience and Welredor SDKs) is sent to that
 * server instead of the host its URL names.
 */
val dataModule = module {

    single(createdAtStart = true) {
        PrefsHelper(androidContext()).also { applyContentServerUrl(it.contentServerUrl) }
    }

    single { DbHelper(androidContext()) }

    single {
        val baseUrl = DataConsts.SETTINGS_URL.toHttpUrl().newBuilder().encodedPath("/").query(null).build()
        RetrofitCore(baseUrl.toString(), ApiService::class.java)
    }

    single { FirebaseHelper(get(), get()) }

    single<AdsHelper> { AdsHelperImpl(androidContext()) }

    // Loads the images of the feed's rows.
    single<RequestManager> { Glide.with(androidContext()) }

    single { SharedPrefCore(androidContext()) }

    single<WallaCoreAdsHelper> { (baseUrl: String) -> WallaCoreAdsHelperImpl(get(), baseUrl) }

    factory { (registerToken: String) -> NotificationCore(androidContext(), registerToken) }

    single { MailManager.getInstance() }

    single { AnalyticsTagManagerCore(androidContext()) }

    single { OutbrainHelper() }

    single {
        Welredor(
            androidContext(),
            WELREDOR_WORKSPACE_ID,
            WELREDOR_API_KEY,
            okHttpClient = hostOverrideClient()
        )
    }

    single { DataManagerProvider(androidContext(), DMP_PROVIDER_ID) }
}

/**
 * Points RetrofitCore at the content server (e.g. "http://127.0.0.1:8080"); null or an unparsable
 * URL leaves requests where they point. The audience SDK's client follows the same override.
 */
private fun applyContentServerUrl(contentServerUrl: String?) {
    RetrofitCore.hostOverride = contentServerUrl?.toHttpUrlOrNull()
    RequestBuilder.setClient(hostOverrideClient())
}

private fun hostOverrideClient(): OkHttpClient =
    OkHttpClient.Builder().addInterceptor(RetrofitCore.hostOverrideInterceptor).build()
