/*
 * Pairs an English and a Hebrew date string; engDate defaults to today's local date as
 * day.month.year.
 */
package com.solledex.data.entities.settings

import java.text.SimpleDateFormat
import java.util.Date

data class ServerTimeDTO(
    val engDate: String? = SimpleDateFormat("dd.MM.yyyy").format(Date()),
    val hebrewDate: String? = ""
)
