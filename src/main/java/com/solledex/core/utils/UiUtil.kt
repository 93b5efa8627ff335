package com.solledex.core.utils

import android.app.Activity
import android.content.Context
import android.content.pm.ActivityInfo
import android.util.TypedValue
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import androidx.annotation.ColorInt

class UiUtil {

    /** How hidden system bars behave: IMMERSIVE bars come back on a swipe and stay. */
    enum class SystemUiMode {
        LEAN_BACK,
        IMMERSIVE,
        IMMERSIVE_STICKY
    }

    companion object {

        @JvmStatic
        fun convertDpToPixels(context: Context, dp: Float): Float =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.resources.displayMetrics)

        @JvmStatic
        fun changeStatusBarColor(activity: Activity, @ColorInt color: Int) {
            val window = activity.window
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = color
        }

        @JvmStatic
        fun hideSoftKeyboard(activity: Activity) {
            val view = activity.currentFocus ?: return
            val inputMethodManager =
                activity.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
            inputMethodManager?.hideSoftInputFromWindow(view.windowToken, 0)
        }

        /** Hides the status and navigation bars, going full screen in landscape. */
        @Suppress("DEPRECATION")
        @JvmStatic
        fun hideSystemUI(activity: Activity, mode: SystemUiMode) {
            val modeFlag = when (mode) {
                SystemUiMode.LEAN_BACK -> 0
                SystemUiMode.IMMERSIVE -> View.SYSTEM_UI_FLAG_IMMERSIVE
                SystemUiMode.IMMERSIVE_STICKY -> View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            }
            activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
            activity.window.decorView.systemUiVisibility = (modeFlag
                    or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_FULLSCREEN)
        }

        /**
         * Shows the system bars again; withOrientation also hands the orientation back to the
         * device sensor.
         */
        @Suppress("DEPRECATION")
        @JvmStatic
        fun showSystemUI(activity: Activity, withOrientation: Boolean) {
            if (withOrientation) {
                activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
            }
            activity.window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        }
    }
}
