/*
 * Shows a web page inside a feed row, sized by the item's height, with a separate click view that
 * runs the item's onClick. The WebView client and settings are set once in init and reused across
 * binds. bind sizes the view, wires the click, starts loading a valid URL and then hides the
 * WebView. The view shows again once the page finishes loading or requests one of the two
 * recognized URLs.
 */
package com.solledex.presentation.feed.fragment.adapters.feed.view_holders.other

import android.util.Patterns
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import com.solledex.databinding.ViewHolderFeedIFrameBinding
import com.solledex.mail.utils.mint_utils.GeneralUtils
import com.solledex.presentation.feed.fragment.adapters.feed.view_holders.BaseFeedViewHolder
import com.solledex.presentation.feed.fragment.entities.feed_items.items.FeedIFrameItem

class IFrameViewHolder(
    override val containerView: View
) : BaseFeedViewHolder<ViewHolderFeedIFrameBinding>(
    containerView,
    ViewHolderFeedIFrameBinding.bind(containerView)
) {

    init {
        setVisibility(false)
        setWebViewClient()
        setWebViewSettings()
    }

    private fun setWebViewClient() {
        // Every navigation request returns true, so no link is followed inside this WebView; the
        // marker URL and the walla-app scheme also reveal the view.
        binding.iFrameWebView.webViewClient = object : WebViewClient() {
            @Deprecated("")
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                return if (url == "wallawebview://removeWebviewLoader" || url.startsWith("walla-app://"
                    )
                ) {
                    setVisibility(true)
                    true
                } else {
                    true
                }
            }

            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                setVisibility(true)
            }
        }
    }

    private fun setWebViewSettings() {
        // JavaScript and DOM storage are turned on for the loaded page, and text zoom is fixed at
        // 100 percent.
        binding.iFrameWebView.settings.javaScriptEnabled = true
        binding.iFrameWebView.settings.domStorageEnabled = true
        binding.iFrameWebView.settings.textZoom = 100
    }

    fun bind(item: FeedIFrameItem) {
        super.bind(item)
        val feedIFrameItem = item.feedItemType.iFrameParams
        handleSize(width = feedIFrameItem.width, height = feedIFrameItem.height)
        handleClick(feedIFrameItem.onClick)
        handleUrl(feedIFrameItem.url)
        // Runs after handleUrl, so the view stays hidden until onPageFinished or a recognized URL
        // shows it.
        setVisibility(false)
    }

    private fun handleRedLine(redLine: String?) {
        if (redLine.isNullOrEmpty()) {
            binding.iFrameRedLineTxtVw.isVisible = false
        } else {
            binding.iFrameRedLineTxtVw.isVisible = true
            binding.iFrameRedLineTxtVw.text = redLine
        }
    }

    /**
     * A null or non-positive height leaves the current layout height; otherwise the value goes
     * through GeneralUtils.dpToPx before being applied.
     */
    private fun handleSize(width: Int?, height: Int?) {
        if (height != null && height > 0) {
            val heightDp = GeneralUtils.dpToPx(height)
            binding.iFrameWebView.updateLayoutParams { this.height = heightDp }
        }
    }

    private fun handleClick(onClick: (() -> Unit)?) {
        binding.iFrameClickView.setOnClickListener {
            onClick?.invoke()
        }
    }

    private fun handleUrl(url: String?) {
        if (isUrlValid(url)) {
            setVisibility(true)
            // The non-null assertion holds because isUrlValid already rejected null.
            binding.iFrameWebView.loadUrl(url!!)
        }
    }

    private fun setVisibility(isLoaded: Boolean) {
        binding.iFrameWebView.isVisible = isLoaded
    }

    /**
     * Null or empty is invalid; otherwise the whole string must match Patterns.WEB_URL.
     */
    private fun isUrlValid(url: String?): Boolean {
        return !url.isNullOrEmpty() && Patterns.WEB_URL.matcher(url).matches()
    }
}
