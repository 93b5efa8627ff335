/*
 * Shows a list of news flashes as a ticker inside a bottom sheet that can be expanded to read the
 * current item. The host calls init() first, then setFeedRecyclerView() and update(). Each new
 * feed resets the index, shows the first item and starts an Rx interval that cycles the items.
 * Bottom-sheet state callbacks keep isExpanded, auto-scrolling, background clickability and the
 * host callback in step. Feed scrolling hides or shows the ticker, and the host lifecycle starts,
 * stops and disposes the interval.
 */
package com.solledex.presentation.custom.widgets.news_flashes_layout

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.Group
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.solledex.R
import com.solledex.core.rx.RxUtils
import com.solledex.core.utils.DateAndTimeUtil
import com.solledex.core.utils.kotlin_extensions.logD
import com.solledex.core.utils.kotlin_extensions.logE
import com.solledex.data.entities.feed.FeedNewsFlashesDTO
import com.solledex.data.entities.item.ItemDTO
import com.solledex.data.entities.navigation.LinkDTO
import com.solledex.databinding.LayoutWallaNewsFlashesBinding
import com.solledex.presentation.event_bus.BusEventType
import com.solledex.presentation.event_bus.BusEventsPublisher
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import java.util.concurrent.TimeUnit

class WallaNewsFlashesLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CoordinatorLayout(context, attrs, defStyleAttr) {

    companion object {
        // -----------------------------------------------------------------------------------------------------------------
        // Static Members
        // -----------------------------------------------------------------------------------------------------------------

        // Defaults
        private const val SHOW_MARKETING_CONTENT_DEFAULT_VALUE = true

        // Timings
        private const val AUTO_SCROLLING_INTERVAL = 5L
        /**
         * Used only by hideTicker(); showTicker() uses a fixed 500 ms instead.
         */
        private const val SHOW_HIDE_DURATION = 1000L

        // Thresholds
        private const val SCROLL_DOWN_THRESHOLD = 2
        /**
         * Feed scroll deltas from -2 to 2 px are ignored, so small jitter neither hides nor shows
         * the ticker.
         */
        private const val SCROLL_UP_THRESHOLD = -2
    }

    // -----------------------------------------------------------------------------------------------------------------
    // Members
    // -----------------------------------------------------------------------------------------------------------------

    private val binding = LayoutWallaNewsFlashesBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Set in initBottomSheet(); null until init() runs, so expand() and collapse() do nothing
     * before that.
     */
    private var bottomSheetBehavior: BottomSheetBehavior<View>? = null
    private var callback: WallaNewsFlashesLayoutCallback? = null
    private var lifecycleOwner: LifecycleOwner? = null
    /**
     * Holds only the interval subscription added by startAutoScrolling(). It is cleared rather
     * than disposed, so auto-scrolling can start again afterwards.
     */
    private var compositeDisposable: CompositeDisposable = CompositeDisposable()

    /**
     * Seconds between automatic advances; stays 5 unless init() gets a non-null, non-zero value.
     */
    private var newsFlashesInterval: Long = AUTO_SCROLLING_INTERVAL
    /**
     * Written by onCurrentStateChanged() from the bottom-sheet callback, not by setState().
     */
    private var currentState: State = State.STATE_COLLAPSED
    private var newsFlashesDTO: FeedNewsFlashesDTO? = null
    /**
     * Index into newsFlashesDTO.items of the item on screen; shared by the animation and share
     * handlers.
     */
    private var currentNewsFlashIndex: Int = 0

    private var initialized: Boolean = false
    /**
     * False while the ticker is slid off screen by hideTicker(); startAutoScrolling() refuses to
     * run until it is true again.
     */
    private var shown: Boolean = true
    /**
     * Guards against a second interval running alongside the first.
     */
    private var autoScrolling: Boolean = false
    /**
     * Updated only when the bottom sheet reports a settled expanded or collapsed state, not when a
     * change is requested.
     */
    var isExpanded: Boolean = false
        private set

    // -----------------------------------------------------------------------------------------------------------------
    // Public Methods
    // -----------------------------------------------------------------------------------------------------------------

    fun init(
        newsFlashesInterval: Long?,
        lifecycleOwner: LifecycleOwner,
        callback: WallaNewsFlashesLayoutCallback
    ) {
        logD(message = "init")
        // Null or 0 keeps the default interval. For example, init(null, …) cycles every 5 s, and
        // init(8, …) cycles every 8 s.
        if (newsFlashesInterval != null && newsFlashesInterval != 0L) {
            this.newsFlashesInterval = newsFlashesInterval
        }
        this.lifecycleOwner = lifecycleOwner
        this.callback = callback
        initLifecycleObserver()
        initButtons()
        initTextSwitchers()
        initBottomSheet()
        // Must run after initButtons(). Setting the root click listener there makes this layout
        // clickable, and this call turns that off again while the sheet is collapsed.
        toggleBackgroundFocusability(false)
        initialized = true
    }

    fun setFeedRecyclerView(feedRecyclerView: RecyclerView) {
        logD(message = "setFeedRecyclerView")
        feedRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Starting to drag the feed while the sheet is expanded collapses it.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING && isExpanded) {
                    collapse()
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Scrolling the feed down hides the ticker, and scrolling up shows it again.
                if (dy > SCROLL_DOWN_THRESHOLD) {
                    hideTicker()
                } else if (dy < SCROLL_UP_THRESHOLD) {
                    showTicker()
                }
            }
        })
    }

    fun update(newsFlashes: FeedNewsFlashesDTO?) {
        logD(message = "update -> newsFlashes size: ${newsFlashes?.items?.size}")
        newsFlashes?.let {
            // Comparison uses the DTO's equals(). An equal feed keeps the current index and
            // interval, while a different one restarts from item 0.
            if (newsFlashes != newsFlashesDTO) {
                newsFlashesDTO = it
                currentNewsFlashIndex = 0
                startNewsFlashes()
            }
            // If the layout was passed with null newsFlashes, hide it:
        } ?: toggleVisibility(visible = false)
    }

    /**
     * Requests a state change only. isExpanded and the callback update later, when the bottom
     * sheet settles.
     */
    fun setState(state: State) {
        when (state) {
            State.STATE_COLLAPSED -> collapse()
            State.STATE_EXPANDED -> expand()
        }
    }

    // -----------------------------------------------------------------------------------------------------------------
    // Private Methods
    // -----------------------------------------------------------------------------------------------------------------

    // Init Methods

    private fun initLifecycleObserver() {
        // Auto-scrolling follows the host lifecycle: it starts on ON_START, stops on ON_STOP and
        // is cleared on ON_DESTROY.
        lifecycleOwner?.lifecycle?.addObserver(object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                when (event) {
                    Lifecycle.Event.ON_CREATE -> {
                        logD(message = "Lifecycle.Event.ON_CREATE")
                    }
                    Lifecycle.Event.ON_START -> {
                        logD(message = "Lifecycle.Event.ON_START")
                        startAutoScrolling()
                    }
                    Lifecycle.Event.ON_RESUME -> {
                        logD(message = "Lifecycle.Event.ON_RESUME")
                    }
                    Lifecycle.Event.ON_PAUSE -> {
                        logD(message = "Lifecycle.Event.ON_PAUSE")
                    }
                    Lifecycle.Event.ON_STOP -> {
                        logD(message = "Lifecycle.Event.ON_STOP")
                        stopAutoScrolling()
                    }
                    Lifecycle.Event.ON_DESTROY -> {
                        logD(message = "Lifecycle.Event.ON_DESTROY")
                        dispose()
                    }
                    Lifecycle.Event.ON_ANY -> {
                        logD(message = "Lifecycle.Event.ON_ANY")
                    }
                }
            }
        })
    }

    /**
     * Inside with(binding), setOnClickListener and findViewById resolve to this layout. The root
     * listener therefore collapses the sheet when the background overlay is tapped.
     */
    private fun initButtons() = with(binding) {
        setOnClickListener {
            collapse()
        }
        // Every view referenced by the header click group toggles the sheet.
        wallaNewsFlashesLayout.findViewById<View>(R.id.wallaNewsFlashesHeader)
            .findViewById<Group>(R.id.wallaNewsFlashesHeaderClickGroup).referencedIds.forEach {
                findViewById<View>(it).setOnClickListener {
                    if (!isExpanded) expand() else collapse()
                }
            }
        wallaNewsFlashesHeader.wallaNewsFlashesHeaderExpandedImgVw.setOnClickListener {
            collapse()
        }
        wallaNewsFlashesBody.wallaNewsFlashesBodyShareImgVw.setOnClickListener {
            onShareClicked()
        }
        wallaNewsFlashesHeader.wallaNewsFlashesHeaderSeeAllTxtVw.setOnClickListener {
            onSeeAllClicked(isHeader = true)
        }
        // Body "see all" views report isHeader = false, while the header text reports true.
        wallaNewsFlashesBody.wallaNewsFlashesBodySeeAllClickGroup.referencedIds.forEach {
            findViewById<View>(it).setOnClickListener {
                onSeeAllClicked(isHeader = false)
            }
        }
    }

    /**
     * setText() on these switchers animates the old text out upward and the new text in from the
     * bottom.
     */
    private fun initTextSwitchers(): Unit = with(binding) {
        wallaNewsFlashesHeader.wallaNewsFlashesHeaderTimeTxtSwitcher.apply {
            setInAnimation(this@WallaNewsFlashesLayout.context, R.anim.slide_in_bottom)
            setOutAnimation(this@WallaNewsFlashesLayout.context, R.anim.slide_out_top)
        }
        wallaNewsFlashesHeader.wallaNewsFlashesHeaderTitleTxtSwitcher.apply {
            setInAnimation(this@WallaNewsFlashesLayout.context, R.anim.slide_in_bottom)
            setOutAnimation(this@WallaNewsFlashesLayout.context, R.anim.slide_out_top)
        }
    }

    private fun initBottomSheet(): Unit = with(binding) {
        bottomSheetBehavior = BottomSheetBehavior.from<View>(this.wallaNewsFlashesLayout).apply {
            // Keeps the sheet's layout from being adjusted for system gesture insets.
            setGestureInsetBottomIgnored(true)
        }
        bottomSheetBehavior?.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                when (newState) {
                    // Settling collapsed restarts cycling, which starts only if the ticker is
                    // shown. It also makes the background pass touches through again and
                    // re-enables view pager scrolling.
                    BottomSheetBehavior.STATE_COLLAPSED -> {
                        isExpanded = false
                        startAutoScrolling()
                        toggleBackgroundFocusability(false)
                        onCurrentStateChanged(State.STATE_COLLAPSED)
                        BusEventsPublisher.publishEvent(BusEventType.MainActivity.ViewPagerScrollingEnabled(isEnabled = true))
                    }
                    // Settling expanded stops cycling so the open item stays put, and makes the
                    // background catch taps.
                    BottomSheetBehavior.STATE_EXPANDED -> {
                        isExpanded = true
                        stopAutoScrolling()
                        toggleBackgroundFocusability(true)
                        onCurrentStateChanged(State.STATE_EXPANDED)
                        BusEventsPublisher.publishEvent(BusEventType.MainActivity.ViewPagerScrollingEnabled(isEnabled = true))
                    }
                    // While the sheet is dragged, view pager scrolling is turned off so the drag
                    // isn't taken as a page swipe.
                    BottomSheetBehavior.STATE_DRAGGING -> {
                        BusEventsPublisher.publishEvent(BusEventType.MainActivity.ViewPagerScrollingEnabled(isEnabled = false))
                    }
                }
            }

            // slideOffset runs from 0 when collapsed to 1 when expanded. At 0.5, for example, the
            // collapse icon and overlay are half opaque. The icon is hidden once the offset is 0
            // or less.
            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                wallaNewsFlashesHeader.wallaNewsFlashesHeaderExpandedImgVw.apply {
                    alpha = slideOffset
                    isVisible = slideOffset > 0.0f
                }
                wallaNewsFlashesBackgroundOverlay.apply {
                    alpha = slideOffset
                }
            }
        })
    }

    // Helper Methods

    private fun showTicker() {
        logD(message = "show")
        // Repeated calls are ignored. Cycling is restarted before the 500 ms slide back up.
        if (shown) return
        shown = true
        startAutoScrolling()
        animate()
            .setDuration(500L)
            .translationY(0f)
            .alpha(1f)
            .start()
    }

    private fun hideTicker() {
        logD(message = "hide")
        // Slides the layout down by its own height while fading it out.
        if (!shown) return
        shown = false
        animate()
            .setDuration(SHOW_HIDE_DURATION)
            .translationY(height.toFloat())
            .alpha(0f)
            .withEndAction {
                // Once hidden, the sheet is forced collapsed. The collapsed callback then calls
                // startAutoScrolling(), which does nothing because shown is already false.
                bottomSheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
            }
            .start()
    }

    private fun expand() {
        logD(message = "expand")
        // Skips the request when already expanded. The flag changes only when the sheet settles,
        // so a second call made mid-animation still goes through.
        if (isExpanded) return
        bottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
    }

    private fun collapse() {
        logD(message = "collapse")
        if (!isExpanded) return
        bottomSheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
    }

    private fun toggleVisibility(visible: Boolean) {
        logD(message = "toggleVisibility -> visible: $visible")
        visibility = if (visible) {
            // Resets the offset and alpha that hideTicker() may have left, so a re-shown layout is
            // not invisible.
            translationY = 0f
            alpha = 1f
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    private fun toggleBackgroundFocusability(focusable: Boolean) {
        logD(message = "toggleBackgroundFocusability -> focusable: $focusable")
        // The root becomes clickable only while expanded. While collapsed, touches outside the
        // sheet reach the feed below.
        if (focusable) {
            isFocusable = true
            isClickable = true
        } else {
            isFocusable = false
            isClickable = false
        }
    }

    private fun dispose() {
        // Stops the interval if it is running, then clears anything else still held.
        if (autoScrolling) stopAutoScrolling()
        if (!compositeDisposable.isDisposed) {
            compositeDisposable.clear()
        }
    }

    private fun startNewsFlashes() {
        logD(message = "startNewsFlashes")
        newsFlashesDTO?.let { dto ->
            if (dto.items.isNullOrEmpty().not()) {
                toggleVisibility(visible = true)
                animateNewsFlashChange()
                // Item 0 is drawn immediately, but the interval emits its first tick only after
                // one full period.
                startAutoScrolling()
            }
        }
    }

    private fun nextNewsFlash() {
        logD(message = "nextNewsFlash")
        newsFlashesDTO?.takeIf { it.items.isNotEmpty() }?.let { dto ->
            currentNewsFlashIndex = if (currentNewsFlashIndex < dto.items.size - 1) currentNewsFlashIndex + 1 else 0
            animateNewsFlashChange()
        } ?: run { stopAutoScrolling() }
    }

    private fun animateNewsFlashChange(): Unit = with(binding) {
        logD(message = "animateNewsFlashChange")
        logD(message = "initialized: $initialized -> expanded: $isExpanded -> shown: $shown -> autoScrolling: $autoScrolling -> visible: ${visibility == View.VISIBLE}")
        // Reads the item at currentNewsFlashIndex and pushes its time, title, writer line and
        // content into the views.
        newsFlashesDTO?.let { dto ->
            val newsFlash: ItemDTO = dto.items[currentNewsFlashIndex]

            // Time:
            val timeString: String = newsFlash.unixPublicationDate?.let { timestamp ->
                DateAndTimeUtil.convertTimestampToString(
                        timestamp = timestamp,
                        format = DateAndTimeUtil.Companion.Format.FORMAT_TIME_24_H_M
                ) ?: ""
            } ?: ""
            // A missing timestamp or a failed conversion shows an empty time rather than stale
            // text.
            wallaNewsFlashesHeader.wallaNewsFlashesHeaderTimeTxtSwitcher.setText(timeString)

            // Title:
            wallaNewsFlashesHeader.wallaNewsFlashesHeaderTitleTxtSwitcher.setText(newsFlash.title)

            // Content:
            newsFlash.apply {
                // A null marketing flag counts as true. Marketing text wins when the flag is set
                // and the text is non-empty; otherwise the writer name is used.
                val showWriter: Boolean = marketingContent ?: SHOW_MARKETING_CONTENT_DEFAULT_VALUE
                val writerFinalText: String? = when {
                    showWriter && marketingContentText.isNullOrEmpty().not() -> marketingContentText
                    writerName.isNullOrEmpty().not() -> writerName
                    else -> null
                }
                // For example, flag null with marketing text "A" shows "A". Flag false with writer
                // "B" shows "B". If neither yields text, the writer view is hidden.
                writerFinalText?.let {
                    wallaNewsFlashesBody.wallaNewsFlashesHeaderWriterTxtVw.apply {
                        isVisible = true
                        text = it
                    }
                } ?: run {
                    wallaNewsFlashesBody.wallaNewsFlashesHeaderWriterTxtVw.isVisible = false
                }
            }

            wallaNewsFlashesBody.wallaNewsFlashesHeaderContentTxtVw.setText(newsFlash.content)
        }
    }

    private fun startAutoScrolling() {
        logD(message = "startAutoScrolling")
        // Runs only when the ticker is shown, the sheet is not expanded and no interval is already
        // active.
        if (shown && !isExpanded && !autoScrolling) {
            compositeDisposable.add(
                    Observable.interval(newsFlashesInterval, TimeUnit.SECONDS)
                            .doOnSubscribe {
                                // Marks scrolling active when the interval is subscribed. This is
                                // what blocks a second start.
                                autoScrolling = true
                            }
                            .compose(RxUtils.applyObservableMainSchedulers())
                            .subscribe({
                                // Each tick advances to the next item. Errors are logged and end
                                // that interval, leaving autoScrolling true.
                                nextNewsFlash()
                            }, { error ->
                                logE(message = "startAutoScrolling -> error: ${error.message}")
                            })
            )
        }
    }

    private fun stopAutoScrolling() {
        logD(message = "stopAutoScrolling")
        // Clears the interval subscription. The composite can still take a new one later.
        compositeDisposable.clear()
        autoScrolling = false
    }

    private fun onCurrentStateChanged(newState: State) {
        logD(message = "onCurrentStateChanged -> newState: $newState")
        currentState = newState
        // Reports only settled states; the host hears nothing during dragging.
        callback?.onStateChanged(currentState)
    }

    // Listeners

    private fun onSeeAllClicked(isHeader: Boolean) {
        logD(message = "onSeeAllClicked")
        // Nothing is reported until a feed has been set.
        newsFlashesDTO?.let { dto ->
            callback?.onSeeAllClicked(dto.seeAllLinkDTO, isHeader)
        }
    }

    private fun onShareClicked() {
        logD(message = "onShareClicked")
        // Shares the item at currentNewsFlashIndex, which is the one currently on screen.
        newsFlashesDTO?.let { dto ->
            val newsFlash: ItemDTO = dto.items[currentNewsFlashIndex]
            callback?.onShareClicked(newsFlash)
        }
    }

    // -----------------------------------------------------------------------------------------------------------------
    // State
    // -----------------------------------------------------------------------------------------------------------------

    enum class State {
        /**
         * Ticker showing only the header line.
         */
        STATE_COLLAPSED,
        /**
         * Sheet opened to show the body of the current item.
         */
        STATE_EXPANDED,
    }

    // -----------------------------------------------------------------------------------------------------------------
    // Callback
    // -----------------------------------------------------------------------------------------------------------------

    interface WallaNewsFlashesLayoutCallback {
        /**
         * Receives the feed's see-all link and whether the tap came from the header or the body.
         */
        fun onSeeAllClicked(seeAllLinkDTO: LinkDTO, isHeader: Boolean)
        /**
         * Receives the item shown when share was tapped.
         */
        fun onShareClicked(item: ItemDTO)
        /**
         * Called when the sheet settles expanded or collapsed.
         */
        fun onStateChanged(newState: State)
    }

    // -----------------------------------------------------------------------------------------------------------------
}
