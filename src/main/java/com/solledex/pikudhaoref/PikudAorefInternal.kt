package com.solledex.pikudhaoref

import android.content.Context
import com.solledex.core.rest.RetrofitCore
import com.solledex.pikudaoref.api.ApiService
import com.solledex.pikudaoref.models.PikudAorefDependencies
import java.net.URL

/**
 * What the module holds once initialised: the app's context and dependencies, the area search's
 * URL template (a %s for the typed text) and the Retrofit client that calls it.
 */
class PikudAorefInternal(
    val context: Context,
    val dependencies: PikudAorefDependencies,
    private val pikudAutoCompleteUrlSource: () -> String?
) {

    /** The area search's URL template as the app's settings give it now; null when they give none. */
    val pikudAutoCompleteUrl: String?
        get() = pikudAutoCompleteUrlSource()

    /**
     * Made on first use, on the host of the URL template then given; each search passes its whole
     * URL, so a later template on another host is still reached.
     */
    val retrofitCore: RetrofitCore<ApiService> by lazy {
        val url = URL(pikudAutoCompleteUrl)
        val port = if (url.port == -1) "" else ":${url.port}"
        RetrofitCore("${url.protocol}://${url.host}$port/", ApiService::class.java)
    }
}
