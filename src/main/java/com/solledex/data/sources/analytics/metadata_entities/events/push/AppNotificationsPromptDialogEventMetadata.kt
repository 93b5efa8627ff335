package com.solledex.data.sources.analytics.metadata_entities.events.push

import com.solledex.core.analytics.entities.BaseMetadataModel

/**
 * The choice made in the app's notifications prompt.
 */
class AppNotificationsPromptDialogEventMetadata(action: NotificationsPromptAction) : BaseMetadataModel() {

    enum class NotificationsPromptAction(val label: String) {
        ACTION_NEWS("news"),
        ACTION_URGENT_NEWS("urgent_news"),
        ACTION_NEWS_AND_URGENT("news_and_urgent"),
        ACTION_NONE("none")
    }

    init {
        addCategory("notifications_prompt")
        addAction("app_notifications")
        addLabel(action.label)
    }
}
