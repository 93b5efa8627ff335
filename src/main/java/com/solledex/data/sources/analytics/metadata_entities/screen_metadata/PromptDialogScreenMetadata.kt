package com.solledex.data.sources.analytics.metadata_entities.screen_metadata

import com.solledex.core.analytics.AnalyticsTagManagerCore.Companion.KEY_SCREEN_NAME
import com.solledex.data.sources.analytics.metadata_entities.screen_metadata.base.BaseScreenMetadata

class PromptDialogScreenMetadata(val dialogType: DialogType) : BaseScreenMetadata("prompt_dialog") {

    enum class DialogType(val screenName: String) {
        APP_NOTIFICATIONS("app_notifications_prompt"),
        DEVICE_NOTIFICATIONS("device_notifications_prompt")
    }

    init {
        add(KEY_SCREEN_NAME, dialogType.screenName)
    }
}
