package com.solledex.data.entities.notifications

import java.io.Serializable

data class NotificationTopicDTO(
    val topicId: String,
    val title: String,
    val isSubscribed: Boolean = false,
) : Serializable
