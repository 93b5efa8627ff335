/*
 * Lists the one-off events a web view screen can receive: a URL, the outcome of a topic
 * registration by scheme, or an external URL navigation with a finish flag.
 */
package com.solledex.presentation.common.mvvm.view_states

import com.solledex.presentation.navigation.NavigationType

sealed class WebViewSingleEventViewState {
    class Url(var url: String): WebViewSingleEventViewState()
    class TopicRegistrationByScheme(val registrationSucceeded: Boolean): WebViewSingleEventViewState()
    class NavigateToExternalOnScheme(val navigationType: NavigationType.General.ExternalUrl,
                                     val performFinish: Boolean): WebViewSingleEventViewState()
}
