package com.solledex.utils.kotlin_extensions

import android.content.Context
import androidx.annotation.DimenRes

/**
 * A dimension resource in whole pixels.
 */
fun getDimension(context: Context, @DimenRes dimenResId: Int): Int =
    context.resources.getDimensionPixelSize(dimenResId)
