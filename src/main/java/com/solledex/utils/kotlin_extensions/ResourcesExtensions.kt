package com.solledex.utils.kotlin_extensions

import android.content.Context
import androidx.annotation.DimenRes

/**
 * A dimension resource in whole pixels.
 */
@JvmName("getDimensionOf")
fun getDimension(context: Context, @DimenRes dimenResId: Int): Int =
    context.resources.getDimensionPixelSize(dimenResId)

/**
 * A dimension resource of this context in whole pixels.
 */
fun Context.getDimension(@DimenRes dimenResId: Int): Int = getDimension(this, dimenResId)
