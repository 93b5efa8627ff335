package com.solledex.core.utils

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent

class ShareUtil {

    /**
     * Share targets. packageName is the app the share goes to (null lets the user choose);
     * uniqueUrlPrefix is appended to the shared link so each target's traffic can be told apart.
     */
    enum class ShareType(val packageName: String?, val uniqueUrlPrefix: String) {
        NEWS_GENERAL(null, "?utm_source=app_share&utm_medium=general"),
        NEWS_FACEBOOK("com.facebook.katana", "?utm_source=app_share&utm_medium=facebook"),
        NEWS_WHATSAPP("com.whatsapp", "?utm_source=app_share&utm_medium=whatsapp"),
        NEWS_TWITTER("com.twitter.android", "?utm_source=app_share&utm_medium=twitter")
    }

    companion object {
        /**
         * Shares text and link. A target app that is not installed falls back to the system
         * chooser; FACEBOOK shares the link alone, since it drops the text.
         */
        @JvmStatic
        fun share(context: Context, shareServiceType: ShareType, uri: String, text: String) {
            val body = if (shareServiceType == ShareType.NEWS_FACEBOOK) uri else "$text\n$uri"
            val intent = Intent(Intent.ACTION_SEND).apply {
                type = "text/plain"
                putExtra(Intent.EXTRA_TEXT, body)
                putExtra(Intent.EXTRA_SUBJECT, text)
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            val packageName = shareServiceType.packageName
            if (packageName != null) {
                try {
                    context.startActivity(Intent(intent).setPackage(packageName))
                    return
                } catch (e: ActivityNotFoundException) {
                    // Not installed: let the user pick another app.
                }
            }
            context.startActivity(
                Intent.createChooser(intent, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
        }

    }
}
