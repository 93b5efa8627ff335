package com.solledex.wallacorenotifications.data.models

/**
 * An FCM topic the app offers. subscribed is this device's state; the default topic is the one
 * "all notifications" subscribes to.
 */
data class NotificationTopic(
    val topicID: String,
    val topicName: String,
    val description: String,
    val priority: Int,
    var subscribed: Boolean,
    val isDefault: Boolean
)
