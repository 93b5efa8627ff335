package com.solledex.data.entities.settings

/**
 * Whether to prompt for an app update, and how many times.
 */
data class AppUpdateDTO(
    val isShouldShowPopup: Boolean = false,
    val showTimes: Int = 0,
)
