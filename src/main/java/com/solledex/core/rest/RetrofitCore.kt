/*
 * Builds, on first access, a Retrofit proxy for the given service interface on top of an OkHttp
 * client that rewrites each request before it is sent. Reading apiService runs setupOkHttpClient
 * and then setupRetrofit, so timeout is read only at that moment. The companion's hostOverride is
 * shared by all instances and is read on every request, so setting or clearing it also redirects
 * clients that are already built.
 */
package com.solledex.core.rest

import android.util.Pair
import java.util.concurrent.TimeUnit
import okhttp3.CacheControl
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

data class RetrofitCore<out API_SERVICE>(
  private val baseUrl: String,
  private val apiServiceClass: Class<API_SERVICE>,
  private var timeout: Pair<Int, TimeUnit>? = null,
  private var socketFactory: Boolean = false
) {

  /**
   * Kotlin's default lazy is synchronized, so concurrent first reads still build only one client
   * and proxy.
   */
  val apiService: API_SERVICE by lazy {
    val client = setupOkHttpClient()
    setupRetrofit(baseUrl, client).create(apiServiceClass)
  }

  /**
   * Настройка конструктор Retrofit
   *
   * @param baseUrl Базовый url
   * @param client OkHttpClient
   * @return Возвращаем по Retrofit-у
   */
  private fun setupRetrofit(
    baseUrl: String,
    client: OkHttpClient
  ): Retrofit {
    // Gson handles request and response bodies, and the RxJava2 adapter lets service methods
    // return Rx types.
    return Retrofit.Builder()
      .baseUrl(baseUrl)
      .addConverterFactory(GsonConverterFactory.create())
      .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
      .client(client)
      .build()
  }

  /**
   * Настройка OkHttpClient клиента
   *
   * @return Возвращает настроенный OkHttpClient клиент
   */
  private fun setupOkHttpClient(
  ): OkHttpClient {
    val builder = OkHttpClient.Builder()
    builder.retryOnConnectionFailure(true)
    // Rebuilds each request with Cache-Control max-age=0, which asks caches to revalidate rather
    // than serve a stored copy; method and body are carried over unchanged.
    builder.addInterceptor { chain ->
      val request = chain.request()
      val newRequest = request.newBuilder().method(request.method, request.body)
        .cacheControl(CacheControl.Builder().maxAge(0, TimeUnit.SECONDS).build())
        .build()
      chain.proceed(newRequest)
    }
    // Application interceptors run in the order they are added, so this one receives the request
    // already rebuilt above.
    builder.addInterceptor(hostOverrideInterceptor)
    // One value sets all three timeouts, e.g. Pair(30, SECONDS) gives 30 s each; null leaves
    // OkHttp's defaults.
    timeout?.let{
      builder.readTimeout(it.first.toLong(), it.second)
      builder.connectTimeout(it.first.toLong(), it.second)
      builder.writeTimeout(it.first.toLong(), it.second)
    }
    return builder.build()
  }

  companion object {
    var hostOverride: HttpUrl? = null

    /** When hostOverride is set, sends each request to its scheme, host and port (path and query kept). */
    val hostOverrideInterceptor = Interceptor { chain ->
      val request = chain.request()
      val host = hostOverride ?: return@Interceptor chain.proceed(request)
      // HttpUrl always holds a port (the scheme's default if none was given), so the override's
      // port also replaces any port in the original url.
      val url = request.url.newBuilder().scheme(host.scheme).host(host.host).port(host.port).build()
      chain.proceed(request.newBuilder().url(url).build())
    }
  }
}
