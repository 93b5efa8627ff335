package com.solledex.data.entities.pikud

/**
 * How many times the Pikud prompt was shown, and when it was last shown (epoch millis, 0 if
 * never).
 */
data class PikudDialogCounterDTO(
    val displayCounter: Int,
    val lastDisplayTimestamp: Long = 0L,
)
