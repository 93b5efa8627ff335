package com.solledex.presentation.common.mvvm.view

/**
 * Lets a fragment handle its activity's back press.
 */
interface BaseActivityCallback {
    fun onBackPressed()
}
