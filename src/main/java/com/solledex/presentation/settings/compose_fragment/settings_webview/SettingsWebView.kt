/*
 * Shows a settings page that loads a URL from the view model's pdfViewDto into an Android WebView
 * embedded in Compose, below a toolbar titled from the same DTO. The model's dark-mode flag picks
 * the background colours and is passed to the toolbar, with null treated as light. A URL
 * containing "pdf" is rewritten to an embedded viewer address before loading. The WebView is built
 * once by the factory, and update loads the current URL again on later passes.
 */
package com.solledex.presentation.settings.compose_fragment.settings_webview

import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.foundation.layout.Spacer
import com.solledex.presentation.settings.compose_fragment.settings_view.SettingsViewViewModel
import com.solledex.presentation.settings.compose_fragment.settings_view.ToolBarWidget
import com.solledex.wallahamal.ui.settings.main.theme.SettingsMainTheme
import org.koin.androidx.compose.koinViewModel

@Composable
fun SettingsWebView(model: SettingsViewViewModel = koinViewModel()) {
    val context = LocalContext.current
    // This is null when pdfViewDto is null, and then no page is ever loaded.
    var url: String? = model.pdfViewDto?.pdfUrlToShow

    if(url?.contains("pdf") == true){ // Show pdf files through the Google Docs viewer
        url = "http://docs.google.com/gview?embedded=true&url=${model.pdfViewDto?.pdfUrlToShow}"
    }
    Column(
        modifier = Modifier.fillMaxHeight().fillMaxWidth().background(SettingsMainTheme.getColors(model.isDarkMode.value ?: false).settingsBackground),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // A missing DTO gives an empty title.
        ToolBarWidget(pdfViewTitleToShow = model.pdfViewDto?.pdfViewTitleToShow ?:"",
            true, model.navigationManager,model.isDarkMode.value ?: false,
        )
        Spacer(modifier = Modifier.height(5.dp))
        // The factory runs when the view is first created, and update runs after it and on
        // recompositions.
        AndroidView(factory = {
            WebView(it).apply {
                layoutParams =
                    android.view.ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
                // Setting a plain WebViewClient keeps followed links inside this WebView.
                webViewClient = WebViewClient()
                // Each new WebView starts with an empty cache and no back history.
                clearCache(true)
                clearHistory()
                val webSettings = settings
                with(webSettings) {
                    pluginState = WebSettings.PluginState.ON
                    javaScriptEnabled = true
                    builtInZoomControls = true
                    // Pinch zoom is enabled, but the on-screen zoom buttons are hidden.
                    displayZoomControls = false
                }
                url?.let { loadUrl(it) }
            }
        },
            update = {
                url?.let {
                    // This loads the same URL again, even right after the factory's own load.
                    it1 ->it.loadUrl(it1 )
                }

            }
        )
    }
}
