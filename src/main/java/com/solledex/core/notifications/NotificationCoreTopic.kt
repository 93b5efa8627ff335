package com.solledex.core.notifications

/**
 * A notification topic and whether this device is subscribed to it.
 */
data class NotificationCoreTopic(
    val topicId: String,
    val title: String,
    val isSubscribed: Boolean
)
