/*
 * Bundles the four settings sections, each required and non-null; the section objects themselves
 * stay mutable.
 */
package com.solledex.data.entities.settings

data class UserSettingsDTO(
    val notificationSettings: UserNotificationsSettingsDTO,
    val displaySettings: UserDisplaySettingsDTO,
    val advancedSettings: UserAdvancedSettingsDTO,
    val aboutSettings: UserAboutSettingsDTO
)
