/*
 * Shows one item's page in the web view provided by BaseWebViewFragment, configured from arguments
 * set by newInstance. The item and three flags are read from arguments on first use and cached,
 * then passed to the view model, whose view state LiveData replaces the cached item. The share
 * title and URL are built from that item. While loading, either a shimmer placeholder or a Lottie
 * loader is shown, chosen by the view model's shimmerFeatureFlag. The font size is applied when a
 * page finishes and again whenever a FontSizeChanged event arrives on the EventBus.
 */
package com.solledex.presentation.item

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ImageButton

import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.airbnb.lottie.LottieAnimationView
import com.solledex.R
import com.solledex.core.utils.ApplicationUtil
import com.solledex.core.utils.kotlin_extensions.logD
import com.solledex.core.utils.kotlin_extensions.logE
import com.solledex.data.entities.item.ItemDTO
import com.solledex.databinding.FragmentItemBinding
import com.solledex.presentation.common.mvvm.view.BaseWebViewFragment
import com.solledex.presentation.event_bus.BusEventType
import com.solledex.presentation.item.view_states.ItemViewState

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.qualifier.named

class ItemFragment : BaseWebViewFragment<ItemViewModel, FragmentItemBinding>(
    R.layout.fragment_item, FragmentItemBinding::bind
) {
    /**
     * The view model is resolved from Koin by the "item_vm" qualifier, not by type alone.
     */
    override val viewModel: ItemViewModel by viewModel(named("item_vm"))

    /**
     * A null here means the argument has not been read yet; the getters below fill these fields
     * lazily.
     */
    private var isFromSchemeOrPush: Boolean? = null
    private var personalNotification: Boolean? = null
    private var markAsViewed: Boolean? = null
    /**
     * This starts as the EXTRA_ITEM argument and is overwritten by each item from the view state,
     * so the share getters use the latest one.
     */
    private var itemDTO: ItemDTO? = null

    private lateinit var lottieAnimationView: LottieAnimationView

    companion object {
        const val EXTRA_ITEM = "item"
        const val EXTRA_IS_PERSONAL_NOTIFICATION = "is_personal_notification"
        const val EXTRA_MARK_AS_VIEWED = "mark_as_viewed"
        const val EXTRA_IS_FROM_SCHEME_OR_PUSH = "is_from_scheme_or_push"

        /**
         * The item goes into the bundle and is read back with getSerializable, so ItemDTO must be
         * serializable; markAsViewed defaults to false.
         */
        fun newInstance(item: ItemDTO, isFromSchemeOrPush: Boolean, personalNotification: Boolean, markAsViewed: Boolean = false): ItemFragment =
            ItemFragment().apply {
                arguments = bundleOf(
                    EXTRA_ITEM to item,
                    EXTRA_IS_PERSONAL_NOTIFICATION to personalNotification,
                    EXTRA_IS_FROM_SCHEME_OR_PUSH to isFromSchemeOrPush,
                    EXTRA_MARK_AS_VIEWED to markAsViewed
                )
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The bus is registered here and unregistered in onDestroy, so events can arrive while the
        // fragment has no view and binding is null.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override val customViewContainer: FrameLayout? get() = binding?.itemCustomViewContainer
    override val closeCustomViewImgBtn: ImageButton? get() = binding?.closeCustomViewImgBtn

    override val swipeRefreshLayout: SwipeRefreshLayout? get() = binding?.itemSwipeRefreshLayout
    override val webView: WebView? get() = binding?.itemWebView

    /**
     * With no arguments this returns null and tries again on the next call; once a value is found
     * it is cached.
     */
    private fun getItemDTO(): ItemDTO? {
        if (itemDTO == null) {
            arguments?.run {
                itemDTO = getSerializable(EXTRA_ITEM) as ItemDTO?
            }
        }
        return itemDTO
    }

    private fun isFromSchemeOrPush(): Boolean? {
        if (isFromSchemeOrPush == null) {
            arguments?.run {
                // A missing key yields false, which is non-null, so the arguments are read at most
                // once.
                isFromSchemeOrPush = getBoolean(EXTRA_IS_FROM_SCHEME_OR_PUSH, false)
            }
        }
        return isFromSchemeOrPush
    }

    private fun getPersonalNotification(): Boolean? {
        if (personalNotification == null) {
            arguments?.run {
                personalNotification = getBoolean(EXTRA_IS_PERSONAL_NOTIFICATION, false)
            }
        }
        return personalNotification
    }

    private fun getMarkAsViewed(): Boolean? {
        if (markAsViewed == null) {
            arguments?.run {
                markAsViewed = getBoolean(EXTRA_MARK_AS_VIEWED, false)
            }
        }
        return markAsViewed
    }

    override fun init() {
        super.init()

        observeViewStates()
        initButtons()
        initShimmerVisibilityByFeatureFlag()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.fragment_item, container, false).apply {
            lottieAnimationView = findViewById(R.id.loaderAnimation)
            // A dark theme gives a black background and the dark animation asset; otherwise it is
            // white with the regular asset.
            val theme = ApplicationUtil.isDarkTheme(inflater.context)
            val color = if (theme) Color.BLACK else Color.WHITE
            val animation =
                if (theme) "item_loader_dark.json" else "item_loader_regular.json"
            lottieAnimationView.setBackgroundColor(color)
            lottieAnimationView.setAnimation(animation)
            lottieAnimationView.playAnimation()
        }
    }

    private fun observeViewStates() {
        val viewStateObserver = Observer<ItemViewState> { viewState ->
            onItemViewStateChanged(viewState)
        }
        // Null flags become false. The swipe check is passed as a lambda, so the view model reads
        // isFromSwipe when it calls it, not now.
        viewModel.getItemViewState(
            getItemDTO(),
            getPersonalNotification() ?: false,
            isFromSchemeOrPush() ?: false,
            getMarkAsViewed() ?: false,
            { baseWebViewFragmentCallback?.isFromSwipe() ?: false },
            activity?.supportFragmentManager
        ).observe(viewLifecycleOwner, viewStateObserver)
    }

    private fun initButtons() = binding?.run {
        closeCustomViewImgBtn.setOnClickListener { hideCustomView() }
    }

    /**
     * With the flag on, only the shimmer is shown; with it off, only the Lottie loader is shown.
     */
    private fun initShimmerVisibilityByFeatureFlag() {
        val visible = viewModel.shimmerFeatureFlag
        binding?.itemShimmer?.shimmerItemContainer?.isVisible = visible
        if (visible) {
            binding?.loaderAnimation?.isVisible = false
        } else {
            binding?.loaderAnimation?.isVisible = true
        }
    }

    /**
     * Only loading drives the indicator; fromRemote is not used.
     */
    override fun onLoadingStateChanged(loading: Boolean, fromRemote: Boolean) {
        setShimmerVisibility(loading)
    }

    override val shareTitle: String? get() = getItemDTO()?.title

    override val shareUrl: String? get() {
        // The item's link URL comes first; the web view's current URL is used when the item or its
        // link is null.
        return getItemDTO()?.linkDTO?.url ?: webView?.url
    }

    override fun onPageFinished() {
        // The size is read from the view model after every finished page load.
        setFontSize(viewModel.itemFontSize)
    }

    private fun onItemViewStateChanged(viewState: ItemViewState?) {
        logD("onItemViewStateChanged -> viewState: $viewState")
        // A null view state is ignored and the current item is kept.
        viewState?.run {
            onItemReceived(item)
        }
    }

    private fun onItemReceived(item: ItemDTO?) {
        itemDTO = item
        updateProgressBarColor()
    }

    private fun updateProgressBarColor() {
        // An unparseable verticalColor is logged instead of thrown.
        try {
            Color.parseColor(getItemDTO()?.verticalColor)
        } catch (ex: Exception) {
            logE("updateProgressBarColor -> Error: ${ex.message}")
        }
    }

    private fun setShimmerVisibility(visible: Boolean) {
        logD("setShimmerVisibility -> visible: $visible")

        binding?.run {
            // The change is posted to the layout's message queue and runs later. By then binding
            // may be null, so every access inside is null-safe.
            itemActivityLayout.post {
                if (!viewModel.shimmerFeatureFlag) {
                    binding?.loaderAnimation?.isVisible = visible
                } else {
                    // The shimmer is not shown while a pull-to-refresh is in progress
                    val visibleState = visible && swipeRefreshLayout?.isRefreshing != true
                    val shimmerItemContainer = binding?.itemShimmer?.shimmerItemContainer
                    // The shimmer and the web view are kept mutually exclusive: one is shown while
                    // the other is hidden.
                    if (visibleState) {
                        shimmerItemContainer?.isVisible = true
                        shimmerItemContainer?.startShimmer()
                        shimmerItemContainer?.showShimmer(true)
                        webView?.isVisible = false
                    } else {
                        webView?.isVisible = true
                        shimmerItemContainer?.stopShimmer()
                        shimmerItemContainer?.hideShimmer()
                        shimmerItemContainer?.isVisible = false
                    }
                }
            }
        }
    }

    /**
     * Font size changes from the bus are applied directly to the current web view content.
     */
    @Subscribe
    fun onItemBusEvent(busEventType: BusEventType.Item) {
        when (busEventType) {
            is BusEventType.Item.FontSizeChanged -> {
                setFontSize(busEventType.newFontSize)
            }
        }
    }
}
