package com.solledex.data.sources.analytics.metadata_entities.events.push

import com.solledex.core.analytics.entities.BaseMetadataModel

/**
 * The choice made in the dialog shown when a topic is registered from the feed while the device
 * blocks the app's notifications.
 */
class TopicRegistrationDeviceNotificationsDisabledDialogEventMetadata(
    action: Action,
    topicName: String?
) : BaseMetadataModel() {

    enum class Action(val action: String) {
        NOT_NOW("not_now"),
        GO_TO_DEVICE_SETTINGS("go_to_device_settings")
    }

    init {
        addCategory("topic_registration")
        addAction(action.action)
        topicName?.let { addLabel(it) }
    }
}
