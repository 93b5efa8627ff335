package com.solledex.utils.kotlin_extensions

/**
 * A nullable flag counts as set only when it is exactly true.
 */
fun isTrue(value: Boolean?): Boolean = value == true
