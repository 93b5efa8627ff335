package com.solledex.domain.entities.noitifications

/**
 * The user's choice in the notifications settings screen.
 */
enum class NotificationsSelectionOption {
    AlertsEnabled,
    DisableAllAlerts
}
