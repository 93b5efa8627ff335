/*
 * Shows the breaking-news page in a WebView and connects it to the hosting MainActivity and to
 * FlashesViewModel. init attaches the widget listener to the WebView, installs touch and client
 * hooks, clears cache and history, and only then loads the URL built by the view model. From then
 * on, the first load and every in-page navigation go through getFullUrl. Organic widget clicks
 * leave the page and go to the view model's navigation. Drag direction drives the activity's
 * bottom bar, each page start reports whether back history exists, and goBack steps back only when
 * there is history.
 */
package com.solledex.presentation.flashes_fragment

import android.graphics.Bitmap
import android.view.MotionEvent
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.ImageButton
import androidx.core.content.ContextCompat
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.taboola.android.listeners.TBLWebListener
import com.solledex.R
import com.solledex.databinding.FragmentFlashesBinding
import com.solledex.presentation.common.mvvm.view.BaseWebViewFragment
import com.solledex.presentation.main.MainActivity
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.qualifier.named

class FlashesFragment :
    BaseWebViewFragment<FlashesViewModel, FragmentFlashesBinding>(
        R.layout.fragment_flashes,
        FragmentFlashesBinding::bind,
    ) {

    companion object {
        fun newInstance(): FlashesFragment = FlashesFragment()
    }

    // region Variables
    override val viewModel: FlashesViewModel by viewModel(qualifier = named("flashes_vm"))
    /**
     * Read through binding on each access, so it is null whenever the binding is absent.
     */
    override val webView: WebView?
        get() = binding?.flashesWebview
    /**
     * This screen supplies no full-screen custom view container or close button, and also no
     * pull-to-refresh layout below.
     */
    override val closeCustomViewImgBtn: ImageButton? = null
    override val customViewContainer: FrameLayout? = null
    override val shareTitle: String = "מבזקים"
    override val shareUrl: String = "https://news.example/breaking"

    override val swipeRefreshLayout: SwipeRefreshLayout? = null

    // endregion

    // region Lifecycle
    override fun init() {
        // Base setup runs first. Everything below needs the binding and is skipped when
        // flashesWebview is absent.
        super.init()

        binding?.flashesWebview?.let { webView ->
            tblWebPage.build(
                webView,
                object : TBLWebListener() {
                    override fun onItemClick(
                        placementName: String?,
                        itemId: String?,
                        clickUrl: String?,
                        isOrganic: Boolean,
                        customData: String?
                    ): Boolean {
                        // Organic items open inside the app through the view model, and the
                        // listener returns false. Any other item is left to the default listener
                        // behaviour.
                        return if (isOrganic) {
                            clickUrl?.let(viewModel::openOrganicContent)
                            false
                        } else {
                            super.onItemClick(
                                placementName,
                                itemId,
                                clickUrl,
                                isOrganic,
                                customData
                            )
                        }
                    }

                }
            )

            // Holds the Y of the last ACTION_DOWN. It is not updated on MOVE, so each move is
            // compared with where the touch began.
            var lastY = 0F

            // Slides the bottom bar up or down following the vertical drag direction
            webView.setOnTouchListener { _, event ->
                when (event?.action) {
                    MotionEvent.ACTION_DOWN -> {
                        lastY = event.y
                    }
                    MotionEvent.ACTION_MOVE -> {
                        val distance = lastY - event.y
                        (activity as? MainActivity)?.apply {
                            // A finger moving down the screen gives a negative distance, which
                            // slides the bar up. For example, down at y=100 and a move to y=120
                            // gives -20. Zero or upward drags slide it down.
                            if (distance < 0f) {
                                slideUpBottomBar(true)
                            } else {
                                slideDownBottomBar(true)
                            }
                        }
                    }
                }
                // Returning false leaves the event to the WebView, so page scrolling still works.
                false
            }

            // The background is picked once, from the view model's theme flag.
            if (viewModel.isDarkMode) {
                webView.setBackgroundColor(ContextCompat.getColor(webView.context, R.color.black))
            } else {
                webView.setBackgroundColor(ContextCompat.getColor(webView.context, R.color.white))
            }

            webView.webViewClient = object : WebViewClient() {
                override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                    super.onPageStarted(view, url, favicon)
                    (activity as? MainActivity)?.apply {
                        // Tells the activity, at each page start, whether this WebView has back
                        // history.
                        setRightButton(view?.canGoBack() == true)
                    }
                }

                override fun shouldOverrideUrlLoading(
                    view: WebView?,
                    request: WebResourceRequest?
                ): Boolean {
                    // Every link is reloaded through getFullUrl, which appends the query
                    // parameters again. Returning true stops the WebView from loading the
                    // unmodified request.
                    val urlNewString = request?.url.toString()
                    val url = viewModel.getFullUrl(urlNewString)
                    binding?.flashesWebview?.loadUrl(url)
                    return true
                }
            }

            // Cache and history are wiped before the first load, so back history starts from the
            // flashes page.
            webView.clearCache(true)
            webView.clearHistory()
            webView.settings.pluginState = WebSettings.PluginState.ON
            webView.settings.javaScriptEnabled = true
            webView.settings.setBuiltInZoomControls(true)
            webView.settings.setDisplayZoomControls(false)
            webView.loadUrl(viewModel.getFullUrl())
        }

    }

    /**
     * This screen has no loading indicator and does no page-finished work.
     */
    override fun onLoadingStateChanged(loading: Boolean, fromRemote: Boolean) = Unit

    override fun onPageFinished() {
    }

    // endregion

    override fun onResume() {
        super.onResume()
        (activity as? MainActivity)?.apply {
            // The bottom bar is shown again whenever the screen resumes, since drags may have
            // hidden it.
            slideUpBottomBar(true)
        }
    }

    fun goBack() {
        // Does nothing when there is no binding or no back history.
        if (binding?.flashesWebview?.canGoBack() == true) {
            binding?.flashesWebview?.goBack()
        }
    }
}
