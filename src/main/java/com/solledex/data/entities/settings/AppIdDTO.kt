package com.solledex.data.entities.settings

/**
 * One selectable app id of the admin list: its id and its display name.
 */
data class AppIdDTO(
    val id: String,
    val title: String? = null,
)
