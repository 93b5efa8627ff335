/*
 * Forwards analytics calls made by WebView JavaScript to a callback supplied by the host. Event
 * parameters arrive as a JSON string and are converted to a Bundle first. Parse failures are
 * recorded as non-fatal exceptions instead of being thrown back to the page.
 */
package com.solledex.presentation.item.web_interfaces

import android.os.Bundle
import android.webkit.JavascriptInterface
import com.solledex.domain.usecases.exception.RecordNonFatalExceptionUseCase
import org.json.JSONObject
import org.koin.java.KoinJavaComponent.inject

class AnalyticsWebInterface(val callback: AnalyticsWebInterfaceCallback) {

    @JavascriptInterface
    fun logEvent(name: String, jsonParams: String) {
        callback.logEvent(name, bundleFromJson(jsonParams))
    }

    @JavascriptInterface
    fun setUserProperty(name: String, value: String) {
        callback.setUserProperty(name, value)
    }

    /**
     * Copies only String, Int and Double values, so for '{"a":"x","n":3,"p":1.5,"b":true}' the
     * bundle gets a, n and p while b is skipped.
     */
    private fun bundleFromJson(json: String): Bundle {
        val bundle = Bundle()

        try {
            val jsonObject = JSONObject(json)

            jsonObject.keys().forEach {
                when {
                    jsonObject[it] is String -> {
                        bundle.putString(it, jsonObject.getString(it))
                    }
                    jsonObject[it] is Int -> {
                        bundle.putInt(it, jsonObject.getInt(it))
                    }
                    jsonObject[it] is Double -> {
                        bundle.putDouble(it, jsonObject.getDouble(it))
                    }
                }
            }
        } catch (e: Exception) {
            // Resolved lazily from Koin, and only on this failure path.
            val recordException: RecordNonFatalExceptionUseCase by inject(RecordNonFatalExceptionUseCase::class.java)
            recordException(RecordNonFatalExceptionUseCase.Params(Throwable(this::class.java.simpleName + " -> bundleFromJson = " + e.message)))
        }

        // Returned even after a failure, so the event is still logged, with no parameters when the
        // JSON fails to parse.
        return bundle
    }

    interface AnalyticsWebInterfaceCallback {
        fun logEvent(name: String, params: Bundle)
        fun setUserProperty(name: String, value: String)
    }

    companion object {
        const val TAG = "AnalyticsWebInterface"
    }
}
