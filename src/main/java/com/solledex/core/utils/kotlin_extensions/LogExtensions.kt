package com.solledex.core.utils.kotlin_extensions

import android.util.Log

/**
 * Log tag of a class: its simple name, or the last part of its binary name for anonymous classes,
 * cut to the 23 characters older Android versions allow.
 */
private fun tagOf(any: Any): String {
    val name = any::class.java.simpleName.ifEmpty { any::class.java.name.substringAfterLast('.') }
    return if (name.length > 23) name.substring(0, 23) else name
}

fun Any.getTAG(): String = tagOf(this)

val Any.TAG: String
    @JvmName("tagProperty")
    get() = tagOf(this)

/** Debug line tagged with the caller's class. */
fun logD(caller: Any, message: String) {
    Log.d(tagOf(caller), message)
}

/** Error line tagged with the caller's class. */
fun logE(caller: Any, message: String) {
    Log.e(tagOf(caller), message)
}

@JvmName("logDSelf")
fun Any.logD(message: String) = logD(this, message)

/** A null message (e.g. a throwable's) is logged as "null". */
@JvmName("logESelf")
fun Any.logE(message: String?) = logE(this, message.toString())

fun Any.log(message: String) = logD(this, message)

/** Logs a caught throwable with its stack trace. */
fun Any.log(throwable: Throwable) {
    Log.e(tagOf(this), throwable.message ?: throwable.toString(), throwable)
}
