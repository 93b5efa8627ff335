package com.solledex.pikudhaoref.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import com.solledex.pikudaoref.ui.activities.PikudAorefChooserActivity
import com.solledex.pikudhaoref.ui.activities.PikudAorefNotificationsActivity
import com.solledex.pikudhaoref.ui.activities.PikudAorefSummeryActivity

/**
 * Opens the module's screens and the device's notification settings of the app.
 */
object Nav {

    /**
     * The area chooser; with includeNotificationInBackStack, the notifications screen is put under
     * it, so leaving the chooser lands there.
     */
    @JvmStatic
    fun openPikudAorefChooserActivity(context: Context, includeNotificationInBackStack: Boolean) {
        val chooser = Intent(context, PikudAorefChooserActivity::class.java)
        if (includeNotificationInBackStack) {
            context.startActivities(arrayOf(notificationsIntent(context), chooser))
        } else {
            context.startActivity(chooser)
        }
    }

    /** The alert settings: which alerts and their sound. */
    @JvmStatic
    fun openPikudAorefNotificationsActivity(context: Context) {
        context.startActivity(notificationsIntent(context))
    }

    /** The summary of the picks, in place of the chooser it is opened from. */
    @JvmStatic
    fun openPikudAorefSummeryActivity(activity: Activity) {
        activity.startActivity(Intent(activity, PikudAorefSummeryActivity::class.java))
        activity.finish()
    }

    /** The device's notification settings of this app (its app details below API 26). */
    @JvmStatic
    fun openOsNotificationCenter(context: Context) {
        val intent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                .putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
        } else {
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null))
        }
        context.startActivity(intent)
    }

    private fun notificationsIntent(context: Context) = Intent(context, PikudAorefNotificationsActivity::class.java)
}
