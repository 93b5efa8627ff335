package com.solledex.utils

import android.content.Context
import com.solledex.core.utils.ApplicationUtil

/**
 * The Taboola mode to request: in the dark theme the dark variant of this mode ("-dark" appended).
 */
fun String.addDarkSuffixForTaboola(context: Context): String =
    if (ApplicationUtil.isDarkTheme(context)) "$this-dark" else this
