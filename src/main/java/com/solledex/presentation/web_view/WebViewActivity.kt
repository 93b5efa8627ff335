package com.solledex.presentation.web_view

import com.solledex.R
import com.solledex.databinding.ActivityWebViewBinding
import com.solledex.presentation.common.mvvm.view.BaseActivity
import com.solledex.presentation.common.mvvm.view.BaseActivityCallback
import com.solledex.presentation.common.mvvm.view.BaseWebViewFragmentCallback
import com.solledex.presentation.common.view_states.SingleUiViewStateType
import com.solledex.presentation.navigation.NavigationType
import com.solledex.presentation.navigation.Navigator
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.qualifier.named

/**
 * Hosts the in-app web view page (WebViewFragment) of the url it is opened with; back goes back
 * in the page first.
 */
class WebViewActivity : BaseActivity<WebViewActivityViewModel, ActivityWebViewBinding>(ActivityWebViewBinding::inflate),
    BaseWebViewFragmentCallback {

    override val viewModel: WebViewActivityViewModel by viewModel(named("web_view_activity_vm"))

    override fun init() {
        viewModel.uiViewState.observe(this) {
            if (it.getContentIfNotHandled()?.type == SingleUiViewStateType.Finish) finish()
        }
        // The page is added once; a recreated screen keeps the one it restored.
        val url = intent.getStringExtra(Navigator.EXTRA_WEB_VIEW_URL) ?: return finish()
        if (supportFragmentManager.findFragmentById(R.id.webViewActivityLayout) == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.webViewActivityLayout, WebViewFragment.newInstance(url, null))
                .commitNowAllowingStateLoss()
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        activityCallback?.onBackPressed() ?: viewModel.onCloseClicked()
    }

    override fun setBaseActivityCallBack(callback: BaseActivityCallback) {
        activityCallback = callback
    }

    override fun onNavigation(navigationType: NavigationType, finishType: Navigator.FinishType?) =
        handleNavigationType(navigationType)

    override fun onFinishRequest() = viewModel.onCloseClicked()

    override fun isFromSwipe(): Boolean = false

    override fun onCustomViewVisibilityChanged(shown: Boolean) {}
}
