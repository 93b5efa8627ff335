package com.solledex.data.sources.remote.entities.responses

/**
 * The server's date, in English and as Hebrew day, month and year names.
 */
data class ServerTimeResponse(
    val engDate: String? = null,
    val hebDayName: String? = null,
    val hebMonthName: String? = null,
    val hebYearName: String? = null,
)
