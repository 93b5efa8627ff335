package com.solledex.domain.entities.app

sealed class AppLaunchResult {

    /**
     * The prompt to show on the main screen; at most one per launch.
     */
    sealed class PromptsResult : AppLaunchResult() {
        object SkipPrompts : PromptsResult()
        object ShowAppUpdatePromptDialog : PromptsResult()
        object ShowPikudAorefPromptDialog : PromptsResult()
        object ShowDeviceNotificationsPromptDialog : PromptsResult()
        object ShowAppNotificationsPromptDialog : PromptsResult()
    }
}
