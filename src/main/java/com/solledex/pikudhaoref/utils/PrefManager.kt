package com.solledex.pikudhaoref.utils

import android.content.Context
import android.content.SharedPreferences
import com.solledex.pikudhaoref.models.PikudAorefNotificationSelection
import com.solledex.pikudhaoref.models.PikudAorefSoundSelection
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable

/**
 * The module's preferences. They are kept in the app's preferences file under the keys the app's
 * own code reads (PrefsHelper: the alert selection, the sound, the alert channel's id), so the
 * app's settings, prompts and push handling see what the module saved. init must run first
 * (PikudAorefModule.init).
 */
object PrefManager {

    private const val PREFS_NAME = "news_prefs"
    private const val KEY_NOTIFICATION_SELECTION = "pikud_notification_selection"
    private const val KEY_SOUND_SELECTION = "pikud_sound_selection"

    private lateinit var sharedPreferences: SharedPreferences

    @JvmStatic
    fun init(context: Context) {
        sharedPreferences = context.applicationContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
    }

    /** init, unless it has run already (for callers that may run before PikudAorefModule.init). */
    @JvmStatic
    fun checkInitializationAndInit(context: Context) {
        if (!::sharedPreferences.isInitialized) init(context)
    }

    /** The preferences themselves, for Java callers. */
    @JvmStatic
    fun getInstance(): PrefManager = this

    fun getInt(key: String, defValue: Int): Int = sharedPreferences.getInt(key, defValue)

    fun setInt(key: String, value: Int) {
        sharedPreferences.edit().putInt(key, value).apply()
    }

    fun getString(key: String, defValue: String): String = sharedPreferences.getString(key, defValue) ?: defValue

    fun setString(key: String, value: String?) {
        sharedPreferences.edit().putString(key, value).apply()
    }

    fun setLong(key: String, value: Long) {
        sharedPreferences.edit().putLong(key, value).apply()
    }

    /** The alerts the user chose; null before any choice. */
    var savedPikudAorefNotificationSelection: PikudAorefNotificationSelection.Selection?
        get() = sharedPreferences.getString(KEY_NOTIFICATION_SELECTION, null)?.let { name ->
            PikudAorefNotificationSelection.Selection.values().firstOrNull { it.name == name }
        }
        set(value) {
            sharedPreferences.edit().putString(KEY_NOTIFICATION_SELECTION, value?.name).apply()
        }

    /** The alerts' sound; Basic before any choice. */
    var savedPikudAorefSoundSelection: PikudAorefSoundSelection.Selection
        get() = sharedPreferences.getString(KEY_SOUND_SELECTION, null)?.let { name ->
            PikudAorefSoundSelection.Selection.values().firstOrNull { it.name == name }
        } ?: PikudAorefSoundSelection.Selection.Basic
        @JvmName("putSavedPikudAorefSoundSelection")
        set(value) {
            sharedPreferences.edit().putString(KEY_SOUND_SELECTION, value.name).apply()
        }

    fun setSavedPikudAorefSoundSelection(selection: PikudAorefSoundSelection.Selection) {
        savedPikudAorefSoundSelection = selection
    }

    /** The saved alert selection's name ("" before any choice) now and after each change. */
    fun observeSavedPikudAorefNotificationSelection(): Flowable<String> =
        observe(KEY_NOTIFICATION_SELECTION) { savedPikudAorefNotificationSelection?.name ?: "" }

    /** The saved sound now and after each change. */
    fun observeSavedPikudAorefSoundSelection(): Flowable<PikudAorefSoundSelection.Selection> =
        observe(KEY_SOUND_SELECTION) { savedPikudAorefSoundSelection }

    /**
     * Emits read() on subscription and each time key changes, on the thread the preferences call
     * their listeners on (the main thread).
     */
    private fun <T : Any> observe(key: String, read: () -> T): Flowable<T> =
        Flowable.create({ emitter ->
            val listener = SharedPreferences.OnSharedPreferenceChangeListener { _, changedKey ->
                if (changedKey == key) emitter.onNext(read())
            }
            sharedPreferences.registerOnSharedPreferenceChangeListener(listener)
            emitter.setCancellable { sharedPreferences.unregisterOnSharedPreferenceChangeListener(listener) }
            emitter.onNext(read())
        }, BackpressureStrategy.LATEST)
}
