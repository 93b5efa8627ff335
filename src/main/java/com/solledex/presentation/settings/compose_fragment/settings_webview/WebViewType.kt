/*
 * Lists the kinds of settings web page, with EMPTY as the default.
 */
package com.solledex.presentation.settings.compose_fragment.settings_webview

enum class WebViewType {
    EMPTY,TERMS_OF_USE,PRIVACY_POLICY,EDITORS_GUIDELINES
}
