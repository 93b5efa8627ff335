package com.solledex.pikudhaoref.models

import android.content.Context
import android.media.RingtoneManager
import android.net.Uri
import com.solledex.core.utils.FilesUtil
import com.solledex.pikudhaoref.HostingApplication
import com.solledex.pikudhaoref.PikudAorefModule
import com.solledex.pikudhaoref.R

/**
 * A choice of the alerts' sound. The news app's basic sound is the device's notification sound;
 * the other sounds are the app's raw sounds of the hosting application. The module must be
 * initialised (PikudAorefModule.init).
 */
class PikudAorefSoundSelection(context: Context, val selection: Selection) :
    NotificationItem(VIEW_TYPE_SOUND_SELECTION, context.getString(selection.text)) {

    /** Stored by name (PrefManager), as the app's own push handling reads it back. */
    enum class Selection {
        Basic,
        TzevaAdom;

        val text: Int
            get() = when (this) {
                Basic -> if (hostingApplication() == HostingApplication.HAMAL)
                    R.string.pikud_aoref_notifications_activity_hamal_sound
                else
                    R.string.pikud_aoref_notifications_activity_news_sound
                TzevaAdom -> R.string.pikud_aoref_notifications_activity_tzeva_adom_sound
            }

        /** The sound to play. */
        val sound: Uri
            get() {
                val raw = when (this) {
                    Basic -> if (hostingApplication() == HostingApplication.HAMAL) R.raw.hamal_default_sound else null
                    TzevaAdom -> if (hostingApplication() == HostingApplication.HAMAL) R.raw.hamal_tzeva_adom_sound else R.raw.news_tzeva_adom_sound
                }
                return if (raw != null) FilesUtil.getResourceAsUri(PikudAorefModule.internal.context, raw)
                else RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
            }

        private fun hostingApplication(): HostingApplication =
            PikudAorefModule.internal.dependencies.hostingApplication
    }
}
