/*
 * Holds the URL, toolbar title and page kind for the settings web view, all empty by default.
 */
package com.solledex.presentation.settings.compose_fragment.settings_webview

data class WebViewDTO(
    val pdfUrlToShow : String ="",
    val pdfViewTitleToShow : String ="",
    val pdfViewType : WebViewType = WebViewType.EMPTY
)
