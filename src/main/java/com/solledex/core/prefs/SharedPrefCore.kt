package com.solledex.core.prefs

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson

/**
 * A SharedPreferences file that stores objects as their Gson JSON.
 */
class SharedPrefCore(context: Context, prefsName: String = DEFAULT_PREFS_NAME) {

    private val sharedPreferences: SharedPreferences =
        context.applicationContext.getSharedPreferences(prefsName, Context.MODE_PRIVATE)

    private val gson = Gson()

    fun <T> setT(key: String, value: T) {
        sharedPreferences.edit().putString(key, gson.toJson(value)).apply()
    }

    /**
     * The stored object, or defaultValue when nothing is stored under key or the stored JSON does
     * not parse as clazz.
     */
    fun <T> getObjectByClass(key: String, clazz: Class<T>, defaultValue: T?): T? {
        val json = sharedPreferences.getString(key, null) ?: return defaultValue
        return try {
            gson.fromJson(json, clazz) ?: defaultValue
        } catch (e: Exception) {
            defaultValue
        }
    }

    companion object {
        const val DEFAULT_PREFS_NAME = "walla_core_prefs"
    }
}
