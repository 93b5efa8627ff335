package com.solledex.data.entities.mail

/**
 * count is null when the server's value is missing or not a number.
 */
data class MailCounterDTO(
    val count: Int? = null,
    val userName: String? = null,
)
