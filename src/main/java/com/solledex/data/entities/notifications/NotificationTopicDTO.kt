package com.solledex.data.entities.notifications

import java.io.Serializable

data class NotificationTopicDTO(
    val topicId: String,
    val title: String,
    val isSubscribed: Boolean = false,
) : Serializable {
    /** The topic's id under the name the main screen's topic migration reads. */
    val id: String
        get() = topicId
}
