package com.solledex.presentation.web_view

import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ImageButton
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.solledex.R
import com.solledex.databinding.FragmentItemBinding
import com.solledex.presentation.common.mvvm.view.BaseWebViewFragment
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.qualifier.named

/**
 * The in-app web view page, in the item page's layout: loads its url, with the loader shown while
 * the page loads.
 */
class WebViewFragment : BaseWebViewFragment<WebViewViewModel, FragmentItemBinding>(
    R.layout.fragment_item, FragmentItemBinding::bind
) {
    companion object {
        private const val EXTRA_URL = "url"
        private const val EXTRA_TITLE = "title"

        fun newInstance(url: String, title: String?) = WebViewFragment().apply {
            arguments = bundleOf(EXTRA_URL to url, EXTRA_TITLE to title)
        }
    }

    override val viewModel: WebViewViewModel by viewModel(named("web_view_fragment_vm"))

    override val webView: WebView? get() = binding?.itemWebView
    override val closeCustomViewImgBtn: ImageButton? get() = binding?.closeCustomViewImgBtn
    override val customViewContainer: FrameLayout? get() = binding?.itemCustomViewContainer
    override val swipeRefreshLayout: SwipeRefreshLayout? get() = binding?.itemSwipeRefreshLayout
    override val shareTitle: String? get() = arguments?.getString(EXTRA_TITLE)
    override val shareUrl: String? get() = arguments?.getString(EXTRA_URL)

    override fun init() {
        super.init()
        shareUrl?.let { viewModel.onFragmentExtras(it, shareTitle) }
    }

    override fun onLoadingStateChanged(loading: Boolean, fromRemote: Boolean) {
        binding?.loaderAnimation?.isVisible = loading
    }

    override fun onPageFinished() {}
}
