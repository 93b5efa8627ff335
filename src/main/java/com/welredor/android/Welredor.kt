package com.welredor.android

import android.content.Context
import android.net.Uri
import android.util.Log
import com.google.gson.Gson
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import java.io.IOException
import java.util.UUID
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Client of the Welredor audience service for one workspace: it sends the user's page views, tied
 * to an anonymous user id kept on the device. Events are sent in the background; a failed send is
 * only logged.
 */
class Welredor @JvmOverloads constructor(
    context: Context,
    private val workspaceId: String,
    private val apiKey: String,
    private val baseUrl: String = DEFAULT_BASE_URL,
    private val okHttpClient: OkHttpClient = OkHttpClient()
) {

    companion object {
        const val DEFAULT_BASE_URL = "https://api.welredor.example/v2.0"

        private const val TAG = "Welredor"
        private const val PREFS_NAME = "welredor"
        private const val KEY_USER_ID = "user_id"

        const val EVENT_PAGEVIEW = "Pageview"
        const val EVENT_PAGEVIEW_COMPLETE = "PageviewComplete"
        const val KEY_ENGAGED_TIME = "engaged_time"

        private val JSON = "application/json; charset=utf-8".toMediaType()
    }

    private val gson = Gson()

    /** The anonymous id of this device's user, made on first use. */
    val userId: String = context.applicationContext
        .getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).let { prefs ->
            prefs.getString(KEY_USER_ID, null) ?: UUID.randomUUID().toString().also {
                prefs.edit().putString(KEY_USER_ID, it).apply()
            }
        }

    /**
     * Sends a page view of url and returns its tracker; closing the tracker reports the time spent
     * on the page.
     */
    @JvmOverloads
    fun trackPage(
        properties: EventProperties? = null,
        title: String? = null,
        url: Uri,
        referrer: Uri? = null
    ): PageTracker {
        val viewId = UUID.randomUUID().toString()
        val context = PageContext(title, url.toString(), referrer?.toString())
        send(EVENT_PAGEVIEW, viewId, properties?.toMap().orEmpty(), context)
        val startTime = System.currentTimeMillis()
        return object : PageTracker {
            private val closed = AtomicBoolean(false)

            override fun close() {
                if (!closed.compareAndSet(false, true)) return
                val engagedSeconds = (System.currentTimeMillis() - startTime) / 1000.0
                send(EVENT_PAGEVIEW_COMPLETE, viewId, mapOf(KEY_ENGAGED_TIME to engagedSeconds), context)
            }
        }
    }

    private fun send(name: String, viewId: String, properties: Map<String, Any>, context: PageContext) {
        val event = EventBody(
            name = name,
            userId = userId,
            viewId = viewId,
            workspaceId = workspaceId,
            time = System.currentTimeMillis(),
            properties = properties,
            context = context
        )
        val request = Request.Builder()
            .url("$baseUrl/track?k=${Uri.encode(apiKey)}")
            .post(gson.toJson(event).toRequestBody(JSON))
            .build()
        okHttpClient.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                Log.e(TAG, "send($name) -> failed: ${e.message}")
            }

            override fun onResponse(call: Call, response: Response) {
                response.use {
                    if (!it.isSuccessful) Log.e(TAG, "send($name) -> response ${it.code}")
                }
            }
        })
    }

    private data class PageContext(val title: String?, val url: String, val referrer: String?)

    private data class EventBody(
        val name: String,
        val userId: String,
        val viewId: String,
        val workspaceId: String,
        val time: Long,
        val properties: Map<String, Any>,
        val context: PageContext
    )
}
