package com.solledex.utils

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.Html
import com.solledex.core.utils.kotlin_extensions.logE

object Utils {

    /**
     * Opens the user's email app on a new mail to the given addresses, with the HTML body and
     * the subject filled in.
     */
    @JvmStatic
    fun openEmailClient(context: Context, to: Array<String?>, htmlBody: String, subject: String?) {
        val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")).apply {
            putExtra(Intent.EXTRA_EMAIL, to.filterNotNull().toTypedArray())
            putExtra(Intent.EXTRA_SUBJECT, subject ?: "")
            putExtra(Intent.EXTRA_TEXT, Html.fromHtml(htmlBody, Html.FROM_HTML_MODE_LEGACY))
            if (context !is android.app.Activity) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            logE(this, "openEmailClient -> no email app: ${e.message}")
        }
    }
}
