/*
 * Two mutable notification flags without defaults, so every constructor call must supply both.
 */
package com.solledex.data.entities.settings

data class UserNotificationsSettingsDTO(

    var deviceNotificationsEnabled: Boolean,
    var notificationsEnabled: Boolean
)
