package com.solledex.presentation.feed.activity

import com.solledex.R
import com.solledex.core.utils.ApplicationUtil
import com.solledex.core.utils.kotlin_extensions.logD
import com.solledex.databinding.ActivityFeedBinding
import com.solledex.presentation.common.mvvm.view.BaseActivity
import com.solledex.presentation.common.view_states.SingleUiViewState
import com.solledex.presentation.common.view_states.SingleUiViewStateType
import com.solledex.presentation.custom.widgets.toolbar.WallaToolbar
import com.solledex.presentation.custom.widgets.toolbar.WallaToolbarCallback
import com.solledex.presentation.dialogs.errors.NewsErrorDialog
import com.solledex.presentation.feed.fragment.FeedFragment
import com.solledex.presentation.feed.fragment.FeedFragmentCallback
import com.solledex.presentation.navigation.NavigationType
import com.solledex.presentation.navigation.Navigator
import com.solledex.utils.kotlin_extensions.showDialog
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.qualifier.named

/**
 * A category's or vertical's feed in a screen of its own: a toolbar with the feed's title and a
 * back button over the feed.
 */
class FeedActivity : BaseActivity<FeedActivityViewModel, ActivityFeedBinding>(ActivityFeedBinding::inflate),
    FeedFragmentCallback {

    override val viewModel: FeedActivityViewModel by viewModel(named("feed_activity_vm"))

    override fun init() {
        initToolbar()
        initObservers()
        viewModel.setNavigationType(
            intent.getSerializableExtra(Navigator.EXTRA_FEED_ACTIVITY_NAV_TYPE) as? NavigationType.General.Feed
        )
    }

    private fun initToolbar() {
        binding.feedToolbar.Initializer(
            titleType = WallaToolbar.TitleType.TEXT,
            leftBtnImage = R.drawable.svg_back_arrow,
            callback = object : WallaToolbarCallback {
                override fun onTitleClick() {
                    supportFragmentManager.fragments.filterIsInstance<FeedFragment>().firstOrNull()?.scrollToTop(true)
                }

                override fun onRightBtnClick() {}

                override fun onLeftBtnClick() {
                    viewModel.onBackClicked()
                }

                override fun onToolbarLayoutClick() {}
            }
        ).initialize()
    }

    private fun initObservers() = with(viewModel) {
        getFeedActivityViewState().observe(this@FeedActivity) { onFeedActivityViewStateChanged(it) }
        uiViewState.observe(this@FeedActivity) { onUiViewStateChanged(it.getContentIfNotHandled()) }
    }

    private fun onFeedActivityViewStateChanged(viewState: FeedActivityViewState?) {
        viewState ?: return
        logD("onFeedActivityViewStateChanged -> title = ${viewState.title}")
        binding.feedToolbar.setTitle(WallaToolbar.TitleType.TEXT, titleText = viewState.title)
        binding.feedToolbar.setColor(color = viewState.color, animate = false)
        // The feed is added once; a recreated screen keeps the one it restored.
        if (supportFragmentManager.findFragmentById(R.id.feedFragmentContainer) == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.feedFragmentContainer, FeedFragment.newInstance(viewState.feedType, true))
                .commitNowAllowingStateLoss()
        }
    }

    private fun onUiViewStateChanged(uiViewState: SingleUiViewState?) {
        when (val type = uiViewState?.type ?: return) {
            is SingleUiViewStateType.Navigate -> handleNavigationType(type.navigationType)
            is SingleUiViewStateType.ShowDialog -> supportFragmentManager.showDialog(type.dialogType)
            is SingleUiViewStateType.ShowSnackBar ->
                NewsErrorDialog().showDialog(supportFragmentManager, ApplicationUtil.isDarkTheme(this)) { type.snackBarAction() }
            SingleUiViewStateType.Finish -> finish()
            SingleUiViewStateType.Recreate -> recreate()
            else -> {}
        }
    }

    // FeedFragmentCallback implementation

    override fun onFeedNavigation(navigationType: NavigationType) {
        handleNavigationType(navigationType)
    }

    override fun onFeedFinishRequest() {
        finish()
    }

    override fun onFeedRecreateRequest() {
        recreate()
    }
}
