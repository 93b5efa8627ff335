package com.solledex.presentation.feed.fragment

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.ads.AdSize
import com.solledex.R
import com.solledex.core.utils.kotlin_extensions.logD
import com.solledex.data.entities.item.ItemDTO
import com.solledex.data.entities.navigation.LinkDTO
import com.solledex.presentation.common.mvvm.view.BaseFragment
import com.solledex.presentation.common.view_states.SingleUiViewState
import com.solledex.presentation.common.view_states.SingleUiViewStateType
import com.solledex.presentation.custom.widgets.news_flashes_layout.WallaNewsFlashesLayout
import com.solledex.presentation.custom.widgets.sticky_headers.StickyHeaderItemDecoration
import com.solledex.presentation.dialogs.errors.NewsErrorDialog
import com.solledex.presentation.feed.fragment.adapters.feed.FeedAdapter
import com.solledex.presentation.feed.fragment.adapters.navigation_items.FeedTopNavigationItemsAdapter
import com.solledex.presentation.feed.fragment.common.FeedDfpAdLoader
import com.solledex.presentation.feed.fragment.view_states.FeedFragmentSingleLiveEvent
import com.solledex.presentation.feed.fragment.view_states.FeedViewState
import com.solledex.presentation.usecases.ShowAndLoadNextInterstitialPresentationUseCase
import com.solledex.presentation.usecases.ShowSavedInterstitialPresentationUseCase
import com.solledex.utils.kotlin_extensions.showDialog
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.qualifier.named

/**
 * One feed, of a vertical or a category: the list of its items with pull to refresh, the
 * vertical's top navigation bar, the news flashes and the floating banner ad. Navigation and
 * finishing are handed to the host (FeedFragmentCallback); dialogs, the error dialog and
 * interstitials are shown here.
 */
class FeedFragment : BaseFragment<FeedFragmentViewModel, FeedFragmentBinding>(
    R.layout.fragment_feed,
    FeedFragmentBinding::bind
) {

    companion object {
        private const val EXTRA_FEED_TYPE = "feed_type"
        private const val EXTRA_START_SELECTED = "start_selected"

        fun newInstance(feedType: PresentationFeedType, startSelected: Boolean) = FeedFragment().apply {
            arguments = bundleOf(
                EXTRA_FEED_TYPE to feedType,
                EXTRA_START_SELECTED to startSelected
            )
        }
    }

    override val viewModel: FeedFragmentViewModel by viewModel(qualifier = named("feed_fragment_vm"))

    private val showAndLoadNextInterstitialPresentationUseCase: ShowAndLoadNextInterstitialPresentationUseCase by inject()
    private val showSavedInterstitialPresentationUseCase: ShowSavedInterstitialPresentationUseCase by inject()

    private var feedAdapter: FeedAdapter? = null
    private val topNavigationAdapter = FeedTopNavigationItemsAdapter()

    /**
     * Whether the floating banner has an ad to show; it is hidden while the feed scrolls.
     */
    private var floatingBannerLoaded = false

    private val callback: FeedFragmentCallback?
        get() = (parentFragment as? FeedFragmentCallback) ?: (activity as? FeedFragmentCallback)

    private val feedType: PresentationFeedType?
        get() = arguments?.getSerializable(EXTRA_FEED_TYPE) as? PresentationFeedType

    //region initialization

    override fun init() {
        initFeedList()
        initTopNavigation()
        initNewsFlashes()
        initObservers()

        viewModel.setPresentationFeedType(feedType)
        viewModel.setStartSelected(arguments?.getBoolean(EXTRA_START_SELECTED) ?: false)
    }

    private fun initFeedList() {
        val binding = binding ?: return
        val adapter = FeedAdapter(feedElectionsBannerClick = { viewModel.onElectionsBannerClick() })
        feedAdapter = adapter
        with(binding.feedRecyclerVw) {
            layoutManager = LinearLayoutManager(context)
            this.adapter = adapter
            addItemDecoration(StickyHeaderItemDecoration(adapter))
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    toggleFloatingBanner(newState != RecyclerView.SCROLL_STATE_IDLE)
                    if (newState == RecyclerView.SCROLL_STATE_IDLE && !recyclerView.canScrollVertically(1)) {
                        viewModel.onScrolledToEndOfList()
                    }
                }
            })
        }
        binding.feedSwipeRefreshLayout.setOnRefreshListener { viewModel.onPullToRefresh() }
    }

    private fun initTopNavigation() {
        binding?.feedTopNavigationRecyclerVw?.apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = topNavigationAdapter
        }
    }

    private fun initNewsFlashes() {
        val binding = binding ?: return
        binding.feedNewsFlashesLayout.init(
            newsFlashesInterval = viewModel.getNewsFlashesInterval(),
            lifecycleOwner = viewLifecycleOwner,
            callback = object : WallaNewsFlashesLayout.WallaNewsFlashesLayoutCallback {
                override fun onSeeAllClicked(seeAllLinkDTO: LinkDTO, isHeader: Boolean) {
                    viewModel.onNewsFlashesSeeAllClicked(seeAllLinkDTO, isHeader)
                }

                override fun onShareClicked(item: ItemDTO) {
                    viewModel.onNewsFlashesShareClicked(item)
                }

                override fun onStateChanged(newState: WallaNewsFlashesLayout.State) {
                    viewModel.onNewsFlashesLayoutStateChanged(newState)
                }
            }
        )
        binding.feedNewsFlashesLayout.setFeedRecyclerView(binding.feedRecyclerVw)
    }

    private fun initObservers() = with(viewModel) {
        getFeedViewState().observe(viewLifecycleOwner) { onFeedViewStateChanged(it) }
        getFeedFragmentSingleLiveEvent().observe(viewLifecycleOwner) {
            onFeedFragmentSingleLiveEvent(it.getContentIfNotHandled())
        }
        uiViewState.observe(viewLifecycleOwner) { onUiViewStateChanged(it.getContentIfNotHandled()) }
    }

    //endregion initialization

    //region lifecycle

    override fun onResume() {
        super.onResume()
        feedAdapter?.onLifeCycleResumed()
        if (feedType is PresentationFeedType.Vertical) viewModel.sendScreenView()
    }

    override fun onPause() {
        feedAdapter?.onLifeCyclePaused()
        super.onPause()
    }

    override fun onDestroyView() {
        feedAdapter?.onLifeCycleDestroyed()
        binding?.feedRecyclerVw?.adapter = null
        feedAdapter = null
        floatingBannerLoaded = false
        super.onDestroyView()
    }

    //endregion lifecycle

    //region view states

    private fun onFeedViewStateChanged(feedViewState: FeedViewState?) {
        val binding = binding ?: return
        feedViewState ?: return
        logD("onFeedViewStateChanged -> loading = ${feedViewState.isLoading}, items = ${feedViewState.feedItems.size}")

        binding.feedSwipeRefreshLayout.isRefreshing = feedViewState.isLoading

        feedAdapter?.apply {
            setServerTime(viewModel.getServerTimeDTO())
            updateItems(feedViewState.feedItems)
        }

        topNavigationAdapter.updateItems(feedViewState.feedTopNavigationItems)
        binding.feedTopNavigationRecyclerVw.isVisible = feedViewState.feedTopNavigationItems.isNotEmpty()
        feedViewState.feedTopNavigationColor
            ?.let { runCatching { Color.parseColor(it) }.getOrNull() }
            ?.let { binding.feedTopNavigationRecyclerVw.setBackgroundColor(it) }

        binding.feedNewsFlashesLayout.update(feedViewState.newsFlashes)
    }

    private fun onFeedFragmentSingleLiveEvent(event: FeedFragmentSingleLiveEvent?) {
        when (event) {
            is FeedFragmentSingleLiveEvent.ShowFloatingBanner -> showFloatingBanner(event)
            null -> {}
        }
    }

    private fun onUiViewStateChanged(uiViewState: SingleUiViewState?) {
        val type = uiViewState?.type ?: return
        logD("onUiViewStateChanged -> type: $type")
        when (type) {
            is SingleUiViewStateType.Navigate -> callback?.onFeedNavigation(type.navigationType)
            is SingleUiViewStateType.ShowDialog -> activity?.supportFragmentManager?.showDialog(type.dialogType)
            // Load errors: the error dialog, whose retry runs the message's action. One error
            // dialog at a time for the whole screen.
            is SingleUiViewStateType.ShowSnackBar -> activity?.supportFragmentManager?.let {
                NewsErrorDialog().showDialog(it, viewModel.isDarkTheme) { type.snackBarAction() }
            }
            SingleUiViewStateType.Finish -> callback?.onFeedFinishRequest()
            SingleUiViewStateType.Recreate -> callback?.onFeedRecreateRequest()
            is SingleUiViewStateType.ShowAndLoadNextInterstitial -> activity?.let {
                showAndLoadNextInterstitialPresentationUseCase.invoke(
                    ShowAndLoadNextInterstitialPresentationUseCase.Params(
                        activity = it,
                        adType = type.adType,
                        onCurrentAdClosed = type.onCurrentAdClosed,
                        interstitialAdListener = type.interstitialAdListener
                    )
                )
            }
            is SingleUiViewStateType.ShowSavedInterstitial -> activity?.let {
                showSavedInterstitialPresentationUseCase.invoke(
                    ShowSavedInterstitialPresentationUseCase.Params(
                        activity = it,
                        adType = type.adType,
                        onAdClosed = type.onAdClosed
                    )
                )
            }
            else -> {}
        }
    }

    //endregion view states

    //region floating banner

    private fun showFloatingBanner(event: FeedFragmentSingleLiveEvent.ShowFloatingBanner) {
        val container = binding?.feedFloatingBannerContainer ?: return
        container.removeAllViews()
        floatingBannerLoaded = false
        container.isVisible = false
        val adView = FeedDfpAdLoader.load(
            context = container.context,
            dfpAdDTO = event.dfpAdDTO,
            adSizes = arrayOf(AdSize.BANNER),
            onLoaded = {
                floatingBannerLoaded = true
                binding?.feedFloatingBannerContainer?.isVisible = true
            }
        )
        container.addView(
            adView,
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        )
    }

    /**
     * Hides the floating banner while the feed scrolls and shows it again, once it has an ad,
     * when the feed stops.
     */
    fun toggleFloatingBanner(isScrolling: Boolean) {
        binding?.feedFloatingBannerContainer?.visibility =
            if (floatingBannerLoaded && !isScrolling) View.VISIBLE else View.GONE
    }

    //endregion floating banner

    fun scrollToTop(smoothScroll: Boolean) {
        binding?.feedRecyclerVw?.scrollToTop(smoothScroll)
    }
}
