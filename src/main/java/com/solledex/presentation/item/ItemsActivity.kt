/*
 * Shows a swipeable pager of item pages with a top item toolbar, a bottom navigation bar and
 * interstitial ads, all driven by ItemsViewModel. During init the toolbar, bottom bar and pager
 * are set up and the three LiveData streams are observed before the intent extras are handed to
 * the view model, so states it emits in response already have observers. Pager drags and page
 * selections flow to the view model, and it pushes back item lists, pager position and toolbar
 * state, and one-shot UI events such as navigation, dialogs and interstitials. Intent extras are
 * read lazily and cached in nullable fields. Bottom-bar buttons finish the activity with a result
 * position, and hosted fragments call back through BaseWebViewFragmentCallback.
 */
package com.solledex.presentation.item

import android.animation.ValueAnimator
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.os.bundleOf
import androidx.viewpager.widget.ViewPager
import com.chartbeat.androidsdk.Tracker
import com.google.android.material.behavior.HideBottomViewOnScrollBehavior
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.welredor.android.PageTracker
import com.solledex.R
import com.solledex.core.utils.ApplicationUtil
import com.solledex.core.utils.kotlin_extensions.logD
import com.solledex.data.entities.item.ItemDTO
import com.solledex.databinding.ActivityItemsBinding
import com.solledex.presentation.common.mvvm.view.BaseActivity
import com.solledex.presentation.common.mvvm.view.BaseActivityCallback
import com.solledex.presentation.common.mvvm.view.BaseWebViewFragmentCallback
import com.solledex.presentation.common.view_states.SingleUiViewState
import com.solledex.presentation.common.view_states.SingleUiViewStateType
import com.solledex.presentation.custom.widgets.toolbar_item.WallaItemToolbar
import com.solledex.presentation.custom.widgets.toolbar_item.WallaItemToolbarCallback
import com.solledex.presentation.dialogs.errors.NewsErrorDialog
import com.solledex.presentation.item.view_states.ItemsActivityPagerViewState
import com.solledex.presentation.item.view_states.ItemsActivityViewState
import com.solledex.presentation.navigation.NavigationType
import com.solledex.presentation.navigation.Navigator
import com.solledex.presentation.usecases.ShowAndLoadNextInterstitialPresentationUseCase
import com.solledex.presentation.usecases.ShowSavedInterstitialPresentationUseCase
import com.solledex.utils.kotlin_extensions.getDimension
import com.solledex.utils.kotlin_extensions.showDialog
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.qualifier.named

class ItemsActivity :
    BaseActivity<ItemsViewModel, ActivityItemsBinding>(ActivityItemsBinding::inflate),
    BaseWebViewFragmentCallback {

    companion object {
        private const val ITEMS_VIEW_PADDING = 10
        private const val ITEMS_VIEW_PAGER_MOTION_EVENT_BUFFER = 10
        private const val ITEMS_VIEW_PAGER_MOTION_EVENT_MIN_BUFFER = 1
        /**
         * Result extra key that closeForResult fills with the tapped bottom-bar index, 0 to 4.
         */
        const val RESULT_POSITION = "result_position"
    }

    /**
     * Stays null until initViewPager runs, so the safe call in onItemsViewStateChanged does
     * nothing before then.
     */
    private var adapterStatePagerAdapter: ItemsStatePagerAdapter? = null
    override val viewModel: ItemsViewModel by viewModel(named("items_vm"))
    /**
     * First filled from the intent extra, then replaced by each pager view state, so later readers
     * such as the back interstitial see the currently shown item rather than the one the activity
     * was opened with.
     */
    private var openedItemDTO: ItemDTO? = null
    /**
     * Null means the extra has not been read yet; after the first getter call it holds the extra's
     * value, or false if the intent or the extra is missing.
     */
    private var isFromSchemeOrPush: Boolean? = null
    private var personalNotification: Boolean? = null
    private var markAsViewed: Boolean? = null
    private var openedItemId: String? = null
    /**
     * Set only in onBackPressed and never cleared here, so every interstitial requested afterwards
     * is told the user pressed back.
     */
    private var isBackPressed: Boolean = false
    /**
     * Becomes true on the first drag and is not reset, so once the user has swiped, every later
     * page selection, even a programmatic one, is reported as swiped.
     */
    private var pagerSwiped: Boolean = false

    /**
     * Reads the extra once and caches it; later calls return the cached value even if the intent
     * changes.
     */
    private fun isFromSchemeOrPush(): Boolean {
        if (isFromSchemeOrPush == null)
            isFromSchemeOrPush = intent
                ?.getBooleanExtra("extra_is_from_scheme_or_push", false)
                ?: false
        return isFromSchemeOrPush ?: false
    }

    private fun getPersonalNotification(): Boolean {
        if (personalNotification == null)
            personalNotification =
                intent?.getBooleanExtra("extra_is_personal_notification", false)
                    ?: false
        return personalNotification ?: false
    }

    private fun getMarkAsViewed(): Boolean {
        if (markAsViewed == null)
            markAsViewed = intent?.getBooleanExtra("extra_mark_as_viewed", false)
                ?: false
        return markAsViewed ?: false
    }

    private fun getOpenedItemId(): String? {
        if (openedItemId == null)
            openedItemId = intent?.getStringExtra("extra_item_id")
        return openedItemId
    }

    private fun getOpenedItemDTO(): ItemDTO? {
        if (openedItemDTO == null)
            // A null extra stays null, but an extra of another type makes this cast throw a
            // ClassCastException.
            openedItemDTO = intent?.getSerializableExtra("extra_item") as ItemDTO?
        return openedItemDTO
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        isBackPressed = true
        // Back is routed through the back interstitial; the real back navigation runs inside the
        // lambda and is skipped entirely if no activityCallback has been registered.
        viewModel.showBackInterstitial(item = getOpenedItemDTO()) {
            activityCallback?.onBackPressed()
        }
    }

    /**
     * Closed in onStop when set.
     */
    var pageTrack: PageTracker? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs after super.onCreate and reads the opened item from the intent, so it reports the
        // item the screen was opened with.
        trackChartBeat()
    }

    override fun onStop() {
        pageTrack?.close()
        super.onStop()
    }

    private fun trackChartBeat() {
        Tracker.setAuthors(getOpenedItemDTO()?.writerName)
        Tracker.setSections(getOpenedItemDTO()?.verticalName)
        Tracker.trackView(
            this,
            getOpenedItemDTO()?.linkDTO?.url,
            getOpenedItemDTO()?.title
        )
    }

    override fun init() {
        super.init()
        initToolBar()
        initBottomBar()
        initViewPager()
        observeViewStates()
        handleIntentExtras()
    }

    private fun initBottomBar() {
        // Dark mode gives black bars with white icons, and light mode the reverse.
        if (viewModel.isDarkMode) {
            binding.itemsBottomBar.setBackgroundColor(getColor(R.color.black))
            binding.itemsBottomToolbar.setBackgroundColor(getColor(R.color.black))
        } else {
            binding.itemsBottomBar.setBackgroundColor(getColor(R.color.white))
            binding.itemsBottomToolbar.setBackgroundColor(getColor(R.color.white))
        }
        binding.itemsBottomToolbar.Initializer(
            if (viewModel.isDarkMode) R.color.white else R.color.black,
            viewModel.getBottomBarButtonsWithActions(
                onSmsClicked = { closeForResult(0) },
                onEmailClicked = { closeForResult(1) },
                onPageTabClicked = {
                    closeForResult(2)
                },
                onYouTubeClicked = { closeForResult(3) },
                onNewsClicked = { closeForResult(4) }
            )
        ).initialize()
        // Marks the first button, index 0, as selected.
        binding.itemsBottomToolbar.setItemSelected(0)
    }

    private fun closeForResult(position: Int) {
        val resultIntent = Intent()
        resultIntent.putExtra(RESULT_POSITION, position)
        setResult(Activity.RESULT_OK, resultIntent)
        finish()
    }


    private fun initToolBar() {
        // The vertical color is taken from the opened item only at setup time; later items recolor
        // the toolbar through onPagerViewStateChanged.
        binding.itemsToolBar.Initializer(
            shareButtonsVisible = true,
            saveButtonVisible = false,
            fontSize = viewModel.getItemFontSize(),
            verticalColor = getOpenedItemDTO()?.verticalColor,
            callback = object : WallaItemToolbarCallback {
                override fun onBackBtnClick() {
                    viewModel.onItemToolbarBackClicked()
                }

                override fun onToolbarLayoutClick() {

                }

                override fun onSaveBtnClick(save: Boolean) {
                    // Logs the star-icon click to Firebase before forwarding the save toggle.
                    Firebase.analytics.logEvent("article", bundleOf("click" to "star_icon"))
                    viewModel.onToolbarSaveClicked(save)
                }

                override fun onFacebookBtnClick() {
                    viewModel.onToolbarFacebookBtnClicked()
                }

                override fun onWhatsappBtnClick() {
                    viewModel.onToolbarWhatsappBtnClicked()
                }

                override fun onShareBtnClick() {
                    viewModel.onToolbarShareBtnClicked()
                }

                override fun onStateChanged(newState: WallaItemToolbar.State) {
                    viewModel.onToolbarStateChanged(newState)
                }

                override fun onFontSizeChanged(newFontSize: ApplicationUtil.Companion.ItemFontSize) {
                    viewModel.onToolbarFontSizeChanged(newFontSize)
                }
            }
        ).initialize()
    }

    private fun initViewPager() {
        // The adapter receives the intent flags once; they do not change when the pager moves to
        // other items.
        adapterStatePagerAdapter = ItemsStatePagerAdapter(
            fragmentActivity = this,
            isPersonalNotification = getPersonalNotification(),
            isFromSchemeOrPush = isFromSchemeOrPush(),
            markAsViewed = getMarkAsViewed()
        )
        binding.itemsViewPager.adapter = adapterStatePagerAdapter
        binding.itemsViewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageScrollStateChanged(state: Int) {
                // Only a user drag sets the flag, so setCurrentItem calls made before any drag
                // reach onPageSelected with pagerSwiped false.
                if (state == ViewPager.SCROLL_STATE_DRAGGING) pagerSwiped = true
            }

            override fun onPageSelected(position: Int) = viewModel.onPageSelected(position, pagerSwiped)
        })
    }

    private fun observeViewStates() {
        viewModel.itemsLiveData.observe(this) { onItemsViewStateChanged(it) }
        viewModel.itemsActivityPagerLiveData.observe(this) { onPagerViewStateChanged(it) }
        // getContentIfNotHandled can yield null, which falls through to the else branch of
        // onUiViewStateChanged and is ignored.
        viewModel.uiViewState.observe(this) { onUiViewStateChanged(it.getContentIfNotHandled()) }
    }

    private fun handleIntentExtras() {
        // Called last in init so the observers registered just before receive whatever state this
        // triggers.
        viewModel.handleIntentItemData(
            getPersonalNotification(),
            isFromSchemeOrPush(),
            getOpenedItemId(),
            getOpenedItemDTO()
        )
    }

    private fun onItemsViewStateChanged(viewState: ItemsActivityViewState) {
        logD(this, "onItemsViewStateChanged -> viewState: $viewState")
        val currentViewPosition = viewState.openedItemPosition
        val items = viewState.items
        // When updatePager is false the list is left alone and the pager is not moved.
        if (viewState.updatePager) {
            // Posting defers the work until the pager's queued messages run; the adapter is
            // refilled first and then the pager jumps without animation, so openedItemPosition 3
            // shows the fourth item of the new list.
            binding.itemsViewPager.post {
                adapterStatePagerAdapter?.updateItems(
                    items,
                    currentViewPosition
                )


                binding.itemsViewPager.setCurrentItem(currentViewPosition, false)
            }
        }
    }

    private fun onPagerViewStateChanged(viewState: ItemsActivityPagerViewState) {
        logD(this, "onPagerViewStateChanged -> viewState: $viewState")
        openedItemDTO = viewState.openedItemDTO
        // Moving only when the position differs avoids calling setCurrentItem for the page already
        // shown.
        if (binding.itemsViewPager.currentItem != viewState.pagerPosition) {
            binding.itemsViewPager.post {
                binding.itemsViewPager.setCurrentItem(viewState.pagerPosition, false)
            }
        }
        // A null toolbar color leaves the toolbar and status bar colors unchanged.
        viewState.toolbarColor?.let {
            binding.itemsToolBar.setColor(it, true)
            ApplicationUtil.setStatusBarColor(this, it, true)
        }
        binding.itemsToolBar.setSaveButtonActivated(viewState.activateSaveButton)
        binding.itemsProgressBar.visibility = if (viewState.isLoading) View.VISIBLE else View.GONE
    }

    private fun onUiViewStateChanged(uiViewState: SingleUiViewState?) {
        logD(this, "onUiViewStateChanged -> uiViewState: $uiViewState")
        when (val type = uiViewState?.type) {
            is SingleUiViewStateType.Navigate -> {
                handleNavigationType(type.navigationType, null)
            }
            is SingleUiViewStateType.ShowDialog -> {
                showDialog(supportFragmentManager, type.dialogType)
            }
            is SingleUiViewStateType.ShowSnackBar -> {
                // Snackbar events are shown as an error dialog whose button runs the snackbar's
                // primary action, if it has one.
                NewsErrorDialog().showDialog(supportFragmentManager, viewModel.isDarkMode) {
                    type.snackBarType.params.primaryButton?.onClick?.invoke()
                }
            }
            SingleUiViewStateType.Finish -> {
                // Finish goes through onBackPressed, so it also passes through the back
                // interstitial and sets isBackPressed.
                onBackPressed()
            }
            is SingleUiViewStateType.ShowAndLoadNextInterstitial -> {
                // isBackPressed is read at the moment the event arrives, telling the use case
                // whether this interstitial follows a back press.
                showAndLoadNextInterstitialPresentationUseCase(
                    ShowAndLoadNextInterstitialPresentationUseCase.Params(
                        host = this,
                        adType = type.adType,
                        screen = type.verticalParent,
                        onAdClosed = type.onCurrentAdClosed,
                        interstitialAdListener = type.interstitialAdListener,
                        isBackPressed = this.isBackPressed
                    )
                )
            }
            is SingleUiViewStateType.ShowSavedInterstitial -> {
                showSavedInterstitialPresentationUseCase(
                    ShowSavedInterstitialPresentationUseCase.Params(
                        activity = this,
                        adType = type.adType,
                        onAdClosed = type.onAdClosed
                    )
                )
            }
            else -> Unit
        }
    }

    /**
     * Each animation frame writes the interpolated value into the view's layout height and
     * reassigns the params to apply it, so a 0 to 200 run over 300 ms grows the view gradually.
     */
    fun animateHeight(view: View, startHeight: Int, endHeight: Int, duration: Long) {
        val animator = ValueAnimator.ofInt(startHeight, endHeight)
        animator.duration = duration
        animator.addUpdateListener { animation: ValueAnimator ->
            val value = animation.animatedValue as Int
            val layoutParams = view.layoutParams
            layoutParams.height = value
            view.layoutParams = layoutParams
        }
        animator.start()
    }

    @Suppress("UNCHECKED_CAST")
    fun slideUpBottomBar() {
        // If the bottom bar has no HideBottomViewOnScrollBehavior the slide is skipped, but the
        // pager padding is still changed.
        val params = binding.itemsBottomBar.layoutParams as? CoordinatorLayout.LayoutParams
        val behavior = params?.behavior as? HideBottomViewOnScrollBehavior<View>
        behavior?.slideUp(binding.itemsBottomBar)
        // Padding goes from 0 to the bottom bar height with 0L as the last argument, so the pager
        // content is not covered by the revealed bar.
        animatePadding(
            binding.itemsViewPager,
            0,
            getDimension(R.dimen.bottom_bar_height), 0L
        )
    }

    @Suppress("UNCHECKED_CAST")
    fun slideDownBottomBar() {
        val params = binding.itemsBottomBar.layoutParams as? CoordinatorLayout.LayoutParams
        val behavior = params?.behavior as? HideBottomViewOnScrollBehavior<View>
        // Mirrors slideUpBottomBar: hides the bar, then takes the pager padding from the bottom
        // bar height back to 0.
        behavior?.slideDown(binding.itemsBottomBar)
        animatePadding(
            binding.itemsViewPager,
            getDimension(R.dimen.bottom_bar_height), 0, 0L
        )
    }

    /*****************************| Base Web view Fragment Callbacks  Start  |********************************/

    override fun setBaseActivityCallBack(callback: BaseActivityCallback) {
        // onBackPressed uses this callback for the actual back navigation.
        activityCallback = callback
    }

    override fun onNavigation(navigationType: NavigationType, finishType: Navigator.FinishType?) {
        // General types go straight to Navigator, with TYPE_FALSE used when no finish type is
        // given; all other types go to handleNavigationType.
        if (navigationType is NavigationType.General)
            Navigator.navByGeneralNavigationType(
                this,
                null,
                navigationType,
                finishType ?: Navigator.FinishType.TYPE_FALSE
            )
        else
            handleNavigationType(navigationType, null)
    }

    override fun onFinishRequest() {
        finish()
    }

    /**
     * Reports whether the user has dragged the pager at any point since the screen opened, not
     * only for the current page.
     */
    override fun isFromSwipe(): Boolean = pagerSwiped

    override fun onCustomViewVisibilityChanged(shown: Boolean) {
        // The toolbar is hidden while a fragment's custom view is shown and reappears when it
        // closes.
        binding.itemsToolBar.visibility = if (shown) View.GONE else View.VISIBLE
    }

    /*****************************| Base Web view Fragment Callbacks  End  |**********************************/
}
