package com.solledex.presentation.common.mvvm.view

import android.content.Context
import android.graphics.Bitmap
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.ImageButton
import androidx.annotation.LayoutRes
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBinding
import com.solledex.core.utils.ApplicationUtil
import com.solledex.presentation.common.mvvm.view_model.BaseWebViewViewModel
import com.solledex.presentation.common.mvvm.view_states.WebViewSingleEventViewState
import com.solledex.presentation.common.view_states.SingleUiViewState
import com.solledex.presentation.common.view_states.SingleUiViewStateType
import com.solledex.presentation.navigation.Navigator
import com.taboola.android.TBLWebPage

/**
 * Base of the fragments that show a page in a WebView: loading state and pull to refresh, links
 * (app schemes open their screens through the view model), the page's full screen (custom) view
 * and back navigation inside the page. The host activity may implement
 * BaseWebViewFragmentCallback to take navigation and finish requests.
 */
abstract class BaseWebViewFragment<VM : BaseWebViewViewModel, VB : ViewBinding>(
    @LayoutRes layoutRes: Int,
    bind: (View) -> VB
) : BaseFragment<VM, VB>(layoutRes, bind), BaseActivityCallback {

    abstract val webView: WebView?
    abstract val closeCustomViewImgBtn: ImageButton?
    abstract val customViewContainer: FrameLayout?
    abstract val swipeRefreshLayout: SwipeRefreshLayout?
    abstract val shareTitle: String?
    abstract val shareUrl: String?

    /**
     * Taboola's hook into the page; subclasses build it over their web view.
     */
    protected val tblWebPage = TBLWebPage()

    protected var baseWebViewFragmentCallback: BaseWebViewFragmentCallback? = null

    private var customView: View? = null
    private var customViewCallback: WebChromeClient.CustomViewCallback? = null

    abstract fun onLoadingStateChanged(loading: Boolean, fromRemote: Boolean)

    abstract fun onPageFinished()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        baseWebViewFragmentCallback = context as? BaseWebViewFragmentCallback
    }

    override fun onDetach() {
        baseWebViewFragmentCallback = null
        super.onDetach()
    }

    override fun onResume() {
        super.onResume()
        baseWebViewFragmentCallback?.setBaseActivityCallBack(this)
    }

    override fun init() {
        initWebView()
        initSwipeRefresh()
        closeCustomViewImgBtn?.setOnClickListener { hideCustomView() }
        observeViewStates()
    }

    private fun initWebView() {
        val webView = webView ?: return
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        webView.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                viewModel?.onPageStarted()
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                viewModel?.onPageFinished()
                swipeRefreshLayout?.isRefreshing = false
                this@BaseWebViewFragment.onPageFinished()
            }

            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                val url = request?.url?.toString() ?: return false
                return viewModel?.onUrlLoadingRequested(url) ?: false
            }
        }
        webView.webChromeClient = object : WebChromeClient() {
            override fun onShowCustomView(view: View?, callback: CustomViewCallback?) {
                showCustomView(view, callback)
            }

            override fun onHideCustomView() {
                hideCustomView()
            }
        }
    }

    private fun initSwipeRefresh() {
        swipeRefreshLayout?.setOnRefreshListener {
            viewModel?.onPullToRefresh()
            webView?.reload()
        }
    }

    private fun observeViewStates() {
        val viewModel = viewModel ?: return
        viewModel.webViewViewState.observe(viewLifecycleOwner) {
            onLoadingStateChanged(it.isLoading, false)
        }
        viewModel.webViewSingleEventViewState.observe(viewLifecycleOwner) {
            onWebViewSingleEvent(it.getContentIfNotHandled())
        }
        viewModel.uiViewState.observe(viewLifecycleOwner) {
            onUiViewStateChanged(it.getContentIfNotHandled())
        }
    }

    private fun onWebViewSingleEvent(event: WebViewSingleEventViewState?) {
        when (event) {
            is WebViewSingleEventViewState.Url -> webView?.loadUrl(event.url)
            is WebViewSingleEventViewState.NavigateToExternalOnScheme -> {
                context?.let { Navigator.openExternalUrl(it, event.navigationType.externalUrl, Navigator.FinishType.TYPE_FALSE) }
                if (event.performFinish) baseWebViewFragmentCallback?.onFinishRequest()
            }
            is WebViewSingleEventViewState.TopicRegistrationByScheme, null -> Unit
        }
    }

    /**
     * Navigation and finish requests go to the host activity when it takes them, otherwise they
     * are handled here.
     */
    private fun onUiViewStateChanged(uiViewState: SingleUiViewState?) {
        when (val type = uiViewState?.type) {
            is SingleUiViewStateType.Navigate -> {
                val callback = baseWebViewFragmentCallback
                val activity = activity
                if (callback != null) callback.onNavigation(type.navigationType, null)
                else if (activity is BaseActivity<*, *>) activity.handleNavigationType(type.navigationType)
            }
            is SingleUiViewStateType.Finish -> {
                baseWebViewFragmentCallback?.onFinishRequest() ?: activity?.finish()
            }
            else -> Unit
        }
    }

    private fun showCustomView(view: View?, callback: WebChromeClient.CustomViewCallback?) {
        val container = customViewContainer
        if (view == null || container == null) {
            callback?.onCustomViewHidden()
            return
        }
        customView = view
        customViewCallback = callback
        container.addView(view)
        container.visibility = View.VISIBLE
        closeCustomViewImgBtn?.visibility = View.VISIBLE
        webView?.visibility = View.GONE
        baseWebViewFragmentCallback?.onCustomViewVisibilityChanged(true)
    }

    /**
     * Scales the page's text to the item font size the user chose: NORMAL is 100%, each step up
     * or down adds or takes 15%.
     */
    fun setFontSize(fontSize: ApplicationUtil.Companion.ItemFontSize) {
        webView?.settings?.textZoom =
            100 + (fontSize.jsSize - ApplicationUtil.Companion.ItemFontSize.NORMAL.jsSize) * 15
    }

    fun hideCustomView() {
        val view = customView ?: return
        customViewContainer?.removeView(view)
        customViewContainer?.visibility = View.GONE
        closeCustomViewImgBtn?.visibility = View.GONE
        webView?.visibility = View.VISIBLE
        customViewCallback?.onCustomViewHidden()
        customView = null
        customViewCallback = null
        baseWebViewFragmentCallback?.onCustomViewVisibilityChanged(false)
    }

    /**
     * Back closes the custom view, then goes back in the page's history, and only then finishes.
     */
    override fun onBackPressed() {
        when {
            customView != null -> hideCustomView()
            webView?.canGoBack() == true -> webView?.goBack()
            else -> baseWebViewFragmentCallback?.onFinishRequest() ?: activity?.finish()
        }
    }
}
