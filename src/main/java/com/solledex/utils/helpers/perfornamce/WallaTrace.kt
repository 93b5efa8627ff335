package com.solledex.utils.helpers.perfornamce

import com.google.firebase.perf.FirebasePerformance
import com.google.firebase.perf.metrics.Trace
import com.solledex.core.utils.kotlin_extensions.logD

/**
 * A Firebase Performance trace with its attributes. Start and stop each take effect once, and
 * stop before start does nothing.
 */
class WallaTrace(val traceName: String) {

    companion object {
        const val ATTRIBUTE_IS_ERROR = "is_error"
    }

    private val trace: Trace = FirebasePerformance.getInstance().newTrace(traceName)

    private val attributes = LinkedHashMap<String, String>()

    private var started = false
    private var stopped = false

    fun putAttribute(key: String, value: String) {
        attributes[key] = value
    }

    fun getAttributes(): Map<String, String> = attributes.toMap()

    @Synchronized
    fun start() {
        if (started) return
        started = true
        trace.start()
    }

    /** Ends the trace, marking whether the traced work failed. */
    @Synchronized
    fun stop(isError: Boolean = false) {
        if (!started || stopped) return
        stopped = true
        putAttribute(ATTRIBUTE_IS_ERROR, isError.toString())
        trace.stop()
        logD(this, "stop -> traceName = $traceName, attributes = $attributes")
    }
}
