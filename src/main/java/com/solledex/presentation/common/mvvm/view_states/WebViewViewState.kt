/*
 * Holds the web view state; isLoading defaults to true, so a fresh state starts out loading.
 */
package com.solledex.presentation.common.mvvm.view_states

data class WebViewViewState(
    var isLoading: Boolean = true
)
