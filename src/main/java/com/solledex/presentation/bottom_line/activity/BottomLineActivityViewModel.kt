/*
 * Drives a screen that pages through one "bottom line" item: an intro card, one card per
 * question/answer element and a closing card. A caller first calls getBottomLineElementsViewState
 * with an id, which checks the network, fetches the item over Rx, caches it, builds the card list
 * and prepares analytics metadata and an interstitial ad. Three LiveData streams come out of it:
 * the card list, the pager state (position, progress, loading) and one-shot events such as the
 * finger-icon hint. Later page, share, close and navigation calls all read the cached item, so
 * most of them do nothing before a fetch has succeeded.
 */
package com.solledex.presentation.bottom_line.activity

import android.content.Context
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.solledex.R
import com.solledex.core.rx.RxUtils
import com.solledex.core.utils.ApplicationUtil
import com.solledex.core.utils.NetworkUtil
import com.solledex.core.utils.ShareUtil
import com.solledex.core.utils.kotlin_extensions.logD
import com.solledex.data.entities.bottom_line.BottomLineDTO
import com.solledex.data.entities.media.MediaDTO
import com.solledex.data.sources.analytics.metadata_entities.events.bottom_line.BottomLineClickEventMetadata
import com.solledex.data.sources.analytics.metadata_entities.events.bottom_line.BottomLineEventMetadata
import com.solledex.domain.entities.ads.AdType
import com.solledex.domain.entities.analytics.AnalyticsEventType
import com.solledex.domain.usecases.ads.interstitial.LoadInterstitialUseCase
import com.solledex.domain.usecases.analytics.events.SendGeneralAnalyticsEventUseCase
import com.solledex.domain.usecases.app.bottom_line.GetBottomLineFingerIconsShowCountSettingUseCase
import com.solledex.domain.usecases.app.bottom_line.SaveBottomLineFingerIconsShowCountSettingUseCase
import com.solledex.domain.usecases.app.scheme.ParseSchemeUseCase
import com.solledex.domain.usecases.app.settings.GetUserDisplaySettingsUseCase
import com.solledex.domain.usecases.news.bottom_line.FetchBottomLineUseCase
import com.solledex.presentation.bottom_line.activity.view_states.BottomLineElementsViewState
import com.solledex.presentation.bottom_line.activity.view_states.BottomLineSingleEventViewState
import com.solledex.presentation.bottom_line.activity.view_states.BottomLineViewState
import com.solledex.presentation.bottom_line.activity.view_states.single_events.BottomLineSingleViewStateEvent
import com.solledex.presentation.bottom_line.entities.PresentationBottomLineComponent
import com.solledex.presentation.bottom_line.entities.PresentationBottomLineShareType
import com.solledex.presentation.common.mappers.SchemeResultToGeneralNavigationTypeMapper
import com.solledex.presentation.common.mvvm.view_model.BaseActivityViewModel
import com.solledex.presentation.common.view_states.EventWrapper
import com.solledex.presentation.common.view_states.SingleLiveEvent
import com.solledex.presentation.common.view_states.SingleUiViewStateType
import com.solledex.presentation.custom.snack_bar.SnackBarParams
import com.solledex.presentation.custom.snack_bar.SnackBarType
import com.solledex.presentation.navigation.NavigationType
import com.solledex.utils.helpers.perfornamce.PerformanceHelper
import com.solledex.utils.helpers.perfornamce.TraceType
import org.koin.java.KoinJavaComponent

/**
 * The display-settings use case is only read once to fix isDarkTheme, so it is not kept as a
 * property.
 */
class BottomLineActivityViewModel(
    private val fetchBottomLineUseCase: FetchBottomLineUseCase,
    private val parseSchemeUseCase: ParseSchemeUseCase,
    private val loadInterstitialUseCase: LoadInterstitialUseCase,
    private val getBottomLineFingerIconsShowCountSettingUseCase: GetBottomLineFingerIconsShowCountSettingUseCase,
    getUserDisplaySettingsUseCase: GetUserDisplaySettingsUseCase,
    private val saveBottomLineFingerIconsShowCountSettingUseCase: SaveBottomLineFingerIconsShowCountSettingUseCase,
) : BaseActivityViewModel() {

    companion object {
        /**
         * The stored count persists across sessions and the hint is shown at most once per
         * session, so with this limit it is shown in three sessions at most.
         */
        private const val MAX_FINGER_ICONS_SHOW_COUNT = 3
    }

    /**
     * Null until a fetch succeeds; the close analytics, ad, share-title and full-story paths check
     * it and skip or fall back while it is null.
     */
    private var bottomLineDTO: BottomLineDTO? = null

    /**
     * Keeps the hint to one showing per view-model instance, even if the user returns to page 1
     * several times.
     */
    private var fingerIconsShownInSession = false

    /**
     * Evaluated once at construction, so a theme change made while this view model lives is not
     * reflected.
     */
    val isDarkTheme: Boolean = getUserDisplaySettingsUseCase().theme == ApplicationUtil.Companion.Theme.DARK

    /**
     * Assigned only in createBottomLineAnalyticsParams after a successful fetch; reading it
     * earlier throws UninitializedPropertyAccessException, so onShareClicked needs a loaded item.
     */
    lateinit var bottomLineEventMetadata: BottomLineEventMetadata
        private set

    private val bottomLineElementsViewStateMutableLiveData = MutableLiveData<BottomLineElementsViewState>()
    /**
     * Seeds a default state on first access, so the copy-and-replace setters below always have a
     * value to copy; on an empty LiveData, value?.copy() would give null and the update would be
     * dropped.
     */
    private fun getBottomLineElementsViewStateMutableLiveData(): MutableLiveData<BottomLineElementsViewState> {
        if (bottomLineElementsViewStateMutableLiveData.value == null) {
            bottomLineElementsViewStateMutableLiveData.value =
                BottomLineElementsViewState()
        }
        return bottomLineElementsViewStateMutableLiveData
    }

    private val bottomLineViewStateMutableLiveData = MutableLiveData<BottomLineViewState>()
    private fun getBottomLineViewStateMutableLiveData(): MutableLiveData<BottomLineViewState> {
        if (bottomLineViewStateMutableLiveData.value == null) {
            bottomLineViewStateMutableLiveData.value = BottomLineViewState()
        }
        return bottomLineViewStateMutableLiveData
    }

    private val bottomLineSingleLiveEvent = SingleLiveEvent<EventWrapper<BottomLineSingleEventViewState>>()
    /**
     * Seeded with a wrapper holding a null event, so observers may first receive an empty event.
     */
    private fun getBottomLineSingleLiveEvent(): SingleLiveEvent<EventWrapper<BottomLineSingleEventViewState>> {
        if (bottomLineSingleLiveEvent.value == null) {
            bottomLineSingleLiveEvent.value =
                EventWrapper(BottomLineSingleEventViewState(null))
        }
        return bottomLineSingleLiveEvent
    }

    /**
     * Resolved from Koin on first use and used for the network check, the fallback colour, string
     * resources and launching the share.
     */
    val context: Context by KoinJavaComponent.inject(Context::class.java)

    /**
     * When false, a successful fetch jumps straight to position 1, the first element card,
     * skipping the intro card.
     */
    private var showFirst = true

    private fun fetchBottomLine(bottomLineId: String) {
        // Offline, no request is made; the snackbar action calls this method again, so a retry
        // re-checks the network first.
        if (!NetworkUtil.isNetworkAvailable(context)) {
            showSnackBar(
                SnackBarType.Errors.Network(
                    SnackBarParams.Errors.Network(
                        onSnackBarClick = { fetchBottomLine(bottomLineId) }
                    )
                )
            )
        } else {
            val bottomLineFetchTrace = PerformanceHelper.getTrace(TraceType.Other.FetchBottomLine())

            // The subscription goes into compositeDisposable from the base view model instead of
            // being left unmanaged.
            compositeDisposable.add(
                fetchBottomLineUseCase(FetchBottomLineUseCase.Params(bottomLineId))
                    .compose(RxUtils.applySingleIOSchedulers())
                    .doOnSubscribe {
                        // Loading is set when the request starts; doFinally resets it and stops
                        // the trace after success, error or disposal alike, so the spinner is
                        // always cleared.
                        bottomLineFetchTrace.start()
                        setBottomLineViewStateLoading(true)
                    }
                    .doFinally {
                        setBottomLineViewStateLoading(false)
                        bottomLineFetchTrace.stop()
                    }
                    .subscribe(
                        { onBottomLineFetched(it) },
                        { onBottomLineFetchError(bottomLineId, it.message) }
                    )
            )
        }
    }

    private fun onBottomLineFetched(bottomLineDTO: BottomLineDTO) {
        logD("onBottomLineFetched -> bottomLineDTO: $bottomLineDTO")
        // Stored first because createBottomLineAnalyticsParams and loadMoreInterstitial read the
        // field, not the parameter.
        this.bottomLineDTO = bottomLineDTO
        createBottomLineAnalyticsParams()
        loadMoreInterstitial()
        updateBottomLineViewState(
            elements = bottomLineDTO.getElementsFromBottomLineDTO(),
            media = bottomLineDTO.mediaDTO,
            color = bottomLineDTO.color
        )
        // Runs after the card list is published, so position 1 refers to the first element of the
        // new list.
        if (!showFirst) {
            setBottomLineViewStateCurrentPosition(1, false)
        }
    }

    /**
     * Card layout: index 0 is First, indices 1..n are the elements and n+1 is Last; for three
     * elements the list has five cards and the elements sit at 1, 2 and 3. Every card gets the
     * same colour.
     */
    private fun BottomLineDTO.getElementsFromBottomLineDTO(): List<PresentationBottomLineComponent> {
        val list = mutableListOf<PresentationBottomLineComponent>()
        // Fallback color as "#RRGGBB", alpha dropped
        val color = this.color
            ?: String.format("#%06x", ContextCompat.getColor(context, R.color.systemBlue) and 0xffffff)
        list.add(
            PresentationBottomLineComponent.First(
                title = this.title ?: "",
                text = this.subtitle ?: "",
                color = color,
                credits = this.mediaDTO?.credit ?: ""
            )
        )
        // index + 1 makes each element's number match its position in the card list, since First
        // occupies 0.
        this.elementDTOs.forEachIndexed { index, it ->
            list.add(
                PresentationBottomLineComponent.Element(
                    index = index + 1,
                    question = it.question,
                    answer = it.answer,
                    color = color,
                    media = it.media
                )
            )
        }
        list.add(
            PresentationBottomLineComponent.Last(this)
        )
        return list
    }

    /**
     * The snackbar offers a retry, which goes through the network check again, and a second action
     * that finishes the screen.
     */
    private fun onBottomLineFetchError(bottomLineId: String, cause: String?) {
        showSnackBar(
            SnackBarType.Errors.OtherLoading(
                SnackBarParams.Errors.OtherLoading(
                    cause,
                    { fetchBottomLine(bottomLineId) },
                    { finish() }
                )
            )
        )
    }

    /**
     * Updates a copy and then assigns it, so observers receive a new state object.
     * progressBarSegmentsCount leaves out one card: five cards give four segments.
     */
    private fun updateBottomLineViewState(
        elements: List<PresentationBottomLineComponent>,
        media: MediaDTO?,
        color: String?,
    ) {
        getBottomLineElementsViewStateMutableLiveData().value?.copy()?.apply {
            this.bottomLineElements = elements
            this.progressBarSegmentsCount = elements.size - 1
            this.media = media
            this.color = color
        }?.let {
            getBottomLineElementsViewStateMutableLiveData().value = it
        }
    }

    /**
     * Changes only the loading flag, keeping the current position.
     */
    private fun setBottomLineViewStateLoading(loading: Boolean) {
        getBottomLineViewStateMutableLiveData().value?.copy()?.apply {
            this.loading = loading
        }?.let {
            getBottomLineViewStateMutableLiveData().value = it
        }
    }

    /**
     * Progress trails the card position by one, so position 1 gives progress 0 and position 0, the
     * intro card, gives -1. smoothScroll tells the view whether to animate.
     */
    private fun setBottomLineViewStateCurrentPosition(position: Int, smoothScroll: Boolean) {
        getBottomLineViewStateMutableLiveData().value?.copy()?.apply {
            this.currentElementPosition = position
            this.currentProgressPosition = position - 1
            this.smoothScroll = smoothScroll
        }?.let {
            getBottomLineViewStateMutableLiveData().value = it
        }
    }

    /**
     * Each call wraps a new EventWrapper, so the same event type can be delivered again later.
     */
    private fun sendSingleLiveViewStateEvent(event: BottomLineSingleViewStateEvent) {
        getBottomLineSingleLiveEvent().value =
            EventWrapper(BottomLineSingleEventViewState(event))
    }

    private fun sendClickEventsAnalytics(eventMetadata: BottomLineClickEventMetadata) {
        sendGeneralAnalyticsEventUseCase(
            SendGeneralAnalyticsEventUseCase.Params(
                AnalyticsEventType.BottomLine.Click(
                    eventMetadata
                )
            )
        )
    }

    private fun createBottomLineAnalyticsParams() {
        bottomLineDTO?.let {
            bottomLineEventMetadata = BottomLineEventMetadata(it)
        }
    }

    /**
     * Page numbers reported to analytics are card indices, so the intro card is page 0.
     */
    private fun getCurrentPageNumber(): Int? {
        return getBottomLineViewStateMutableLiveData().value?.currentElementPosition
    }

    /**
     * Preloads the ad as soon as the item arrives, so showMoreInterstitial can show the saved ad
     * later.
     */
    private fun loadMoreInterstitial() {
        bottomLineDTO?.let { news ->
            loadInterstitialUseCase(LoadInterstitialUseCase.Params(AdType.BottomLine.Interstitial(news), null, null))
        }
    }

    /**
     * With no cached item nothing is shown and onAdClosed never runs, so the follow-up navigation
     * does not happen either.
     */
    private fun showMoreInterstitial(onAdClosed: () -> Unit) {
        bottomLineDTO?.let { bottomLine ->
            showSavedInterstitial(
                SingleUiViewStateType.ShowSavedInterstitial(
                    AdType.BottomLine.Interstitial(bottomLine),
                    onAdClosed
                )
            )
        }
    }

    /**
     * Moves forward only while the next index is still a valid card index; with five cards,
     * position 4 stays at 4. Without a card list nothing changes.
     */
    private fun nextElement() {
        getBottomLineViewStateMutableLiveData().value?.let {
            val currentPosition = it.currentElementPosition
            getBottomLineElementsViewStateMutableLiveData().value?.let { elementsState ->
                elementsState.bottomLineElements?.let { elements ->
                    if (currentPosition + 1 <= (elements.size - 1)) {
                        setBottomLineViewStateCurrentPosition(currentPosition + 1, true)
                    }
                }
            }
        }
    }

    /**
     * Stops at the intro card: from 0 nothing happens.
     */
    private fun previousElement() {
        getBottomLineViewStateMutableLiveData().value?.let {
            val currentPosition = it.currentElementPosition
            if (currentPosition - 1 >= 0) {
                setBottomLineViewStateCurrentPosition(currentPosition - 1, true)
            }
        }
    }

    fun getBottomLineElementsViewState(
        bottomLineId: String?,
        showFirst: Boolean
    ): LiveData<BottomLineElementsViewState> {
        // Set before fetching so that onBottomLineFetched sees the caller's choice; each call with
        // a non-null id starts a new fetch, and a null id just returns the current state.
        this.showFirst = showFirst
        bottomLineId?.let {
            fetchBottomLine(bottomLineId)
        }
        return getBottomLineElementsViewStateMutableLiveData()
    }

    fun getBottomLineViewState(): LiveData<BottomLineViewState> = getBottomLineViewStateMutableLiveData()

    fun getBottomLineSingleViewState(): SingleLiveEvent<EventWrapper<BottomLineSingleEventViewState>> = getBottomLineSingleLiveEvent()

    /**
     * Only the hint logic reacts here; the pager position in the view state is not updated from
     * page swipes.
     */
    fun onPageSelected(position: Int) {
        logD("onPageSelected -> position: $position")
        handleFingerIconsShowLogicForPage(position)
    }

    private fun handleFingerIconsShowLogicForPage(position: Int) {
        // The stored count is read again on every page change, so limits saved by earlier sessions
        // apply.
        val fingerIconsShowCount = getBottomLineFingerIconsShowCountSettingUseCase()
        // Fires only on the first element card, once per session and while fewer than three
        // showings have been saved; for example, a stored count of 2 shows the hint and saves 3,
        // after which it never appears again.
        if (
            position == 1 &&
            !fingerIconsShownInSession &&
            fingerIconsShowCount < MAX_FINGER_ICONS_SHOW_COUNT
        ) {
            sendSingleLiveViewStateEvent(BottomLineSingleViewStateEvent.BlinkFingerIcons)
            fingerIconsShownInSession = true
            saveBottomLineFingerIconsShowCountSettingUseCase(
                SaveBottomLineFingerIconsShowCountSettingUseCase.Params(
                    fingerIconsShowCount + 1
                )
            )
        }
    }

    fun onCloseBtnClicked() {
        // Close analytics are sent only when an item is loaded, because they need its metadata;
        // the screen finishes in either case.
        bottomLineDTO?.let {
            val currentPageNumber = getCurrentPageNumber()
            val analyticsParams = BottomLineClickEventMetadata(
                BottomLineClickEventMetadata.BottomLineClickEventMetadataType.General.Close(
                    bottomLineEventMetadata,
                    currentPageNumber
                )
            )
            sendClickEventsAnalytics(analyticsParams)
        }
        finish()
    }

    fun onShareClicked(shareType: PresentationBottomLineShareType) {
        // Reads the lateinit metadata, so this must only be called after a successful fetch.
        val bottomLineAnalyticsMetaData = bottomLineEventMetadata

        // Each of Twitter, Facebook and WhatsApp has its own analytics subtype; any other share
        // type is reported as General.
        val analyticsParams = BottomLineClickEventMetadata(
            when (shareType) {
                PresentationBottomLineShareType.TWITTER -> BottomLineClickEventMetadata.BottomLineClickEventMetadataType.General.Share.Twitter(
                    bottomLineAnalyticsMetaData,
                    getCurrentPageNumber()
                )
                PresentationBottomLineShareType.FACEBOOK -> BottomLineClickEventMetadata.BottomLineClickEventMetadataType.General.Share.Facebook(
                    bottomLineAnalyticsMetaData,
                    getCurrentPageNumber()
                )
                PresentationBottomLineShareType.WHATSAPP -> BottomLineClickEventMetadata.BottomLineClickEventMetadataType.General.Share.Whatsapp(
                    bottomLineAnalyticsMetaData,
                    getCurrentPageNumber()
                )
                else -> BottomLineClickEventMetadata.BottomLineClickEventMetadataType.General.Share.General(
                    bottomLineAnalyticsMetaData,
                    getCurrentPageNumber()
                )
            }
        )
        sendClickEventsAnalytics(analyticsParams)

        // Sends analytics and then shares, while onShareRequested shares without any analytics.
        shareItem(shareType)
    }

    /**
     * The share text is the prefix, the app name, a colon and a newline, then the title (empty if
     * no item). The URL is the canonical link with the channel's uniqueUrlPrefix appended, or that
     * prefix alone when there is no canonical link.
     */
    private fun shareItem(shareType: PresentationBottomLineShareType) {
        val shareUtilShareType = when (shareType) {
            PresentationBottomLineShareType.TWITTER -> {
                ShareUtil.ShareType.NEWS_TWITTER
            }
            PresentationBottomLineShareType.FACEBOOK -> {
                ShareUtil.ShareType.NEWS_FACEBOOK
            }
            PresentationBottomLineShareType.WHATSAPP -> {
                ShareUtil.ShareType.NEWS_WHATSAPP
            }
            else -> ShareUtil.ShareType.NEWS_GENERAL
        }
        val prefix = context.resources.getString(R.string.share_item_prefix)
        val appName = context.resources.getString(R.string.app_name)
        val title = "$prefix$appName:\n" + (bottomLineDTO?.title ?: "")
        val url = (bottomLineDTO?.canonical ?: "") + shareUtilShareType.uniqueUrlPrefix
        ShareUtil.share(context, shareUtilShareType, url, title)
    }

    /**
     * Start and next both advance one card; from the intro card at 0, start moves to card 1.
     */
    fun onStartRequested() {
        nextElement()
    }

    fun onNextRequested() {
        nextElement()
    }

    fun onPreviousRequested() {
        previousElement()
    }

    fun onShareRequested(shareType: PresentationBottomLineShareType) {
        shareItem(shareType)
    }

    /**
     * The item's canonical link goes through the app's scheme parser as a non-push link and the
     * mapped navigation is followed; without an item or a link nothing happens.
     */
    fun onFullStoryRequested() {
        bottomLineDTO?.let { news ->
            news.canonical?.let {
                val schemeResult =
                    parseSchemeUseCase(ParseSchemeUseCase.Params(schemeURI = it, isFromPush = false))
                navigateByNavType(SchemeResultToGeneralNavigationTypeMapper().mapFrom(schemeResult))
            }
        }
    }

    /**
     * Jumps back to the intro card without animation, which sets progress to -1.
     */
    fun onBackToStartRequested() {
        setBottomLineViewStateCurrentPosition(0, false)
    }

    /**
     * Navigation waits for the interstitial to close, then opens the given id as a bottom line
     * with true as its second argument.
     */
    fun onStartMoreRequested(bottomLineId: String) {
        showMoreInterstitial {
            navigateByNavType(NavigationType.General.BottomLine(bottomLineId, true))
        }
    }
}
