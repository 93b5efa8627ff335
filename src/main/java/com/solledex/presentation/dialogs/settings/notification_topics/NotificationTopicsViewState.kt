package com.solledex.presentation.dialogs.settings.notification_topics

import com.solledex.data.entities.notifications.NotificationTopicDTO

/**
 * NotificationTopicsViewState
 */

data class NotificationTopicsViewState(
        var notificationTopics : MutableList<NotificationTopicDTO> = mutableListOf(),
        var loading : Boolean = false

)
