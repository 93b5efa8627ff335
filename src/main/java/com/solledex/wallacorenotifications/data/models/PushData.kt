/*
 * Bundles the text, media, sound flags and tap intent for one Android notification into a single
 * value of read-only fields.
 */
package com.solledex.wallacorenotifications.data.models

import android.app.PendingIntent
import android.graphics.Bitmap
import android.net.Uri

/**
 * Only the two icons have defaults, both null, so callers may omit them.
 */
data class PushData(
    val chanelID: String,
    val notificationId: String,
    val contentTitle: String,
    val contentText: String,
    val bigImageUrl: String,
    val sound: Uri?,
    val silentPush: Boolean,
    val isImpotentPush: Boolean,
    val pendingIntent: PendingIntent?,
    val smallIcon: Int? = null,
    val largeIcon: Bitmap? = null,
)
