/*
 * Shows a scrolling list of news flashes whose refresh spinner, list contents and scroll jumps are
 * all driven by a view model that Koin resolves by a name qualifier. init runs its steps in a
 * fixed order: it passes a launch flag from the intent to the view model, sets up the toolbar and
 * refresh gesture, builds the list and its adapter, and then starts observing. User input flows
 * back to the view model through the refresh gesture, while toolbar taps act on the list directly.
 * State returns through three observed streams, two of which carry wrapped events that are
 * unpacked before use.
 */
package com.solledex.presentation.news_flashes

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.solledex.R
import com.solledex.core.utils.ApplicationUtil
import com.solledex.core.utils.kotlin_extensions.logD
import com.solledex.databinding.ActivityNewsFlashesBinding
import com.solledex.presentation.common.mvvm.view.BaseActivity
import com.solledex.presentation.custom.ItemSpacingDecoration
import com.solledex.presentation.custom.widgets.toolbar.WallaToolbar
import com.solledex.presentation.custom.widgets.toolbar.WallaToolbarCallback
import com.solledex.presentation.news_flashes.adapters.NewsFlashesAdapter
import com.solledex.presentation.news_flashes.view_states.NewsFlashesSingleViewStateEvent
import com.solledex.presentation.common.view_states.SingleUiViewState
import com.solledex.presentation.news_flashes.view_states.NewsFlashesSingleEventViewState
import com.solledex.presentation.news_flashes.view_states.NewsFlashesViewState
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.qualifier.named

class NewsFlashesActivity : BaseActivity<NewsFlashesViewModel, ActivityNewsFlashesBinding>(
    ActivityNewsFlashesBinding::inflate
) {
    /**
     * Koin looks the view model up under the "news_flashes_vm" qualifier, so it must be registered
     * under that same name.
     */
    override val viewModel by viewModel<NewsFlashesViewModel>(
        qualifier = named(name = "news_flashes_vm")
    )

    /**
     * Stays null until initList creates it, and the safe call in onNewsFlashesViewStateChanged
     * skips updates while it is null.
     */
    private var adapter: NewsFlashesAdapter? = null

    override fun init() {
        super.init()

        initIntentExtras()
        initToolbar()
        initPullToRefresh()
        initList()
        // Observing comes last, so the adapter and refresh layout already exist when states start
        // being applied.
        observeViewStates()
    }

    private fun initIntentExtras() {
        // If the extra is missing, the flag defaults to false.
        val isFromSchemeOrPush = intent.getBooleanExtra(
            "extra_is_from_scheme_or_push", false
        )

        viewModel.handleIntentExtras(isFromSchemeOrPush)
    }

    private fun initToolbar() {
        ApplicationUtil.setStatusBarColor(this, R.color.news_blue, true)

        binding.newsFlashesToolbar.Initializer(
            backgroundColor = R.color.news_blue,
            titleType = WallaToolbar.TitleType.TEXT,
            title = R.string.news_flashes_title,
            closeBtnDrawable = R.drawable.arrow_right,
            toolbarCallback = object : WallaToolbarCallback {
                // The left button does nothing, the right button closes the screen, and tapping
                // the title or the toolbar smooth-scrolls the list to the top.
                override fun onLeftBtnClick() {}
                override fun onRightBtnClick() = finish()
                override fun onTitleClick() = scrollToTop(smoothScroll = true)
                override fun onToolbarLayoutClick() = scrollToTop(smoothScroll = true)
            }
        ).initialize()
    }

    private fun initPullToRefresh() = binding.run {
        newsFlashesSwipeRefreshLayout.setSize(SwipeRefreshLayout.DEFAULT)
        newsFlashesSwipeRefreshLayout.setProgressBackgroundColorSchemeResource(R.color.systemBackground)
        // SwipeRefreshLayout takes this distance in pixels.
        newsFlashesSwipeRefreshLayout.setSlingshotDistance(250)

        newsFlashesSwipeRefreshLayout.setColorSchemeColors(
            ContextCompat.getColor(
                this@NewsFlashesActivity,
                R.color.systemBlue
            ),
            ContextCompat.getColor(
                this@NewsFlashesActivity,
                R.color.systemText
            )
        )

        newsFlashesSwipeRefreshLayout.setOnRefreshListener {
            // The spinner is not stopped here; it keeps showing until a view state with isLoading
            // false reaches updateLoadingState.
            viewModel.onPullToRefresh()
        }
    }

    private fun initList() = binding.run {
        newsFlashesRecyclerView.run {
            layoutManager = LinearLayoutManager(this@NewsFlashesActivity)

            addItemDecoration(
                ItemSpacingDecoration(
                    verticalSpacing = resources.getDimension(
                        R.dimen.news_flashes_item_vertical_spacing
                    ).toInt(),
                    horizontalSpacing = resources.getDimension(
                        R.dimen.news_flashes_item_horizontal_spacing
                    ).toInt()
                )
            )

            // Inside RecyclerView.run, a bare adapter means the RecyclerView property, so the
            // activity field has to be qualified. The activity keeps its own reference so it can
            // call update later.
            this@NewsFlashesActivity.adapter = NewsFlashesAdapter()
            adapter = this@NewsFlashesActivity.adapter
        }
    }

    private fun observeViewStates() {
        viewModel.newsFlashesViewState.observe(this) {
            onNewsFlashesViewStateChanged(viewState = it)
        }

        viewModel.newsFlashesSingleEventViewState.observe(this) { singleViewState ->
            onNewsFlashesSingleViewStateEvent(viewState = singleViewState.getContentIfNotHandled())
        }

        viewModel.uiViewState.observe(this) {
            onUiViewStateChanged(viewState = it.getContentIfNotHandled())
        }
    }

    private fun onNewsFlashesViewStateChanged(
        viewState: NewsFlashesViewState?
    ) {
        logD("onNewsFlashesViewStateChanged -> viewState: $viewState")

        // A null state is ignored, so neither the spinner nor the list changes.
        viewState?.let {
            updateLoadingState(it.isLoading)
            adapter?.update(it.newsFlashes)
        }
    }

    private fun onNewsFlashesSingleViewStateEvent(
        viewState: NewsFlashesSingleEventViewState?
    ) {
        logD("onNewsFlashesSingleViewStateEvent -> viewState: $viewState")

        viewState?.run {
            event?.let {
                // ScrollToPosition is the only event handled, and it smooth-scrolls the list to
                // the position it carries.
                when (it) {
                    is NewsFlashesSingleViewStateEvent.ScrollToPosition -> {
                        binding.newsFlashesRecyclerView.smoothScrollToPosition(it.position)
                    }
                }
            }
        }
    }

    private fun updateLoadingState(isLoading: Boolean) {
        logD("updateLoadingState -> isLoading: $isLoading")

        // This one flag both shows and hides the spinner, including the one started by the pull
        // gesture.
        binding.newsFlashesSwipeRefreshLayout.isRefreshing = isLoading
    }

    private fun onUiViewStateChanged(viewState: SingleUiViewState?) {
        // UI view states are only logged here, and nothing on screen reacts to them.
        logD("onUiViewStateChanged -> viewState: $viewState")
    }

    /**
     * Public, so it can be called from outside the activity as well as from the toolbar taps,
     * which pass smoothScroll as true.
     */
    fun scrollToTop(smoothScroll: Boolean) {
        logD("scrollToTop -> smoothScroll: $smoothScroll")

        binding.newsFlashesRecyclerView.scrollToTop(smoothScroll)
    }
}
