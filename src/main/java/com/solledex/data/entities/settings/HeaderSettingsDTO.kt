package com.solledex.data.entities.settings

/**
 * The elections header: a countdown from startDate, with its title, colour and image.
 */
data class HeaderSettingsDTO(
    val id: String? = null,
    val counterStatus: Boolean = false,
    val counterHeader: String = "",
    val startDate: Long = 0L,
    val mediaUrl: String = "",
    val counterColor: String = "",
)
