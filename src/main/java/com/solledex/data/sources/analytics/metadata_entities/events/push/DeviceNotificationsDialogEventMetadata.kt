package com.solledex.data.sources.analytics.metadata_entities.events.push

import com.solledex.core.analytics.entities.BaseMetadataModel

/**
 * The choice made in the dialog shown when the device blocks the app's notifications.
 */
class DeviceNotificationsDialogEventMetadata(actions: ACTIONS) : BaseMetadataModel() {

    enum class ACTIONS(val label: String) {
        NOT_NOW("not_now"),
        GO_TO_DEVICE_SETTINGS("go_to_device_settings")
    }

    init {
        addCategory("notifications_prompt")
        addAction("device_notifications")
        addLabel(actions.label)
    }
}
