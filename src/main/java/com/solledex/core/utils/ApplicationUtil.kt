package com.solledex.core.utils

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.os.Build
import android.view.View
import android.view.WindowManager
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

class ApplicationUtil {
    companion object {

        /**
         * App themes. The key is what the settings store; SYSTEM follows the device's night mode.
         */
        enum class Theme(private val key: String) {
            LIGHT("light"),
            DARK("dark"),
            SYSTEM("system");

            fun getKey(context: Context): String = key

            companion object {
                /** The theme stored under the given key, LIGHT when none matches. */
                fun fromKey(context: Context, key: String?): Theme =
                    values().firstOrNull { it.getKey(context) == key } ?: LIGHT
            }
        }

        /** Font size of the feed lists. */
        enum class FontSize(private val key: String) {
            SMALL("small"),
            NORMAL("normal"),
            LARGE("large");

            fun getKey(context: Context): String = key

            companion object {
                /** The size stored under the given key, NORMAL when none matches. */
                fun fromKey(context: Context, key: String?): FontSize =
                    values().firstOrNull { it.getKey(context) == key } ?: NORMAL
            }
        }

        /**
         * Font size of the item page; jsSize is the size the page script takes. The settings store
         * the ordinal, so the order of the entries must stay.
         */
        enum class ItemFontSize(val jsSize: Int) {
            X_SMALL(1),
            SMALL(2),
            NORMAL(3),
            LARGE(4),
            X_LARGE(5);

            companion object {
                val default: ItemFontSize
                    @JvmName("defaultSize")
                    get() = NORMAL

                fun getDefault(): ItemFontSize = default
            }
        }

        /** True when the app currently draws in night mode. */
        @JvmStatic
        fun isDarkTheme(context: Context): Boolean =
            (context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) ==
                    Configuration.UI_MODE_NIGHT_YES

        /** True when the theme draws dark: the dark theme, or the device's theme on a dark device. */
        fun isDarkTheme(theme: Theme?, context: Context): Boolean =
            theme == Theme.DARK || theme == Theme.SYSTEM && isDarkTheme(context)

        /**
         * Colors the status bar; with lightStatusBar the icons are drawn dark so they stay visible
         * on a light color.
         */
        @JvmStatic
        fun setStatusBarColor(activity: Activity, @ColorRes colorRes: Int, lightStatusBar: Boolean) =
            applyStatusBarColor(activity, ContextCompat.getColor(activity, colorRes), lightStatusBar)

        /**
         * As above, from a color string such as "#1978BB"; a null or unparsable color keeps the
         * current status bar.
         */
        @JvmStatic
        fun setStatusBarColor(activity: Activity, color: String?, lightStatusBar: Boolean) {
            val parsedColor = try {
                color?.let { Color.parseColor(it) }
            } catch (e: IllegalArgumentException) {
                null
            } ?: return
            applyStatusBarColor(activity, parsedColor, lightStatusBar)
        }

        private fun applyStatusBarColor(activity: Activity, @ColorInt color: Int, lightStatusBar: Boolean) {
            val window = activity.window
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = color
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val decorView = window.decorView
                @Suppress("DEPRECATION")
                decorView.systemUiVisibility = if (lightStatusBar && !isDarkTheme(activity)) {
                    decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                } else {
                    decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
                }
            }
        }
    }
}
