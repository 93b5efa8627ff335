package com.solledex.domain.entities.app

/**
 * The app version an update prompt was saved for and how many more times it may be shown.
 */
data class AppUpdateData(
    val version: String,
    val showTimes: Int
)
