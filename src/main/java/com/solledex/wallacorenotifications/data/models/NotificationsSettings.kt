package com.solledex.wallacorenotifications.data.models

import android.content.Context
import androidx.activity.result.ActivityResultLauncher
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes

/**
 * What WallaCoreNotifications is initialized with: the offered topics, the activity a push opens,
 * the push icon and color, and the launcher that asks for the notifications permission.
 */
data class NotificationsSettings(
    val context: Context,
    val topics: List<NotificationTopic>,
    val pendingIntentClass: Class<*>,
    @DrawableRes val pushSmallIconRes: Int,
    @ColorRes val pushColorRes: Int,
    val permissionResultLauncher: ActivityResultLauncher<String>? = null
)
