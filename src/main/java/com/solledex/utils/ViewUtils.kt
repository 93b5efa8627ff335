package com.solledex.utils

import android.widget.TextView

/**
 * Hides the view when it shows no text, and shows it otherwise.
 */
fun TextView.goneIfEmpty() {
    visibility = if (text.isNullOrEmpty()) android.view.View.GONE else android.view.View.VISIBLE
}
