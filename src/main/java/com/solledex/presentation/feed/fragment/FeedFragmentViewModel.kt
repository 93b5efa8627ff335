/*
 * Drives one news feed screen, for a vertical or a category. When a PresentationFeedType is set,
 * it fetches the feed, its top navigation items and a Taboola page, weaves Taboola entries into
 * the fetched data list, and maps every data item to a presentation item whose callbacks call back
 * into this ViewModel. All state changes go through feedViewStateMutableLiveData, which the view
 * reads through a MediatorLiveData that also reacts to feed type changes, so nothing loads until
 * the view observes getFeedViewState. After a successful fetch, Taboola recommendations are
 * patched into the list by index, and election settings may insert video, magazine and header
 * items into the stored feedDTO before the state is rebuilt. Whenever items are replaced or the
 * ViewModel is cleared, the old items' ad views are destroyed and their callbacks set to null.
 */
package com.solledex.presentation.feed.fragment

import android.content.Context
import android.util.Log
import androidx.core.os.bundleOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.outbrain.OBSDK.Entities.OBRecommendation
import com.taboola.android.TBLClassicPage
import com.taboola.android.Taboola
import com.taboola.android.listeners.TBLClassicListener
import com.solledex.R
import com.solledex.core.rx.RxUtils
import com.solledex.core.utils.ApplicationUtil
import com.solledex.core.utils.NetworkUtil
import com.solledex.core.utils.ShareUtil
import com.solledex.core.utils.kotlin_extensions.logD
import com.solledex.core.utils.kotlin_extensions.logE
import com.solledex.data.DataConsts
import com.solledex.data.entities.feed.DataFeedItem
import com.solledex.data.entities.feed.DataFeedType
import com.solledex.data.entities.feed.FeedBottomLineDTO
import com.solledex.data.entities.feed.FeedDTO
import com.solledex.data.entities.feed.FeedHeaderDTO
import com.solledex.data.entities.feed.FeedLiveVideoDTO
import com.solledex.data.entities.feed.FeedReadMoreDTO
import com.solledex.data.entities.feed.FeedTaboolaDTO
import com.solledex.data.entities.feed.IFrameDTO
import com.solledex.data.entities.feed.MagazineSettingsDto
import com.solledex.data.entities.feed.MundialSponsorDto
import com.solledex.data.entities.feed.OutbrainDTO
import com.solledex.data.entities.item.ItemDTO
import com.solledex.data.entities.navigation.LinkDTO
import com.solledex.data.entities.navigation.NavigationItemDTO
import com.solledex.data.entities.settings.ElectionsSettingsDTO
import com.solledex.data.entities.settings.ServerTimeDTO
import com.solledex.data.repositories.NewsRepository
import com.solledex.domain.entities.ads.AdType
import com.solledex.domain.entities.analytics.AnalyticsEventType
import com.solledex.domain.entities.analytics.ScreenViewType
import com.solledex.domain.usecases.ads.GetWelredorUseCase
import com.solledex.domain.usecases.ads.interstitial.GetAdDTOUseCase
import com.solledex.domain.usecases.ads.interstitial.LoadInterstitialUseCase
import com.solledex.domain.usecases.ads.taboola.FetchTaboolaUseCase
import com.solledex.domain.usecases.analytics.screen_views.SendScreenViewByScreenTypeUseCase
import com.solledex.domain.usecases.app.settings.GetUserDisplaySettingsUseCase
import com.solledex.domain.usecases.app.settings.GetUserSettingsUseCase
import com.solledex.domain.usecases.app.settings.SaveUserSettingsUseCase
import com.solledex.domain.usecases.exception.RecordNonFatalExceptionUseCase
import com.solledex.domain.usecases.news.feed.FetchFeedUseCase
import com.solledex.domain.usecases.news.item.current_feed.ClearCurrentFeedItemsUseCase
import com.solledex.domain.usecases.news.item.current_feed.SaveCurrentFeedItemsUseCase
import com.solledex.domain.usecases.news.settings.GetSavedSettingsUseCase
import com.solledex.domain.usecases.news.vertical.FetchFeedTopNavigationItemsUseCase
import com.solledex.presentation.common.mvvm.view_model.BaseFragmentViewModel
import com.solledex.presentation.common.view_states.EventWrapper
import com.solledex.presentation.common.view_states.SingleLiveEvent
import com.solledex.presentation.common.view_states.SingleUiViewStateType
import com.solledex.presentation.custom.snack_bar.SnackBarParams
import com.solledex.presentation.custom.snack_bar.SnackBarType
import com.solledex.presentation.custom.widgets.news_flashes_layout.WallaNewsFlashesLayout
import com.solledex.presentation.dialogs.common.entities.DialogCallback
import com.solledex.presentation.dialogs.common.entities.DialogParams
import com.solledex.presentation.dialogs.common.entities.DialogResult
import com.solledex.presentation.dialogs.common.entities.DialogType
import com.solledex.presentation.entities.list.PresentationFeedListItem
import com.solledex.presentation.feed.fragment.common.FeedItemsVisitor
import com.solledex.presentation.feed.fragment.entities.PresentationFeedItemType
import com.solledex.presentation.feed.fragment.entities.feed_items.items.EmptyFeedItem
import com.solledex.presentation.feed.fragment.entities.feed_items.items.FeedAdItem
import com.solledex.presentation.feed.fragment.entities.feed_items.items.FeedBottomLineItem
import com.solledex.presentation.feed.fragment.entities.feed_items.items.FeedDualItem
import com.solledex.presentation.feed.fragment.entities.feed_items.items.FeedElectionsBanner
import com.solledex.presentation.feed.fragment.entities.feed_items.items.FeedHeaderItem
import com.solledex.presentation.feed.fragment.entities.feed_items.items.FeedIFrameItem
import com.solledex.presentation.feed.fragment.entities.feed_items.items.FeedLiveVideoItem
import com.solledex.presentation.feed.fragment.entities.feed_items.items.FeedMagazine
import com.solledex.presentation.feed.fragment.entities.feed_items.items.FeedNavigationItems
import com.solledex.presentation.feed.fragment.entities.feed_items.items.FeedNewsFlashesItem
import com.solledex.presentation.feed.fragment.entities.feed_items.items.FeedOutbrainMiddleItems
import com.solledex.presentation.feed.fragment.entities.feed_items.items.FeedPhotoOfTheDayItem
import com.solledex.presentation.feed.fragment.entities.feed_items.items.FeedPollItem
import com.solledex.presentation.feed.fragment.entities.feed_items.items.FeedReadMoreItem
import com.solledex.presentation.feed.fragment.entities.feed_items.items.FeedSingleItem
import com.solledex.presentation.feed.fragment.entities.feed_items.items.FeedTaboolaItem
import com.solledex.presentation.feed.fragment.entities.feed_items.params.MagazineType
import com.solledex.presentation.feed.fragment.entities.feed_items.params.PresentationFeedDfpAdParams
import com.solledex.presentation.feed.fragment.entities.feed_items.params.PresentationFeedItemParams
import com.solledex.presentation.feed.fragment.entities.feed_items.params.PresentationFeedTaboolaAdParams
import com.solledex.presentation.feed.fragment.entities.feed_items.params.PresentationMagazineItemParams
import com.solledex.presentation.feed.fragment.entities.mappers.mapFromDataFeedDailyTipsItemToPresentationFeedItem
import com.solledex.presentation.feed.fragment.entities.mappers.mapFromDataFeedBottomLineItemToPresentationFeedItem
import com.solledex.presentation.feed.fragment.entities.mappers.mapFromDataFeedDfpAdItemToPresentationFeedItem
import com.solledex.presentation.feed.fragment.entities.mappers.mapFromDataFeedDividerItemToPresentationFeedItem
import com.solledex.presentation.feed.fragment.entities.mappers.mapFromDataFeedDualItemToPresentationFeedItem
import com.solledex.presentation.feed.fragment.entities.mappers.mapFromDataFeedHeaderItemToPresentationFeedItem
import com.solledex.presentation.feed.fragment.entities.mappers.mapFromDataFeedIFrameItemToPresentationFeedItem
import com.solledex.presentation.feed.fragment.entities.mappers.mapFromDataFeedLiveVideoItemToPresentationFeedItem
import com.solledex.presentation.feed.fragment.entities.mappers.mapFromDataFeedNavigationItemsToPresentationFeedItem
import com.solledex.presentation.feed.fragment.entities.mappers.mapFromDataFeedNewsFlashesItemToPresentationFeedItem
import com.solledex.presentation.feed.fragment.entities.mappers.mapFromDataFeedOutbrainAdItemsToPresentationFeedItem
import com.solledex.presentation.feed.fragment.entities.mappers.mapFromDataFeedPhotoOfTheDayItemToPresentationFeedItem
import com.solledex.presentation.feed.fragment.entities.mappers.mapFromDataFeedReadMoreButtonItemToPresentationFeedItem
import com.solledex.presentation.feed.fragment.entities.mappers.mapFromDataFeedSingleItemToPresentationFeedItem
import com.solledex.presentation.feed.fragment.entities.mappers.mapFromDataFeedTaboolaAdItemsToPresentationFeedItem
import com.solledex.presentation.feed.fragment.entities.mappers.mapFromNavigationDtoToPresentationFeedTopNavigationItem
import com.solledex.presentation.feed.fragment.entities.navigation.FeedTopTopNavigationItem
import com.solledex.presentation.feed.fragment.view_states.FeedFragmentSingleLiveEvent
import com.solledex.presentation.feed.fragment.view_states.FeedViewState
import com.solledex.presentation.navigation.NavigationType
import com.solledex.utils.helpers.perfornamce.PerformanceHelper
import com.solledex.utils.helpers.perfornamce.TraceType
import com.solledex.utils.outbrain.OutbrainHelper
import com.solledex.wallacorenotifications.WallaCoreNotifications
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Observable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.java.KoinJavaComponent.get
import org.koin.java.KoinJavaComponent.inject
import java.net.URL

/**
 * Takes its use cases and helpers through the constructor, while Context and OutbrainHelper are
 * pulled from Koin with get or inject at the point of use.
 */
class FeedFragmentViewModel(
    private val fetchFeedUseCase: FetchFeedUseCase,
    private val getSavedSettingsUseCase: GetSavedSettingsUseCase,
    private val getUserSettingsUseCase: GetUserSettingsUseCase,
    private val saveUserSettingsUseCase: SaveUserSettingsUseCase,
    private val getAdDTOUseCase: GetAdDTOUseCase,
    private val fetchFeedTopNavigationItemsUseCase: FetchFeedTopNavigationItemsUseCase,
    private val fetchTaboolaUseCase: FetchTaboolaUseCase,
    private val getWelredorUseCase: GetWelredorUseCase,
    private val saveCurrentFeedItemsUseCase: SaveCurrentFeedItemsUseCase,
    private val clearCurrentFeedItemsUseCase: ClearCurrentFeedItemsUseCase,
    private val feedItemsVisitor: FeedItemsVisitor,
    private val newsRepository: NewsRepository,
    private val loadInterstitialUseCase: LoadInterstitialUseCase,
    private val getUserDisplaySettingsUseCase: GetUserDisplaySettingsUseCase,
    private val sendScreenViewByScreenTypeUseCase: SendScreenViewByScreenTypeUseCase
) : BaseFragmentViewModel() {

    /**
     * Read once when the ViewModel is built, so a theme change made later is not reflected in this
     * value.
     */
    val isDarkTheme = getUserDisplaySettingsUseCase().theme == ApplicationUtil.Companion.Theme.DARK

    /**
     * Carries one-off UI commands such as showing the floating banner, each wrapped in an
     * EventWrapper.
     */
    private val feedFragmentSingleLiveEvent =
        SingleLiveEvent<EventWrapper<FeedFragmentSingleLiveEvent>>()

    /**
     * The feed currently shown. Every new value makes the mediator below reset the screen view
     * type and run fetchData, even when the same type is set again, because LiveData dispatches
     * every setValue.
     */
    private val presentationFeedType = MutableLiveData<PresentationFeedType>()

    /**
     * The last fetched feed, with Taboola items already woven in; it stays null until the first
     * successful fetch. The election helpers insert items into its list in place, and
     * onFeedItemClick reads it to build the saved item list.
     */
    private var feedDTO: FeedDTO? = null

    /** The publishing of the last state updateFeedViewState made. */
    private var feedViewStateJob: Job? = null
    /**
     * Set when startTopicRegistration has to stop and prompt for device notifications instead of
     * registering.
     */
    private var topicIdToRegister: Int? = null
    private var topicNameToRegister: String? = null
    private var feedEndAreaVisibleAnalyticsSent = false
    /**
     * Set from the feed type by setScreenViewType; item-click, top-navigation and pull-to-refresh
     * analytics are skipped while it is null.
     */
    private var screenViewType: ScreenViewType? = null

    /**
     * Counts consecutive failed loads of the main vertical. It is reset to 0 on each successful
     * fetch and compared with MAIN_FEED_LOAD_MAX_ERRORS to choose the snack bar.
     */
    private var mainFeedLoadingErrorCount = 0
    /**
     * Raised when a fetch is skipped for lack of network, or when a feed or top navigation request
     * fails. fetchData clears it, and onResumeView retries while it is still set.
     */
    private var errorOccurred = false

    /**
     * Replaced by initTaboolaPage on every online fetchData. Each Taboola DTO built in
     * addTaboolaAdsToVertical takes whatever page this holds at the moment it is built.
     */
    private var classicPage: TBLClassicPage? = null

    /**
     * The getter guarantees a non-null value: on first read it installs a state that is not
     * loading and has no items, so the copy-and-update helpers below always find a state to copy.
     * That first read calls setValue, which LiveData accepts only on the main thread.
     */
    private val feedViewStateMutableLiveData: MutableLiveData<FeedViewState> = MutableLiveData()
        get() {
            if (field.value == null) field.value =
                FeedViewState(
                    false,
                    mutableListOf()
                )
            return field
        }

    /**
     * What the view observes. It mirrors every published state and, on each feed type change, runs
     * setScreenViewType and then fetchData. A MediatorLiveData listens to its sources only while
     * it has an active observer, so a feed type set earlier is acted on once the view starts
     * observing.
     */
    private val feedViewStateMediatorLiveData: MediatorLiveData<FeedViewState> =
        MediatorLiveData<FeedViewState>().apply {
            addSource(feedViewStateMutableLiveData) { feedViewState ->
                value = feedViewState
            }
            addSource(presentationFeedType) {
                setScreenViewType(it)
                fetchData(it)
            }
        }

    /**
     * Retries the current feed type on resume only when the previous attempt left errorOccurred
     * set; a successful load, or one still running, is left alone.
     */
    override fun onResumeView() {
        super.onResumeView()
        if (errorOccurred) {
            presentationFeedType.value?.also { fetchData(it) }
        }
    }

    /**
     * Sends a vertical screen view for the current feed type. Nothing is sent when no type is set
     * or when the type yields no vertical DTO.
     */
    fun sendScreenView(){
        presentationFeedType.value?.let {
            it.getVerticalDTO()?.let { verticalDTO ->
                val verticalScreenViewDTO = ScreenViewType.Vertical(
                    verticalDTO = verticalDTO)

                sendScreenViewByScreenTypeUseCase.invoke(
                    params = SendScreenViewByScreenTypeUseCase.Params(
                        screenType = verticalScreenViewDTO)
                )
            }
        }
    }
    /**
     * Destroys the ad views and drops the callbacks of the items still in the state before the
     * base class clears. Then it lets the feed use case release what it holds.
     */
    override fun onCleared() {
        feedViewStateMutableLiveData.value?.feedItems?.also { feedItems ->
            clearFeedAdsAndCallbacks(feedItems)
        }
        super.onCleared()

        fetchFeedUseCase.onCleared()
    }

    /**
     * Private methods
     */

    private fun updateSingleLiveEvent(feedFragmentSingleLiveEvent: FeedFragmentSingleLiveEvent) {
        this.feedFragmentSingleLiveEvent.value = EventWrapper(feedFragmentSingleLiveEvent)
    }

    /**
     * Publishes a copy with the new loading flag only when the flag differs from the current one.
     * For example, two calls in a row with true produce a single emission.
     */
    private fun updateLoadingInFeedViewState(loading: Boolean) {
        logD("updateLoadingInFeedViewState loading = $loading")
        feedViewStateMutableLiveData.value
            ?.run { if (isLoading != loading) this else null }
            ?.run { copy()?.also { update -> update.isLoading = loading } }
            ?.also { newFeedViewState -> feedViewStateMutableLiveData.value = newFeedViewState }
    }

    /**
     * Replaces the top navigation items and their color in a copied state. The mapper below binds
     * every item's click to onFeedTopNavigationItemClick.
     */
    private fun updateFeedTopNavigationItemsViewState(
        navigationItems: List<NavigationItemDTO>,
        color: String?
    ) {
        logD("updateFeedTopNavigationItemsViewState")
        feedViewStateMutableLiveData.value
            ?.copy()
            ?.run {
                val feedTopNavigationItems =
                    mapTopNavigationItemsToFeedTopTopNavigationItems(navigationItems, color)
                this.feedTopNavigationItems.clear()
                this.feedTopNavigationItems.addAll(feedTopNavigationItems)
                this.feedTopNavigationColor = color
                this
            }
            ?.also { newFeedViewState -> feedViewStateMutableLiveData.value = newFeedViewState }
    }

    /**
     * Rebuilds the whole list from a data feed: an empty feed becomes a single EmptyFeedItem, and
     * otherwise every data item is mapped. It also preloads an interstitial for the first
     * SingleItem, releases the items being replaced, copies the news flashes, and keeps the
     * Outbrain smart feed only when showEndlessFeed is true, else null.
     */
    private fun updateFeedViewState(feedDTO: FeedDTO) {
        logD("updateFeedViewState")
        feedViewStateMutableLiveData.value
            ?.copy()
            ?.run {
                val feedItems = if (feedDTO.feedItems.isEmpty())
                    listOf<PresentationFeedListItem<*>>(EmptyFeedItem(PresentationFeedItemType.EmptyFeed))
                else
                    mapDataFeedToPresentationFeed(feedDTO.feedItems, feedDTO.dataFeedType)
                (feedDTO.feedItems.firstOrNull { it is DataFeedItem.SingleItem } as? DataFeedItem.SingleItem)?.itemDTO?.also {
                    preloadItemInterstitialAd(
                        it
                    )
                }
                // Ad views and callbacks of the current items are released before the list is
                // overwritten, since after clear() those items can no longer be reached from the
                // state.
                clearFeedAdsAndCallbacks(feedItems = this.feedItems)
                this.feedItems.clear()
                this.feedItems.addAll(feedItems)
                this.newsFlashes = feedDTO.newsFlashes
                this.outbrainSmartFeedDTO = feedDTO.outbrainSmartFeedDTO.takeIf { feedDTO.showEndlessFeed }
                this
            }?.let {
                fun visitFeedItems() {
                    feedItemsVisitor.visit(it.feedItems)
                }

                fun updateState() {
                    feedViewStateMutableLiveData.value = it
                }

                // Visit the items off the main thread, then publish the new state on the main thread;
                // a newer state cancels the publishing of an older one still being visited
                feedViewStateJob?.cancel()
                feedViewStateJob = viewModelScope.launch {
                    // The visitor runs on IO and never touches LiveData; only the nested Main
                    // context sets the value.
                    withContext(Dispatchers.IO) {
                        visitFeedItems()
                        withContext(Dispatchers.Main) {
                            updateState()
                        }
                    }
                }
            }
    }

    private fun navigateByLinkDTO(link: NavigationType.Link) {
        logD("navigateByLinkDTO -> link: $link")
        navigateByNavType(navType = link)
    }

    /**
     * Starts a full load of one feed type. Offline, it flags errorOccurred, shows a network snack
     * bar whose tap retries this same call, and stops. Online, it turns loading on and starts the
     * top navigation request, the feed request and the Taboola page set-up; the feed request turns
     * loading off again when it ends, whether it succeeds or fails.
     */
    private fun fetchData(feedType: PresentationFeedType) {
        logD("fetchData -> feedType: $feedType")

        // Cleared up front, so a retry that succeeds leaves onResumeView nothing to retry.
        errorOccurred = false
        if (!NetworkUtil.isNetworkAvailable(context = get(Context::class.java))) {
            errorOccurred = true
            showSnackBar(
                snackBarType = SnackBarType.Errors.Network(
                    snackBarParams = SnackBarParams.Errors.Network(
                        onSnackBarClick = { fetchData(feedType) }
                    )
                )
            )
            return
        }

        updateLoadingInFeedViewState(true)
        fetchFeedTopNavigationItems(feedType)
        fetchFeed(feedType)
        initTaboolaPage(feedType)
    }

    /**
     * Chooses the Taboola page type: the main vertical gets the home type, and any other vertical
     * or category gets the category type, with the same page URL in both cases. A new page
     * replaces the old one on every call.
     */
    private fun initTaboolaPage(feedType: PresentationFeedType) {
        Log.e("Taboola log", "get classic page")

        classicPage = if (feedType.getVerticalDTO().isMainVertical) {
            Taboola.getClassicPage("https://www.portal.example/", "home")

        } else Taboola.getClassicPage("https://www.portal.example/", "category")

    }

    /**
     * Only non-main verticals load top navigation; for the main vertical and for categories the
     * current items are left as they are. The trace starts on subscribe, and doFinally stops it on
     * success, error or disposal.
     */
    private fun fetchFeedTopNavigationItems(feedType: PresentationFeedType) {
        if (feedType is PresentationFeedType.Vertical && !feedType.getVerticalDTO().isMainVertical) {

            val fetchTopNavigationTrace = PerformanceHelper.getTrace(
                TraceType.Feed.FetchVerticalTopNavigation(
                    verticalId = feedType.getVerticalDTO().id
                )
            )

            compositeDisposable.add(fetchFeedTopNavigationItemsUseCase.invoke(
                FetchFeedTopNavigationItemsUseCase.Params(
                    verticalId = feedType.getVerticalDTO().id
                )
            )
                .compose(RxUtils.applySingleIOSchedulers())
                .doOnSubscribe {
                    fetchTopNavigationTrace.start()
                }
                .doFinally {
                    fetchTopNavigationTrace.stop()
                }
                .subscribe(
                    { navigationItems ->
                        logD("handleNavigationItems -> Size = ${navigationItems.size}")
                        // The vertical's color goes both to the mapper and into the state, next to
                        // the items.
                        updateFeedTopNavigationItemsViewState(
                            navigationItems,
                            feedType.getVerticalDTO().color
                        )
                    },
                    { error -> onFetchTopNavigationItemsError(feedType, error.message) }
                ))
        }
    }

    /**
     * Only logs and flags errorOccurred, and no snack bar is shown. The next onResumeView
     * therefore reruns the whole fetchData, not just this request.
     */
    private fun onFetchTopNavigationItemsError(feedType: PresentationFeedType, error: String?) {
        logE("onFetchTopNavigationItemsError -> Error = $error, $feedType")
        errorOccurred = true
    }

    /**
     * Maps each DTO one to one and in order, binding every item's click to
     * onFeedTopNavigationItemClick.
     */
    private fun mapTopNavigationItemsToFeedTopTopNavigationItems(
        navigationItems: List<NavigationItemDTO>,
        color: String?
    ): List<FeedTopTopNavigationItem> {
        return navigationItems.map { navigationItemDTO ->
            navigationItemDTO.mapFromNavigationDtoToPresentationFeedTopNavigationItem(
                color = color,
                onItemClick = ::onFeedTopNavigationItemClick
            )
        }
    }

    /**
     * Applies the repository's election settings to the stored feed, provided both exist and the
     * feed has a LargeRegularMain item. The settings are set on that item. A video block is
     * inserted when both videoStatus and the video's mobileStatus are true, and a magazine block
     * when magazineStatus is true. Sponsors are set on the first banner header when mundial is not
     * empty. The state is then rebuilt from the changed feedDTO.
     */
    private fun getElectionsSettings() {
        val electionsSettings = newsRepository.getElectionsSettings() ?: return
        //In case of there is no feed
        val feedDTO = feedDTO ?: return
        val feedItems = feedDTO.feedItems ?: return

        // Insertion order matters: the video block goes in first, so the magazine position found
        // afterwards already counts the two video items.
        feedItems.firstOrNull { it is DataFeedItem.SingleItem.LargeRegularMain }
            ?.let { largeMainItem ->
                //Attach the elections settings to the main item
                (largeMainItem as? DataFeedItem.SingleItem.LargeRegularMain)?.electionsSettings =
                    electionsSettings

                //Add Video
                if (electionsSettings.videoStatus && electionsSettings.video?.mobileStatus == true) addWallaPlusVideoToFeedDTO(
                    electionsSettings
                )

                //Add Magazine
                if (electionsSettings.magazineStatus) addMagazineToFeedDTO(electionsSettings.magazine)

                //Add Mundial sponsors
                if (!electionsSettings.mundial.isNullOrEmpty()) addSponsorsToMundialHeader(electionsSettings.mundial!!)


                // A second updateFeedViewState after the one in fetchFeed. Its job cancels the
                // earlier one if that one has not published yet.
                updateFeedViewState(feedDTO = this.feedDTO!!)
            }

    }

    /**
     * Sets the sponsors on the first Banner header only. Later banners are untouched, and a feed
     * without a banner is left as it is.
     */
    private fun addSponsorsToMundialHeader(mundial: List<MundialSponsorDto>) {
        val feedDTO = this.feedDTO ?: return
        val feedItems = feedDTO.feedItems ?: return

        val mainHeader =
            feedItems.firstOrNull { feedItem -> feedItem is DataFeedItem.Header.Banner }
        mainHeader?.apply {
            (this as DataFeedItem.Header.Banner).sponsors = mundial
        }
    }

    /**
     * Inserts a magazine at the index of the first item with sectionId 2, or at 0 when no item has
     * it; a null option adds nothing. When the settings have a title, a header is inserted at the
     * same index, and both items get sectionId 1001. For section ids [0, 1, 2, 2] the index is 2:
     * the magazine goes to 2, then the header also goes to 2 and pushes the magazine to 3, so the
     * header sits right above it.
     */
    private fun addMagazineToFeedDTO(settings: MagazineSettingsDto?) {
        settings?.option?.let {
            val feedDTO = this.feedDTO ?: return
            val feedItems = feedDTO.feedItems ?: return

            val postLiveSectionId = feedItems.indexOfFirst { it.sectionId == 2 }
                .takeIf { it >= 0 }
                ?: 0

            // Each option maps to its own magazine data type, built from the same settings.
            val item = when (it) {
                MagazineSettingsDto.MagazineOption.DEFAULT -> {
                    DataFeedItem.Magazine.Default(
                        itemDTO = settings,
                        sectionId = 1001
                    )
                }

                MagazineSettingsDto.MagazineOption.SMALL -> {
                    DataFeedItem.Magazine.Small(
                        itemDTO = settings,
                        sectionId = 1001
                    )
                }

                MagazineSettingsDto.MagazineOption.BIG -> {
                    DataFeedItem.Magazine.Big(
                        itemDTO = settings,
                        sectionId = 1001
                    )
                }
            }


            this.feedDTO?.feedItems?.add(postLiveSectionId, item)


            if (settings.title != null) {
                DataFeedItem.Header.Full(
                    feedHeaderDTO = FeedHeaderDTO(
                        title = settings.title!!,
                        color = "#00AEEF",
                        linkDTO = LinkDTO(
                            linkType = LinkDTO.LinkTypes.NONE
                        )
                    ),
                    sectionId = 1001
                ).apply {
                    this@FeedFragmentViewModel.feedDTO?.feedItems?.add(postLiveSectionId, this)
                }

            }
        }


    }

    /**
     * Inserts a live video item with a header item above it, both with sectionId 1000, at an index
     * picked from the video's mobilePosition. "top" gives 1, which is a valid index because this
     * only runs after a LargeRegularMain item was found, so the list is not empty. "middle" gives
     * the index of the first item with sectionId 2, or 0. Any unknown value gives 0.
     */
    private fun addWallaPlusVideoToFeedDTO(settings: ElectionsSettingsDTO) {

        settings.video?.let { video ->
            val videoSectionId = when (video.mobilePosition) {
                "top" -> {
                    1
                }
                "middle" -> {
                    this.feedDTO?.feedItems
                        ?.indexOfFirst { it.sectionId == 2 }
                        ?.takeIf { it >= 0 }
                        ?: 0
                }
                "bottom" -> {
                    // For "bottom", this finds the sectionId of the first Full header whose link
                    // has verticalId "1" and takes the index of the last item in that section, so
                    // the block goes in before that last item. For section ids [0, 4, 4, 4] with
                    // that header in section 4, the index is 3. When indexOfLast matches nothing,
                    // the index falls back to 0.
                    val lastHeaderWallaPlusSectionId =
                        this.feedDTO?.feedItems?.firstOrNull { item ->
                            (item is DataFeedItem.Header.Full &&
                                    item.feedHeaderDTO.linkDTO?.verticalId == "1")
                        }?.sectionId


                    this.feedDTO?.feedItems?.indexOfLast {
                        it.sectionId == lastHeaderWallaPlusSectionId
                    }?.takeIf { it >= 0 } ?: 0
                }
                else -> {
                    0
                }
            }

            /** Add [FeedLiveVideoDTO] to [feedDTO] -> */
            val feedLiveVideoDTO = FeedLiveVideoDTO(
                sourceLink = video.source,
                adTagUrl = video.advertising,
                autoPlay = video.autoPlay
            )

            // Built from the video's source, advertising tag and autoPlay flag.
            val videoItem = DataFeedItem.LiveVideo(
                liveVideoDTO = feedLiveVideoDTO,
                sectionId = 1000
            )

            this.feedDTO?.feedItems?.add(videoSectionId, videoItem)


            /** Add [FeedHeaderDTO] to [feedDTO] -> */
            val headerDTO = FeedHeaderDTO(
                title = "פורטל+",
                color = "#00AEEF",
                linkDTO = LinkDTO(
                    linkType = LinkDTO.LinkTypes.ITEM,
                    itemId = video.sourceLink?.split("/")?.lastOrNull(),
                    url = video.sourceLink
                ).takeIf { !video.sourceLink.isNullOrBlank() }
            )
            // The header links to the video's sourceLink as an ITEM whose itemId is the link's
            // last path segment, so a link ending in "/abc/42" gives "42". A null or blank
            // sourceLink leaves the header without a link.
            val headerItem = DataFeedItem.Header.Full(
                feedHeaderDTO = headerDTO,
                sectionId = 1000
            )

            // Added at the same index as the video, which moves the video down one place, so the
            // header sits directly above it.
            this.feedDTO?.feedItems?.add(videoSectionId, headerItem)

            // Counts the LiveVideo items only for the log below.
            val videoItems =
                this.feedDTO?.feedItems?.filterIsInstance<DataFeedItem.LiveVideo>()?.size

            Log.e("Video items:: ", videoItems.toString())

        }


    }


    /**
     * Loads the feed for one type. The fetched items are walked in order: each one is appended,
     * then addTaboolaAdsToVertical may append Taboola items after it, and the feed is re-emitted
     * as a copy holding this longer list. On success the feed is stored, the error count reset,
     * Taboola recommendations requested, the state rebuilt and the election settings applied. On
     * failure, onFeedFetchError picks the snack bar.
     */
    private fun fetchFeed(typePresentation: PresentationFeedType) {
        logD("fetchFeed -> typePresentation = $typePresentation")

        // One performance trace per type, keyed by the vertical or category id. It is started on
        // subscribe and stopped in doFinally.
        val fetchFeedTrace = when (typePresentation) {
            is PresentationFeedType.Vertical -> PerformanceHelper.getTrace(
                TraceType.Feed.FetchVerticalFeed(typePresentation.getVerticalDTO().id)
            )
            is PresentationFeedType.Category -> PerformanceHelper.getTrace(
                TraceType.Feed.FetchCategoryFeed(typePresentation.getCategoryDTO().id)
            )
        }


        // Categories pass the whole category DTO to the use case, while verticals pass only their
        // id.
        val fetchFeedType = when (typePresentation) {
            is PresentationFeedType.Vertical ->
                FetchFeedUseCase.FetchFeedType.Vertical(verticalId = typePresentation.getVerticalDTO().id)
            is PresentationFeedType.Category ->
                FetchFeedUseCase.FetchFeedType.Category(categoryDTO = typePresentation.getCategoryDTO())
        }

        compositeDisposable.add(
            fetchFeedUseCase.invoke(params = FetchFeedUseCase.Params(fetchFeedType = fetchFeedType))
                .flatMap { feed ->
                    val feedWithAds = mutableListOf<DataFeedItem>()
                    // concatMap handles one item at a time in feed order, so each ad lands right
                    // after the item that triggered it. The list built by toList is discarded;
                    // only feedWithAds is used.
                    Observable.fromIterable(feed.feedItems)
                        .concatMap { dataFeedItem: DataFeedItem ->

                            feedWithAds.add(dataFeedItem)

                            addTaboolaAdsToVertical(
                                typePresentation,
                                dataFeedItem,
                                feed,
                                feedWithAds
                            )

                            Observable.just(dataFeedItem)
                        }.toList()
                        .map { feed.copy(feedItems = feedWithAds) }

                }
                .compose(RxUtils.applySingleIOSchedulers())
                .doOnSubscribe {
                    fetchFeedTrace.start()
                }
                .doFinally {
                    // Runs on success, error and disposal, so loading is turned off however the
                    // request ends.
                    updateLoadingInFeedViewState(false)
                    fetchFeedTrace.stop()
                }
                .subscribe(
                    { feed ->
                        this.feedDTO = feed
                        mainFeedLoadingErrorCount = 0
                        // Requested before the state is rebuilt; its results are written into the
                        // state by index when they arrive.
                        handleTaboolaItems(feed)
                        updateFeedViewState(feed)
                        // Runs after the first state update and may rebuild the state a second
                        // time, with the election items inserted.
                        getElectionsSettings()
                    },
                    { throwable -> onFeedFetchError(typePresentation, throwable.message) }
                )
        )
    }

    /**
     * Runs once per fetched item, right after that item was appended to feedWithAds, and appends
     * zero or more Taboola items after it. Every DTO built here gets the current classicPage and a
     * listener that forwards clicks to onTaboolaClick before returning the library's default
     * result. Vertical ids 138 and 232 get no ads from this method, except in the main-vertical
     * branch; for a category, the ids checked are those of its vertical.
     */
    private fun addTaboolaAdsToVertical(
        typePresentation: PresentationFeedType,
        dataFeedItem: DataFeedItem,
        feed: FeedDTO,
        feedWithAds: MutableList<DataFeedItem>
    ) {
        // Falls back to a fixed domain when the vertical has none.
        val domain: String = typePresentation.getVerticalDTO().domain ?: "https://www.portal.example/"

        // Defaults for the end-of-feed ad. The main vertical switches to its own mode and style,
        // and vertical 290 keeps the mode but uses a different style.
        var tabolaFix: String = "Endless Category"
        var tabolaStyle = "thumbnails-e"

        //  Work in main vertical
        if (typePresentation.getVerticalDTO().isMainVertical) {
            tabolaFix = "Homepage Endless"
            tabolaStyle = "thumbnails-c"
        } else if (typePresentation.getVerticalDTO().id == "290") {
            tabolaStyle = "thumbnails-mid"
        }

        // Adding taboola to the end of the feed.
        if (dataFeedItem == feed.feedItems.lastOrNull() && typePresentation.getVerticalDTO().id != "138" &&
            typePresentation.getVerticalDTO().id != "232"
        ) {
            // Skipped for verticals 138 and 232
            val taboolaDTO = FeedTaboolaDTO(
                mode = tabolaFix,
                index = 2,
                placementName = tabolaStyle,
                domain = domain
            ).apply {
                taboolaPage = this@FeedFragmentViewModel.classicPage
                events = object : TBLClassicListener() {
                    override fun onItemClick(
                        placementName: String?,
                        itemId: String?,
                        clickUrl: String?,
                        isOrganic: Boolean,
                        customData: String?
                    ): Boolean {
                        onTaboolaClick(clickUrl.toString(), isOrganic)
                        return super.onItemClick(
                            placementName,
                            itemId,
                            clickUrl,
                            isOrganic,
                            customData
                        )
                    }
                }
            }
            // Added when the current item equals the feed's last item, so this end ad comes before
            // any other ad appended for that same item. It uses index 2, while every other ad
            // built here uses 0.
            feedWithAds.add(
                DataFeedItem.Ad.TaboolaSingleItem(
                    taboolaDTO = taboolaDTO,
                    sectionId = dataFeedItem.sectionId
                )
            )
        }

        //  Work in main vertical
        if (typePresentation.getVerticalDTO().isMainVertical) {
            // In the main vertical only server-sent TaboolaSingleItem entries are handled. A copy
            // of the DTO gets the page and the listener and is appended as a new item, so the list
            // then holds the server item followed by the wired copy.
            if (dataFeedItem is DataFeedItem.Ad.TaboolaSingleItem) {
                val taboolaDTO =
                    dataFeedItem.taboolaDTO.copy()
                        .apply {
                            taboolaPage = this@FeedFragmentViewModel.classicPage
                            events = object : TBLClassicListener() {
                                override fun onItemClick(
                                    placementName: String?,
                                    itemId: String?,
                                    clickUrl: String?,
                                    isOrganic: Boolean,
                                    customData: String?
                                ): Boolean {
                                    onTaboolaClick(clickUrl.toString(), isOrganic)
                                    return super.onItemClick(
                                        placementName,
                                        itemId,
                                        clickUrl,
                                        isOrganic,
                                        customData
                                    )
                                }
                            }
                        }
                feedWithAds.add(
                    DataFeedItem.Ad.TaboolaSingleItem(
                        taboolaDTO = taboolaDTO,
                        sectionId = dataFeedItem.sectionId
                    )
                )
            }
        } else if (typePresentation.getVerticalDTO().id != "138" &&
            typePresentation.getVerticalDTO().id != "232"
        ) {
            // Items of the same section as the current item
            val verticalSectionItems = feed.feedItems.filter { item ->
                item.sectionId == dataFeedItem.sectionId
            }

            // Categories count Small items across the whole feed rather than per section, starting
            // at 1. An item that is not Small gets -1 + 1 = 0 and fails the > 0 test. An ad
            // follows the 4th, 8th and 12th Small item, and so on.
            if (typePresentation is PresentationFeedType.Category) {
                // Work in Category
                val smalls = feed.feedItems.filterIsInstance<DataFeedItem.SingleItem.Small>()
                val indexOfSmallItem = smalls.indexOfFirst { it == dataFeedItem } + 1
                if (indexOfSmallItem % 4 == 0 && indexOfSmallItem > 0) {
                    val taboolaDTO =
                        FeedTaboolaDTO(
                            mode = "Mid Category",
                            index = 0,
                            placementName = "thumbnails-k",
                            domain = domain
                        ).apply {
                            taboolaPage = this@FeedFragmentViewModel.classicPage
                            events = object : TBLClassicListener() {
                                override fun onItemClick(
                                    placementName: String?,
                                    itemId: String?,
                                    clickUrl: String?,
                                    isOrganic: Boolean,
                                    customData: String?
                                ): Boolean {
                                    onTaboolaClick(clickUrl.toString(), isOrganic)
                                    return super.onItemClick(
                                        placementName,
                                        itemId,
                                        clickUrl,
                                        isOrganic,
                                        customData
                                    )
                                }
                            }
                        }

                    // Adding the item to the feed
                    feedWithAds.add(
                        DataFeedItem.Ad.TaboolaSingleItem(
                            taboolaDTO = taboolaDTO,
                            sectionId = dataFeedItem.sectionId
                        )
                    )
                }
            } else if (typePresentation.getVerticalDTO().id == "290") {
                // Work in vertical 290
                val smalls = feed.feedItems.filterIsInstance<DataFeedItem.SingleItem.Small>()

                // Vertical 290 gets a single mid ad, placed after the 3rd Small item of the whole
                // feed.
                if (smalls.indexOfFirst { it == dataFeedItem } + 1 == 3) {
                    val taboolaDTO =
                        FeedTaboolaDTO(
                            mode = "Mid Homepage",
                            index = 0,
                            placementName = "thumbnails-a",
                            domain = domain
                        ).apply {
                            taboolaPage = this@FeedFragmentViewModel.classicPage
                            events = object : TBLClassicListener() {
                                override fun onItemClick(
                                    placementName: String?,
                                    itemId: String?,
                                    clickUrl: String?,
                                    isOrganic: Boolean,
                                    customData: String?
                                ): Boolean {
                                    onTaboolaClick(clickUrl.toString(), isOrganic)
                                    return super.onItemClick(
                                        placementName,
                                        itemId,
                                        clickUrl,
                                        isOrganic,
                                        customData
                                    )
                                }
                            }
                        }
                    // Adding the item to the feed
                    feedWithAds.add(
                        DataFeedItem.Ad.TaboolaSingleItem(
                            taboolaDTO = taboolaDTO,
                            sectionId = dataFeedItem.sectionId
                        )
                    )

                }


            } else {
                // Every other vertical
                // Small items of the current section


                var sectionSmalls = verticalSectionItems
                    .filterIsInstance<DataFeedItem.SingleItem.Small>()
                // Position of the item among the Small items of its own section, starting at 1, or
                // 0 when it is not one of them.
                val dataFeedIndex = sectionSmalls.indexOfFirst { it == dataFeedItem } + 1
                // Section 0 is the one treated as the large item container.
                val isLargeItemContainer = dataFeedItem.sectionId == 0

                // Add large ad item to large item section under 3 items
                if (isLargeItemContainer && dataFeedIndex == 3) {
                    // Both branches build the same mode and placement. In section 0, the 3rd Small
                    // gets its ad through this branch and the 6th, 9th and later multiples of 3
                    // through the modulo branch; every other section gets an ad after its 3rd, 6th
                    // and 9th Small. In a section with five Small items, only the 3rd is followed
                    // by an ad.
                    val taboolaDTO = FeedTaboolaDTO(
                        mode = "Native Category 1",
                        index = 0,
                        placementName = "thumbnails-stream-mob",
                        domain = domain
                    ).apply {
                        taboolaPage = this@FeedFragmentViewModel.classicPage
                        events = object : TBLClassicListener() {
                            override fun onItemClick(
                                placementName: String?,
                                itemId: String?,
                                clickUrl: String?,
                                isOrganic: Boolean,
                                customData: String?
                            ): Boolean {
                                onTaboolaClick(clickUrl.toString(), isOrganic)

                                return super.onItemClick(
                                    placementName,
                                    itemId,
                                    clickUrl,
                                    isOrganic,
                                    customData
                                )
                            }
                        }
                    }

                    // Adding the item to the feed
                    feedWithAds.add(
                        DataFeedItem.Ad.TaboolaSingleItem(
                            taboolaDTO = taboolaDTO,
                            sectionId = dataFeedItem.sectionId
                        )
                    )
                } else {
                    // Add ads to smalls section every 3 items
                    if (dataFeedIndex % 3 == 0 && dataFeedIndex > 0) {
                        val taboolaDTO = FeedTaboolaDTO(
                            mode = "Native Category 1",
                            index = 0,
                            placementName = "thumbnails-stream-mob",
                            domain = domain
                        ).apply {
                            taboolaPage = this@FeedFragmentViewModel.classicPage
                            events = object : TBLClassicListener() {
                                override fun onItemClick(
                                    placementName: String?,
                                    itemId: String?,
                                    clickUrl: String?,
                                    isOrganic: Boolean,
                                    customData: String?
                                ): Boolean {

                                    onTaboolaClick(clickUrl.toString(), isOrganic)
                                    return super.onItemClick(
                                        placementName,
                                        itemId,
                                        clickUrl,
                                        isOrganic,
                                        customData
                                    )
                                }
                            }
                        }

                        // Adding the item to the feed
                        feedWithAds.add(
                            DataFeedItem.Ad.TaboolaSingleItem(
                                taboolaDTO = taboolaDTO,
                                sectionId = dataFeedItem.sectionId
                            )
                        )
                    }
                }

                // Check if item is last section items array
                if (verticalSectionItems.lastOrNull() == dataFeedItem) {
                    // Add an ad after every third section
                    val headersList =
                        feed.feedItems.filterIsInstance<DataFeedItem.Header>().map { it.sectionId }
                            .toSet()
                    // This check runs only for the last item of a section. The header section ids
                    // are kept in first-seen order with duplicates removed, because toSet keeps
                    // insertion order. This value is the 0-based position of the current section
                    // among them, or -1 when the section has no header. With header sections [1,
                    // 4, 7, 9], the last item of section 9 is at position 3 and gets a Mid
                    // Category ad; position 0 never does.
                    val sectionId = headersList
                        .indexOfFirst { it == dataFeedItem.sectionId }

                    if (sectionId % 3 == 0 && sectionId > 0) {
                        val taboolaDTO = FeedTaboolaDTO(
                            mode = "Mid Category",
                            index = 0,
                            placementName = "thumbnails-k",
                            domain = domain
                        ).apply {
                            taboolaPage = this@FeedFragmentViewModel.classicPage
                            events = object : TBLClassicListener() {
                                override fun onItemClick(
                                    placementName: String?,
                                    itemId: String?,
                                    clickUrl: String?,
                                    isOrganic: Boolean,
                                    customData: String?
                                ): Boolean {

                                    onTaboolaClick(clickUrl.toString(), isOrganic)
                                    return super.onItemClick(
                                        placementName,
                                        itemId,
                                        clickUrl,
                                        isOrganic,
                                        customData
                                    )
                                }
                            }
                        }

                        feedWithAds.add(
                            DataFeedItem.Ad.TaboolaSingleItem(
                                taboolaDTO = taboolaDTO,
                                sectionId = dataFeedItem.sectionId
                            )
                        )

                    }
                }
            }
        }
    }

    /**
     * Collects the index of every TaboolaSingleItem in the feed and fetches recommendations for
     * each one. Once all succeed, it replaces the items at those same indexes in a copied state.
     * The indexes come from the data list and are applied to the presentation list, so the two
     * must line up item for item. One failing request fails the whole batch, which is only logged.
     * An empty batch still republishes a copy of the state.
     */
    private fun handleTaboolaItems(feedDTO: FeedDTO?) {
        val middleItemsIndexedList = mutableListOf<Pair<Int, DataFeedItem.Ad.Taboola>>()
        feedDTO?.feedItems?.forEachIndexed { index, item ->
            if (item is DataFeedItem.Ad.TaboolaSingleItem) {
                middleItemsIndexedList.add(Pair(index, item))
            }
        }
        compositeDisposable.add(
            Flowable.fromIterable(middleItemsIndexedList)
                .onBackpressureBuffer()
                .flatMapSingle { middleItemsIndexedPair ->
                    val index = middleItemsIndexedPair.first
                    val middleItemsItem = middleItemsIndexedPair.second
                    // flatMapSingle runs the requests concurrently and may finish them in any
                    // order, which is why each result carries its index.
                    fetchTaboolaUseCase.invoke(FetchTaboolaUseCase.Params(middleItemsItem.taboolaDTO))
                        .map { index to middleItemsItem }
                        .doOnSuccess {
                            logD("handleTaboolsItems -> fetchTaboolaRecommendationsUseCase -> doOnSuccess -> index = ${it.first}, Taboola items size = ${it.second.taboolaDTO}")
                        }
                }.toList()
                .compose(RxUtils.applySingleIOSchedulers())
                .subscribe(
                    { middleItemsPairsList ->
                        logD("handleTaboolsItems -> subscribe, middleItemsPairsList size = ${middleItemsPairsList.size}")
                        feedViewStateMutableLiveData.value?.copy()?.also { feedViewState ->
                            middleItemsPairsList.forEach { middleItemsPair ->
                                val itemIndex = middleItemsPair.first
                                val presentationFeedItem = middleItemsPair.second.mapFromDataFeedTaboolaAdItemsToPresentationFeedItem(
                                    onTaboolaMiddleItemClick = { clickUrl, isOrganic ->
                                        onTaboolaClick(clickUrl, isOrganic)
                                    }
                                )
                                // Overwrites whatever item the state holds at this index with the
                                // mapped Taboola item, whose clicks go to onTaboolaClick.
                                feedViewState.feedItems[itemIndex] = presentationFeedItem
                            }
                        }?.also {
                            feedViewStateMutableLiveData.value = it
                        }
                    },
                    { throwable -> logE("handleOutbrainMiddleItems -> error = ${throwable.message}") }
                )
        )
    }

    /**
     * Flags errorOccurred for the next resume. For the main vertical, the snack bar depends on the
     * running error count: the 1st and 2nd consecutive failures offer Reload, which reruns
     * fetchData. From the 3rd failure on, until a fetch succeeds, it offers Restart, which
     * navigates to an application restart. Every other feed gets Reload plus a contact option that
     * opens the app settings.
     */
    private fun onFeedFetchError(typePresentation: PresentationFeedType, error: String?) {
        errorOccurred = true
        logE("onFeedFetchError -> error = $error")
        /* Since the snack bar for the main vertical needs to show different buttons according to the error occurrences count, we need to handle it different than the others */
        if (typePresentation is PresentationFeedType.Vertical && typePresentation.getVerticalDTO().isMainVertical) {
            mainFeedLoadingErrorCount++
            val snackBarParams = when (mainFeedLoadingErrorCount >= MAIN_FEED_LOAD_MAX_ERRORS) {
                true ->
                    SnackBarParams.Errors.MainFeedLoading.Restart(
                        title = error,
                        onRestartAppClick = { navigateByNavType(navType = NavigationType.RestartApplication) }
                    )
                else ->
                    SnackBarParams.Errors.MainFeedLoading.Reload(
                        title = error,
                        onReloadClick = {
                            fetchData(typePresentation)
                        }
                    )
            }
            showSnackBar(snackBarType = SnackBarType.Errors.MainFeedLoading(snackBarParams = snackBarParams))
        } else
            showSnackBar(snackBarType = SnackBarType.Errors.OtherLoading(
                snackBarParams = SnackBarParams.Errors.OtherLoading(
                    title = error,
                    onReloadClick = { fetchData(typePresentation) },
                    onContactUsClick = { navigateByNavType(navType = NavigationType.General.Settings.App) }
                )
            ))
    }

    /**
     * Maps each data item to one presentation item, in order, binding its callbacks to this
     * ViewModel's handlers. A branch that yields null, such as a poll without a pollDto, is
     * skipped, so the output can be shorter than the input. Every item produced then takes the
     * data item's sectionId.
     */
    private fun mapDataFeedToPresentationFeed(
        feedItems: List<DataFeedItem>,
        feedType: DataFeedType
    ): List<PresentationFeedListItem<*>> =
        mutableListOf<PresentationFeedListItem<*>>().also { dataFeedList ->
            feedItems.forEach {
                // Header items read the notification preference each time the lambda runs, not
                // once at mapping time. A DualItem without a second item makes its second click
                // and attach callbacks return without doing anything. Live video items read the
                // VAST tag and the ads flag from saved settings for each item. Outbrain items
                // count as firstInSection when no Outbrain header shares their sectionId.
                dataFeedList.add(
                    when (it) {
                        is DataFeedItem.Header -> it.mapFromDataFeedHeaderItemToPresentationFeedItem(
                            welredor = getWelredorUseCase.invoke(),
                            onFeedHeaderClick = { onFeedHeaderClick(it.feedHeaderDTO) },
                            onParamsAttachToWindow = { onFeedHeaderAttachedToWindow(it.feedHeaderDTO, feedItem = it) },
                            onFeedHeaderBellClick = {
                                onFeedHeaderBellClick(it.feedHeaderDTO)
                            },
                            onFeedMoreClick = {
                                onFeedHeaderMoreClick(it.feedHeaderDTO.linkDTO)
                            },
                            getNotificationPrefs = {
                                getUserSettingsUseCase.invoke().notificationSettings.deviceNotificationsEnabled },
                            onSponsorClick = { mundialDto -> onSponsorClick(it.feedHeaderDTO, mundialDto) }
                        )
                        is DataFeedItem.SingleItem -> it.mapFromDataFeedSingleItemToPresentationFeedItem(
                            onFeedItemClick = { onFeedItemClick(it.itemDTO) },
                            onFeedItemAttachToWindow = { sendItemAreaVisibleAnalyticsEvent(it.itemDTO) },
                            onItemAdClicked = { link ->
                                link?.apply {
                                    navigateByLinkDTO(link = link)
                                }
                            })
                        is DataFeedItem.DualItem -> it.mapFromDataFeedDualItemToPresentationFeedItem(
                            onFeedItemClick = { onFeedItemClick(it.itemDTOs.first) },
                            onSecondaryFeedItemClick = {
                                onFeedItemClick(
                                    it.itemDTOs.second ?: return@mapFromDataFeedDualItemToPresentationFeedItem
                                )
                            },
                            onFeedItemAttachToWindow = { sendItemAreaVisibleAnalyticsEvent(it.itemDTOs.first) },
                            onSecondaryFeedItemAttachToWindow = {
                                sendItemAreaVisibleAnalyticsEvent(
                                    it.itemDTOs.second ?: return@mapFromDataFeedDualItemToPresentationFeedItem
                                )
                            }
                        )
                        is DataFeedItem.LiveVideo -> it.mapFromDataFeedLiveVideoItemToPresentationFeedItem(
                            vastAdTag = getVastAdTag(feedType = feedType),
                            adsFeatureFlag = getAdsFeatureFlag(),
                            onMuteChange = ::onLiveVideoMuteChange,
                            onFullscreenClick = ::onLiveVideoFullscreenClick,
                            onTitleStripClick = ::onLiveVideoTitleStripClick
                        )
                        is DataFeedItem.PollItem -> {
                            // A poll's click opens its redirect URL as an ITEM link whose itemId
                            // is the URL's last path segment.
                            it.pollDto?.let { pollDto ->
                                FeedPollItem(
                                    it.sectionId,
                                    feedItemType = PresentationFeedItemType.PollItem(pollDto),
                                ) {
                                    navigateByLinkDTO(
                                        link = NavigationType.Link.ByLinkDTO(
                                            link = LinkDTO(
                                                linkType = LinkDTO.LinkTypes.ITEM,
                                                itemId = it.pollDto?.redirectUrl?.split("/")
                                                    ?.lastOrNull(),
                                                url = it.pollDto?.redirectUrl
                                            )
                                        )
                                    )
                                }
                            }
                        }
                        is DataFeedItem.PollBanner ->
                            FeedElectionsBanner(it.sectionId, feedItemType = PresentationFeedItemType.ElectionsBanner)

                        is DataFeedItem.Magazine -> {
                            // The magazine subtype picks the MagazineType, and the logo URL is
                            // passed as the style.
                            val magazineType = when (it) {
                                is DataFeedItem.Magazine.Default -> MagazineType.Default
                                is DataFeedItem.Magazine.Small -> MagazineType.Small
                                is DataFeedItem.Magazine.Big -> MagazineType.Big
                            }

                            FeedMagazine(
                                it.sectionId,
                                feedItemType = PresentationFeedItemType.MagazineItem.Default(
                                    itemParams = PresentationMagazineItemParams(
                                        magazineType = magazineType,
                                        style = it.itemDTO.logoUrl,
                                        items = it.itemDTO.items
                                    )
                                ),
                                onTaboolaClick = { redirectUrl ->
                                    onTaboolaClick(
                                        clickUrl = redirectUrl,
                                        isOrganic = false
                                    )
                                }
                            )
                        }

                        is DataFeedItem.Ad.TaboolaSingleItem -> FeedTaboolaItem(
                            feedItemType = PresentationFeedItemType.Ad.Taboola.Middle(
                                PresentationFeedTaboolaAdParams(
                                    taboolaDTO = it.taboolaDTO,
                                    onTaboolaClick = { redirectUrl, isOrganic ->
                                        onTaboolaClick(
                                            clickUrl = redirectUrl,
                                            isOrganic = isOrganic
                                        )
                                    }
                                )
                            )
                        )

                        is DataFeedItem.IFrame -> it.mapFromDataFeedIFrameItemToPresentationFeedItem(
                            onIFrameClick = ::onIFrameClick
                        )
                        is DataFeedItem.Ad.OutbrainMiddleItems -> it.mapFromDataFeedOutbrainAdItemsToPresentationFeedItem(
                            onRecommendationClick = ::onOutbrainRecommendationClick,
                            onDisclosureClick = ::onOutbrainDisclosureClick,
                            firstInSection = feedItems.firstOrNull { item ->
                                it.sectionId == item.sectionId && (item is DataFeedItem.Header.OutbrainFull || item is DataFeedItem.Header.OutbrainLine)
                            } == null
                        )
                        is DataFeedItem.Ad.OutbrainSingleItem -> it.mapFromDataFeedOutbrainAdItemsToPresentationFeedItem(
                            onRecommendationClick = ::onOutbrainRecommendationClick,
                            onDisclosureClick = ::onOutbrainDisclosureClick,
                            firstInSection = feedItems.firstOrNull { item ->
                                it.sectionId == item.sectionId && (item is DataFeedItem.Header.OutbrainFull || item is DataFeedItem.Header.OutbrainLine)
                            } == null
                        )
                        is DataFeedItem.BottomLine -> it.mapFromDataFeedBottomLineItemToPresentationFeedItem(
                            onFeedBottomLineItemClick = { onFeedBottomLineItemClick(it.feedBottomLineDTO) }
                        )
                        is DataFeedItem.Ad.Dfp -> it.mapFromDataFeedDfpAdItemToPresentationFeedItem(
                            welredor = getWelredorUseCase.invoke()
                        )
                        is DataFeedItem.DailyTip -> it.mapFromDataFeedDailyTipsItemToPresentationFeedItem(
                            onFeedDailyTipClick = { itemDTO -> onFeedDailyTipClick(itemDTO) }
                        )
                        is DataFeedItem.NavigationItems -> it.mapFromDataFeedNavigationItemsToPresentationFeedItem(
                            onFeedNavigationItemClick = { onFeedNavigationItemClick(it) }
                        )
                        is DataFeedItem.NewsFlash.FlashesFeedNewsFlash -> it.mapFromDataFeedNewsFlashesItemToPresentationFeedItem(
                            onNewsFlashClick = { itemDTO -> onFeedNewsFlashClick(itemDTO) }
                        )
                        is DataFeedItem.NewsFlash.MainFeedNewsFlash -> it.mapFromDataFeedNewsFlashesItemToPresentationFeedItem(
                            onNewsFlashClick = { navigateByNavType(navType = NavigationType.General.NewsFlashes) }
                        )
                        is DataFeedItem.PhotoOfTheDay -> it.mapFromDataFeedPhotoOfTheDayItemToPresentationFeedItem(
                            onFeedPhotoOfTheDayClick = { onFeedPhotoOfTheDayClick(it.feedPhotoOfTheDayDTO.itemDTO) }
                        )
                        is DataFeedItem.DividerItem -> it.mapFromDataFeedDividerItemToPresentationFeedItem()
                        is DataFeedItem.ReadMoreButton -> mapFromDataFeedReadMoreButtonItemToPresentationFeedItem(
                            { onFeedReadMoreButtonClick(it.feedReadMoreDTO) },
                            it
                        )
                    }.apply { this?.sectionId = it.sectionId }
                        ?: return@forEach)
            }
        }

    /**
     * Begins registration process:
     * 1. Checks that the network is available - if not, shows a snack bar with a retry option.
     * 2. Checks if device notifications are enabled - if not, prompts the user.
     * 3. Otherwise registers to the topic and reports the result.
     */
    private fun startTopicRegistration(topicId: Int, topicName: String?) {
        if (!NetworkUtil.isNetworkAvailable(context = get(Context::class.java))) {
            showSnackBar(
                snackBarType = SnackBarType.Errors.Network(
                    snackBarParams = SnackBarParams.Errors.Network(
                        onSnackBarClick = { startTopicRegistration(topicId, topicName) }
                    )
                )
            )
            return
        }
        // If the device's notifications are not enabled, prompt the user
        if (!getUserSettingsUseCase.invoke().notificationSettings.deviceNotificationsEnabled) {
            topicIdToRegister = topicId
            topicNameToRegister = topicName
            // Closing the dialog reports the same NotNow event as tapping Not now. Only
            // GoToSettings navigates, to the device notification settings.
            showDialog(
                dialogType = DialogType.TopicRegistration.DeviceNotificationsDisabled(
                    dialogParams = DialogParams.TopicRegistration.DeviceNotificationsDisabled(
                        onDialogCallback = DialogCallback { dialogResult ->
                            when (dialogResult) {
                                is DialogResult.TopicRegistration.DeviceNotificationsDisabled.GoToSettings -> {
                                    sendGeneralAnalyticsEvent(
                                        analyticsEventType = AnalyticsEventType.FeedTopicRegistration.DeviceNotificationsDisabledDialog.GoToDeviceSettings(
                                            topicName = topicName
                                        )
                                    )
                                    navigateByNavType(navType = NavigationType.General.Settings.Device.Notifications)
                                }
                                is DialogResult.TopicRegistration.DeviceNotificationsDisabled.NotNow -> {
                                    sendGeneralAnalyticsEvent(
                                        analyticsEventType = AnalyticsEventType.FeedTopicRegistration.DeviceNotificationsDisabledDialog.NotNow(
                                            topicName = topicName
                                        )
                                    )
                                }
                                is DialogResult.Closed -> {
                                    sendGeneralAnalyticsEvent(
                                        analyticsEventType = AnalyticsEventType.FeedTopicRegistration.DeviceNotificationsDisabledDialog.NotNow(
                                            topicName = topicName
                                        )
                                    )
                                }
                                else -> {}
                            }
                        }
                    )
                )
            )
        } else {
            PerformanceHelper.getTrace(
                TraceType.Feed.TopicRegistration(
                    feedId = getFeedId(),
                    topicId = topicId,
                    topicName = topicName
                )
            )
            // A true result shows the success dialog and hides the matching bells. A false one is
            // recorded as a non-fatal error with a fixed message.
            registerToTopic(topicId) { subscribeIsSucceeded ->
                if (subscribeIsSucceeded) {
                    onTopicRegistrationSuccess(topicId)
                } else {
                    onTopicRegistrationError("Error")
                }
            }
        }
    }

    /**
     * Deferred: nothing is read or saved until the Completable is subscribed. It then saves
     * notificationsEnabled as true only when the setting is currently false.
     */
    private fun enableNotificationsPref() =
        Completable.fromAction {
            val enabled = getUserSettingsUseCase.invoke().notificationSettings.notificationsEnabled
            if (!enabled) {
                saveUserSettingsUseCase.invoke(
                    params = SaveUserSettingsUseCase.Params(
                        notificationsEnabled = true
                    )
                )
            }
        }

    /**
     * The topic id is passed as a string, and the callback gets true when the subscription
     * succeeded.
     */
    private fun registerToTopic(topicId: Int, subscribe: (Boolean) -> Unit) {
        WallaCoreNotifications.enableAdditionalNotification(
            topicId = topicId.toString(),
            subscribeIsSucceeded = subscribe
        )
    }

    /**
     * Shows the success dialog, then hides the bell on every header whose notificationsTopicId
     * equals the topic. A copied state is published only when at least one header matched, so a
     * topic with no header on screen publishes nothing.
     */
    private fun onTopicRegistrationSuccess(topicId: Int) {
        // Hides the bell of every header registered to the topic
        fun updateFeedHeaderBells() {
            feedViewStateMutableLiveData.value
                ?.copy()
                ?.run {
                    var found = 0
                    this.feedItems.forEach { feedItem ->
                        if (feedItem is FeedHeaderItem) {
                            if (feedItem.feedItemType.headerParams.notificationsTopicId?.equals(topicId) == true) {
                                feedItem.feedItemType.headerParams.showBell = false
                                found++
                            }
                        }
                    }
                    takeIf { found > 0 }
                }
                ?.also {
                    feedViewStateMutableLiveData.value = it
                }
        }

        logD("onTopicRegistrationSuccess")
        showDialog(
            dialogType = DialogType.TopicRegistration.RegistrationSuccess(
                dialogParams = DialogParams.TopicRegistration.RegistrationSuccess(null)
            )
        )
        updateFeedHeaderBells()
    }

    /**
     * Records a non-fatal exception naming this class and the error text; nothing is shown to the
     * user.
     */
    private fun onTopicRegistrationError(error: String) {
        logE("onTopicRegistrationError -> error: $error")
        recordNonFatalExceptionUseCase.invoke(
            RecordNonFatalExceptionUseCase.Params(
                throwable = Throwable(message = "${this::class.java.simpleName} -> onTopicRegistrationError -> error = $error")
            )
        )
    }

    /**
     * Posts a ShowFloatingBanner event when the current feed type has a floating ad. No feed type,
     * or a null ad DTO, means no event.
     */
    private fun showBanner() {
        val adType = presentationFeedType.value?.run {
            when (this) {
                is PresentationFeedType.Vertical -> AdType.Vertical.Floating(verticalDTO = getVerticalDTO())
                is PresentationFeedType.Category -> AdType.Category.Floating(
                    verticalDTO = getVerticalDTO(),
                    categoryDTO = getCategoryDTO()
                )
            }
        } ?: return
        getAdDTOUseCase.invoke(params = GetAdDTOUseCase.Params(adType = adType))?.run {
            updateSingleLiveEvent(
                feedFragmentSingleLiveEvent = FeedFragmentSingleLiveEvent.ShowFloatingBanner(
                    dfpAdDTO = this,
                    welredor = getWelredorUseCase.invoke()
                )
            )
        }
    }

    /**
     * Builds the interstitial ad type for the feed type and hands it to the base-class overload
     * that takes the view state.
     */
    private fun showAndLoadNextInterstitial(presentationFeedType: PresentationFeedType) {
        val adType = when (presentationFeedType) {
            is PresentationFeedType.Vertical -> {
                AdType.Vertical.Interstitial(verticalDTO = presentationFeedType.getVerticalDTO())
            }
            is PresentationFeedType.Category -> {
                AdType.Category.Interstitial(
                    verticalDTO = presentationFeedType.getVerticalDTO(),
                    categoryDTO = presentationFeedType.getCategoryDTO()
                )
            }
        }

        val showAndLoadNextInterstitialViewState =
            SingleUiViewStateType.ShowAndLoadNextInterstitial(
                adType = adType
            )
        showAndLoadNextInterstitial(showAndLoadNextInterstitialViewState = showAndLoadNextInterstitialViewState)
    }

    /**
     * Single click handlers
     */

    private fun onFeedHeaderClick(feedHeaderDTO: FeedHeaderDTO) {
        // Every header click sends its event, but navigation happens only when the header has a
        // link.
        logD("onFeedHeaderClick -> feedHeaderDTO: $feedHeaderDTO")
        sendGeneralAnalyticsEvent(
            analyticsEventType = AnalyticsEventType.FeedClicks.Header.LayoutClick(label = feedHeaderDTO.title)
        )
        feedHeaderDTO.linkDTO?.also {
            navigateByLinkDTO(
                link = NavigationType.Link.ByLinkDTO(
                    link = it
                )
            )
        }
    }

    /**
     * Navigates first, then sends the click event, which also needs screenViewType and a
     * categoryId on the item's link.
     */
    private fun onFeedTopNavigationItemClick(navigationItemDTO: NavigationItemDTO) {
        logD("onFeedTopNavigationItemClick -> navigationItemDTO: $navigationItemDTO")
        navigateByLinkDTO(link = NavigationType.Link.ByNavigationItemDTO(navigationItem = navigationItemDTO))
        sendFeedTopNavigationItemClickAnalyticsEvent(navigationItemDTO = navigationItemDTO)
    }

    /**
     * Before opening an item, saves every ITEM-linked item of the feed, including both halves of
     * dual items, as the current feed list, or clears the saved list when there are none. Once the
     * save completes, the saved interstitial is shown with the ad type of the feed's first
     * SingleItem, or of the clicked item when there is none. Dismissing it opens the clicked item
     * and preloads the next interstitial. If saving fails, the item opens directly.
     */
    fun onFeedItemClick(itemDTO: ItemDTO) {
        logD("onFeedItemClick -> item: ${itemDTO.title}")
        mutableListOf<ItemDTO>().apply {
            fun addItem(itemDTO: ItemDTO) {
                if (itemDTO.linkDTO.linkType == LinkDTO.LinkTypes.ITEM)
                    this.add(itemDTO)
            }
            feedDTO?.feedItems?.forEach {
                when (it) {
                    is DataFeedItem.SingleItem -> addItem(itemDTO = it.itemDTO)
                    is DataFeedItem.DualItem -> {
                        addItem(itemDTO = it.itemDTOs.first)
                        it.itemDTOs.second?.also { item -> addItem(itemDTO = item) }
                    }
                    else -> {}
                }
            }
        }.run {
            if (this.size > 0) saveCurrentFeedItemsUseCase.invoke(params = SaveCurrentFeedItemsUseCase.Params(savableItems = this))
            else clearCurrentFeedItemsUseCase.invoke()
        }.compose(RxUtils.applyCompletableIOSchedulers())
            .also {
                val firstItemDTO = (feedDTO?.feedItems?.firstOrNull { it is DataFeedItem.SingleItem } as? DataFeedItem.SingleItem)?.itemDTO
                compositeDisposable.addAll(
                    it.subscribe(
                        {
                            /**
                             * Once the feed items were saved, show the saved interstitial;
                             * when it is dismissed navigate to the clicked item
                             * and preload an interstitial ad for the first item in the feed.
                             */
                            showSavedInterstitial(
                                showSavedInterstitialViewState = SingleUiViewStateType.ShowSavedInterstitial(
                                    adType = AdType.Item.Interstitial(itemDTO = firstItemDTO ?: itemDTO),
                                    onAdDismiss = {
                                        navigateToItem(itemDTO = itemDTO)
                                        preloadItemInterstitialAd(itemDTO = firstItemDTO ?: itemDTO)
                                    }
                                )
                            )
                        },
                        { error ->
                            /**
                             * In case of an error, navigate to the item directly,
                             * then preload an interstitial ad for the first item in the feed.
                             */
                            navigateToItem(itemDTO = itemDTO)
                            preloadItemInterstitialAd(itemDTO = firstItemDTO ?: itemDTO)
                        }
                    )
                )
            }
        // Sent right away, before the save completes.
        sendFeedItemClickAnalyticsEvent(itemDTO = itemDTO)
    }

    /**
     * Visibility analytics go out only for Full, Line, NewsFlashes and Banner headers; other
     * header types are ignored.
     */
    private fun onFeedHeaderAttachedToWindow(headerDTO: FeedHeaderDTO?, feedItem: DataFeedItem.Header) {
        val isRegularHeader =
            feedItem is DataFeedItem.Header.Full || feedItem is DataFeedItem.Header.Line || feedItem is DataFeedItem.Header.NewsFlashes || feedItem is DataFeedItem.Header.Banner
        if (isRegularHeader) {
            headerDTO?.apply { sendFeedHeaderAreaVisibleAnalytics(title = this.title) }
        }
    }

    /**
     * Reports the click with the sponsor's vertical, label and a target built as host + path + "?"
     * + query, then opens the link as an external URL. A host "h", path "/p" and query "q=1" give
     * "h/p?q=1". java.net.URL throws for a link it cannot parse, before anything is sent.
     */
    private fun onSponsorClick(feedHeaderDTO: FeedHeaderDTO, mundialSponsorDto: MundialSponsorDto) {
        logD("onSponsorClick -> feedHeaderDTO: $feedHeaderDTO")

        val url = URL(mundialSponsorDto.link)
        val target= url.host+url.path+"?"+url.query
        val bundle = bundleOf(
            "verticalName" to mundialSponsorDto.verticalName,
            "verticalId" to mundialSponsorDto.verticalId,
            "GA_event_label" to mundialSponsorDto.gaEventLabel,
            "GA_event_target_link" to target,
            "GA_event_category" to "Product"
        )

        sendGeneralAnalyticsEvent(
            analyticsEventType = AnalyticsEventType.CustomEvent(name = "ClickEvent", params = bundle)
        )

        navigateByLinkDTO(
            link = NavigationType.Link.ByLinkDTO(
                link = LinkDTO(
                    linkType = LinkDTO.LinkTypes.EXTERNAL_URL,
                    url = mundialSponsorDto.link
                )
            )
        )
    }

    /**
     * The bell click is always reported, but registration starts only when the header has a
     * pushTopic.
     */
    private fun onFeedHeaderBellClick(feedHeaderDTO: FeedHeaderDTO) {
        logD("onFeedHeaderBellClick -> feedHeaderDTO: $feedHeaderDTO")
        sendGeneralAnalyticsEvent(
            analyticsEventType = AnalyticsEventType.FeedClicks.Header.BellClick(topicName = feedHeaderDTO.topicTitle)
        )
        feedHeaderDTO.pushTopic?.also { pushTopic ->
            startTopicRegistration(topicId = pushTopic, topicName = feedHeaderDTO.topicTitle)
        }
    }

    private fun onFeedHeaderMoreClick(linkDTO: LinkDTO?) {
        logD("onFeedHeaderMoreClick -> linkDTO: $linkDTO")
        linkDTO?.also { navigateByLinkDTO(link = NavigationType.Link.ByLinkDTO(link = it)) }
    }

    /**
     * Reports the button's title, then navigates to its link.
     */
    private fun onFeedReadMoreButtonClick(feedReadMoreDTO: FeedReadMoreDTO) {
        logD("onFeedReadMoreButtonClick")
        sendGeneralAnalyticsEvent(
            analyticsEventType = AnalyticsEventType.FeedClicks.ReadMoreButton(label = feedReadMoreDTO.title)
        )
        navigateByLinkDTO(
            link = NavigationType.Link.ByLinkDTO(
                link = feedReadMoreDTO.linkDTO
            )
        )
    }

    /**
     * Live video handlers
     */

    private fun onLiveVideoMuteChange(mute: Boolean) {
        logD("onLiveVideoMuteChange -> mute: $mute")
    }

    /**
     * Opens the full-screen player whatever the fullscreen flag says.
     */
    private fun onLiveVideoFullscreenClick(
        fullscreen: Boolean,
        videoUrl: String,
        videoTitle: String?
    ) {
        logD("onLiveVideoFullscreenClick -> fullscreen: $fullscreen -> videoUrl: $videoUrl -> videoTitle: $videoTitle")
        navigateByNavType(
            navType = NavigationType.General.FullScreen(
                videoUrl = videoUrl,
                videoTitle = videoTitle
            )
        )
    }

    /**
     * Navigation and the click event are independent; each happens only when its DTO field is
     * present.
     */
    private fun onLiveVideoTitleStripClick(liveVideoDTO: FeedLiveVideoDTO) {
        logD("onLiveVideoTitleStripClick -> liveVideoDTO: $liveVideoDTO")
        liveVideoDTO.linkDTO?.also { navigateByLinkDTO(link = NavigationType.Link.ByLinkDTO(link = it)) }
        liveVideoDTO.itemDTO?.also { sendFeedItemClickAnalyticsEvent(itemDTO = it) }
    }

    private fun onIFrameClick(iFrameDTO: IFrameDTO) {
        logD("onIFrameClick -> iFrameDTO: $iFrameDTO")
        sendIFrameClickAnalyticsEvent(iFrameDTO = iFrameDTO)
        iFrameDTO.linkDTO?.also { navigateByLinkDTO(link = NavigationType.Link.ByLinkDTO(link = it)) }
    }

    /**
     * Daily tips, news flashes and photo of the day all follow this pattern: report the item
     * click, then open the item through navigateToItem.
     */
    private fun onFeedDailyTipClick(itemDTO: ItemDTO) {
        logD("onFeedDailyTipClick -> item: ${itemDTO.title}")
        sendFeedItemClickAnalyticsEvent(itemDTO = itemDTO)
        navigateToItem(itemDTO = itemDTO)
    }

    private fun onFeedNewsFlashClick(itemDTO: ItemDTO) {
        logD("onFeedNewsFlashClick -> itemDTO: ${itemDTO.title}")
        sendFeedItemClickAnalyticsEvent(itemDTO = itemDTO)
        navigateToItem(itemDTO = itemDTO)
    }

    private fun onFeedPhotoOfTheDayClick(itemDTO: ItemDTO) {
        logD("onFeedPhotoOfTheDayClick -> item: ${itemDTO.title}")
        sendFeedItemClickAnalyticsEvent(itemDTO = itemDTO)
        navigateToItem(itemDTO = itemDTO)
    }

    private fun onFeedNavigationItemClick(navigationItemDTO: NavigationItemDTO) {
        logD("onFeedNavigationItemClick -> navigationItemDTO: $navigationItemDTO")
        sendGeneralAnalyticsEvent(analyticsEventType = AnalyticsEventType.FeedClicks.NavigationItem(label = navigationItemDTO.title))
        navigateByLinkDTO(link = NavigationType.Link.ByNavigationItemDTO(navigationItem = navigationItemDTO))
    }

    /**
     * Opens the bottom line by its id, with the second argument false.
     */
    private fun onFeedBottomLineItemClick(bottomLineItemDTO: FeedBottomLineDTO) {
        logD("onFeedBottomLineItemClick -> bottomLineItemDTO: $bottomLineItemDTO")
        navigateByNavType(navType = NavigationType.General.BottomLine(bottomLineItemDTO.id, false))
    }

    /**
     * Releases what old list items hold. The Dfp ad views of FeedAdItem and of header ad params
     * are destroyed and dropped, and click, attach and other callbacks are set to null, so the
     * items no longer call into this ViewModel. Item types without a branch here, such as polls
     * and magazines, are left as they are.
     */
    private fun clearFeedAdsAndCallbacks(feedItems: List<PresentationFeedListItem<*>>) {
        logD("clearAndDestroyFeedAds -> feedItems size = ${feedItems.size}")

        feedItems.forEach { feedItem ->
            when (feedItem) {
                is FeedAdItem -> {
                    when (val feedItemType = feedItem.feedItemType) {
                        is PresentationFeedItemType.Ad.Dfp -> {
                            feedItemType.run {
                                adParams.adView?.also { adView ->
                                    this@FeedFragmentViewModel.logD("clearAndDestroyFeedAds -> FeedAdItem-> Clear AdManagerAdView")
                                    // The ad view is reached through get(), which may give null;
                                    // in that case only the reference is dropped.
                                    adView.get()?.destroy()
                                }
                                adParams.adView = null
                            }

                        }
                        else -> {}
                    }
                }
                is FeedHeaderItem -> {
                    feedItem.feedItemType.headerParams.run {
                        onClick = null
                        onBellClick = null
                        onMoreClick = null
                        onAttachToWindow = null
                        adParams?.adView?.also {adView->
                            logD("clearAndDestroyFeedAds -> FeedHeaderItem -> Clear AdManagerAdView")
                            adView.get()?.destroy()
                        }
                        adParams?.adView = null
                    }
                }
                is FeedBottomLineItem -> {
                    feedItem.feedItemType.bottomLineParams.run {
                        onClick = null
                    }
                }
                is FeedDualItem -> {
                    (feedItem.feedItemType.itemsParams.first as? PresentationFeedItemParams)?.run {
                        onClick = null
                        onAttachToWindow = null
                    }
                    (feedItem.feedItemType.itemsParams.second as? PresentationFeedItemParams)?.run {
                        onClick = null
                        onAttachToWindow = null
                    }
                }
                is FeedIFrameItem -> {
                    feedItem.feedItemType.iFrameParams.run {
                        onClick = null
                    }
                }
                is FeedLiveVideoItem -> {
                    feedItem.feedItemType.liveVideoParams.run {
                        onFullscreenClick = null
                        onMuteChange = null
                        onTitleStripClick = null
                    }
                }
                is FeedNavigationItems -> {
                    feedItem.feedItemType.navigationItemsParams.navigationItems.forEach {
                        it.feedItemType.navigationItemParams.run {
                            onClick = null
                        }
                    }
                }
                is FeedNewsFlashesItem -> {
                    feedItem.feedItemType.newsFlashesParams.items.forEach {
                        it.feedItemType.itemParams.run {
                            onClick = null
                        }
                    }
                }
                is FeedPhotoOfTheDayItem -> {
                    feedItem.feedItemType.photoOfTheDayItemParams.run {
                        onClick = null
                    }
                }
                is FeedReadMoreItem -> {
                    feedItem.feedItemType.buttonParams.run {
                        onClick = null
                    }
                }
                is FeedSingleItem -> {
                    feedItem.feedItemType.itemParams.run {
                        onAttachToWindow = null
                        onClick = null
                    }
                }
                is FeedOutbrainMiddleItems -> {
                    // Only Outbrain Middle ad items have callbacks to clear here; other ad item
                    // types are skipped.
                    feedItem.feedItemType.outbrainMiddleItemsParams.adItems.forEach { adItem ->
                        when (val adItemType = adItem.feedItemType) {
                            is PresentationFeedItemType.Ad.Outbrain.Middle -> {
                                adItemType.adParams.run {
                                    onClick = null
                                    onDisclosureIconClick = null
                                }
                            }
                            else -> {}
                        }
                    }
                }
                is FeedTaboolaItem -> {
                    feedItem.feedItemType.adParams.onClick = null
                }
            }
        }
    }

    /**
     * Asks the interstitial use case to load an item interstitial for this item, passing null as
     * the second argument.
     */
    fun preloadItemInterstitialAd(itemDTO: ItemDTO) {
        loadInterstitialUseCase.invoke(
            params = LoadInterstitialUseCase.Params(AdType.Item.Interstitial(itemDTO = itemDTO), null)
        )
    }

    /**
     * Outbrain handlers
     */

    private fun onOutbrainRecommendationClick(outbrainDTO: OutbrainDTO) {
        // Paid recommendations open as an external URL and organic ones as an in-app scheme, both
        // using the URL that OutbrainHelper gives for the recommendation.
        val obRecommendation = outbrainDTO.obRecommendation
        val recommendationUrl = get<OutbrainHelper>(OutbrainHelper::class.java).getUrl(obRecommendation)
        val recommendationIsPaid = obRecommendation.isPaid

        val navigationType = NavigationType.Link.ByLinkDTO(
            link = when (recommendationIsPaid) {
                true ->
                    LinkDTO(
                        linkType = LinkDTO.LinkTypes.EXTERNAL_URL,
                        url = recommendationUrl
                    )
                else ->
                    LinkDTO(
                        linkType = LinkDTO.LinkTypes.SCHEME,
                        scheme = recommendationUrl
                    )
            }
        )

        navigateByLinkDTO(link = navigationType)
    }

    private fun onOutbrainDisclosureClick(outbrainDTO: OutbrainDTO) {

        // Opens the disclosure's click URL externally; a missing disclosure leaves the URL null.
        val obRecommendation = outbrainDTO.obRecommendation
        val obDisclosure = obRecommendation.disclosure
        val navigationType = NavigationType.Link.ByLinkDTO(
            link = LinkDTO(
                linkType = LinkDTO.LinkTypes.EXTERNAL_URL,
                url = obDisclosure?.clickUrl
            )
        )

        navigateByLinkDTO(link = navigationType)
    }


    /**
     * A non-organic click (isOrganic = false) opens clickUrl as an external URL, and an organic
     * one opens it as a scheme link.
     */
    fun onTaboolaClick(clickUrl: String, isOrganic: Boolean) {
        val navigationType = when (!isOrganic) {
            true -> {
                NavigationType.Link.ByLinkDTO(
                    link = LinkDTO(
                        linkType = LinkDTO.LinkTypes.EXTERNAL_URL,
                        url = clickUrl
                    )
                )
            }
            else -> {
                NavigationType.Link.ByLinkDTO(
                    link = LinkDTO(
                        linkType = LinkDTO.LinkTypes.SCHEME,
                        scheme = clickUrl
                    )
                )

            }

        }
        navigateByLinkDTO(link = navigationType)
    }

    /**
     * NONE and ITEM links open the item screen with the whole DTO; any other link type is
     * navigated by its link.
     */
    fun navigateToItem(itemDTO: ItemDTO) {
        when (itemDTO.linkDTO.linkType) {
            LinkDTO.LinkTypes.NONE, LinkDTO.LinkTypes.ITEM -> {
                navigateByNavType(
                    navType = NavigationType.General.Item.ByItem(
                        item = itemDTO
                    )
                )
            }
            else -> {
                navigateByLinkDTO(
                    link = NavigationType.Link.ByLinkDTO(
                        link = itemDTO.linkDTO
                    )
                )
            }
        }
    }

    /**
     * Helper methods
     */
    private fun getFeedId() = presentationFeedType.value?.let { presentationFeedType ->
        when (presentationFeedType) {
            is PresentationFeedType.Category -> presentationFeedType.getCategoryDTO().id
            is PresentationFeedType.Vertical -> presentationFeedType.getVerticalDTO().id
        }
    } ?: ""

    /**
     * Returns null when no saved settings exist. Otherwise the VAST URL is built from the version
     * string passed here and the vertical or category id of the data feed type.
     */
    private fun getVastAdTag(feedType: DataFeedType): String? {
        return getSavedSettingsUseCase.invoke()?.run {
            val categoryOrVerticalId = when (feedType) {
                is DataFeedType.Vertical -> feedType.getVerticalDTO().id
                is DataFeedType.Category -> feedType.categoryId
            }
            getVastUrl("7.6.2", categoryOrVerticalId)
        }
    }

    /**
     * Ads stay enabled by default when no settings are saved.
     */
    private fun getAdsFeatureFlag(): Boolean {
        return getSavedSettingsUseCase.invoke()?.featureFlagAds ?: true
    }

    private fun setScreenViewType(feedType: PresentationFeedType) {
        screenViewType = when (feedType) {
            is PresentationFeedType.Vertical ->
                ScreenViewType.Vertical(verticalDTO = feedType.getVerticalDTO())
            is PresentationFeedType.Category ->
                ScreenViewType.Category(
                    verticalDTO = feedType.getVerticalDTO(),
                    categoryName = feedType.getCategoryDTO().title
                )
        }
    }

    /**
     * Uses the stored screenViewType, so nothing is sent before a feed type is set; only the
     * Vertical and Category types have an event.
     */
    private fun sendPushToRefreshAnalyticsEvent() {
        screenViewType?.also {
            when (it) {
                is ScreenViewType.Vertical -> sendGeneralAnalyticsEvent(
                    analyticsEventType = AnalyticsEventType.PullToRefresh.Vertical(
                        screenViewType = it
                    )
                )
                is ScreenViewType.Category -> sendGeneralAnalyticsEvent(
                    analyticsEventType = AnalyticsEventType.PullToRefresh.Category(
                        screenViewType = it
                    )
                )
                else -> {}
            }
        }
    }

    /**
     * The section name is the vertical or category title. No event is sent while screenViewType is
     * null.
     */
    private fun sendFeedItemClickAnalyticsEvent(itemDTO: ItemDTO) {
        val presentationFeedType = presentationFeedType.value
        val isMainVertical = presentationFeedType?.run { getVerticalDTO().isMainVertical } ?: false
        val sectionName = when (presentationFeedType) {
            is PresentationFeedType.Vertical -> presentationFeedType.getVerticalDTO().title
            is PresentationFeedType.Category -> presentationFeedType.getCategoryDTO().title
            null -> null
        }

        screenViewType ?: return
        sendGeneralAnalyticsEvent(
            analyticsEventType = AnalyticsEventType.FeedClicks.Item(
                itemDTO = itemDTO,
                isMainVertical = isMainVertical,
                verticalOrCategoryName = sectionName,
                screenViewType = screenViewType!!
            )
        )
    }

    fun sendItemAreaVisibleAnalyticsEvent(itemDTO: ItemDTO) {
    }

    private fun sendFeedHeaderAreaVisibleAnalytics(title: String) {
    }

    private fun sendIFrameClickAnalyticsEvent(iFrameDTO: IFrameDTO) {
        val isMainVertical = presentationFeedType.value?.run { getVerticalDTO().isMainVertical } ?: false
        sendGeneralAnalyticsEvent(analyticsEventType = AnalyticsEventType.FeedClicks.IFrame(iFrameDTO = iFrameDTO, isMainVertical = isMainVertical))
    }

    private fun sendVerticalFeedEndAreaVisibleAnalytics() {
    }

    /**
     * Sent only when screenViewType is set and the item's link has a categoryId.
     */
    private fun sendFeedTopNavigationItemClickAnalyticsEvent(navigationItemDTO: NavigationItemDTO) {
        screenViewType ?: return
        navigationItemDTO.linkDTO.categoryId?.also {
            sendGeneralAnalyticsEvent(
                analyticsEventType = AnalyticsEventType.NavBar.VerticalTopNavigationItemsClick(
                    categoryId = it,
                    screenViewType = screenViewType!!
                )
            )
        }
    }

    /**
     * Public methods
     */

    fun setPresentationFeedType(feedType: PresentationFeedType?) {
        // A null feed type is recorded as a non-fatal exception and leaves the current type
        // unchanged.
        feedType?.also {
            presentationFeedType.value = it
        } ?: recordNonFatalExceptionUseCase.invoke(
            RecordNonFatalExceptionUseCase.Params(
                throwable = Throwable(message = "${this::class.java.simpleName} -> setPresentationFeedType -> error = feedType = null")
            )
        )
    }

    /**
     * Starting as the selected page triggers the same work as a later pager selection.
     */
    fun setStartSelected(startSelected: Boolean) {
        if (startSelected)
            onSelectedInPager()
    }

    /**
     * Getters & Setters
     */

    fun getFeedFragmentSingleLiveEvent(): SingleLiveEvent<EventWrapper<FeedFragmentSingleLiveEvent>> =
        this.feedFragmentSingleLiveEvent

    /**
     * Observers must attach here rather than to the mutable state, because this mediator is what
     * reacts to feed type changes and starts fetching.
     */
    fun getFeedViewState(): LiveData<FeedViewState> = feedViewStateMediatorLiveData

    /**
     * Public interface
     */

    fun onPullToRefresh() {
        // The refresh event is sent whether or not the device is online. Online, the feed reloads,
        // and an interstitial is shown with the next one loaded. Offline, a network snack bar
        // retries the whole method, sending the event again, and the loading flag is turned off.
        sendPushToRefreshAnalyticsEvent()
        if (NetworkUtil.isNetworkAvailable(context = get(Context::class.java))) {
            presentationFeedType.value?.also {
                fetchData(it)
                showAndLoadNextInterstitial(presentationFeedType = it)
            }
        } else {
            showSnackBar(
                snackBarType = SnackBarType.Errors.Network(
                    snackBarParams = SnackBarParams.Errors.Network(
                        onSnackBarClick = {
                            onPullToRefresh()
                        }
                    )
                )
            )
            updateLoadingInFeedViewState(loading = false)
        }
    }

    fun onScrolledToEndOfList() {
        sendVerticalFeedEndAreaVisibleAnalytics()
    }

    /**
     * Defaults to true when no settings are saved.
     */
    fun getShimmerFeatureFlag(): Boolean {
        return getSavedSettingsUseCase.invoke()?.featureFlagLoaderFeed ?: true
    }

    /**
     * Makes the same paid versus organic choice as onOutbrainRecommendationClick, for taps coming
     * from the view; a null recommendation is ignored.
     */
    fun onUserTappedOnOutbrainRecommendation(obRecommendation: OBRecommendation?) {
        obRecommendation ?: return
        val recommendationUrl = get<OutbrainHelper>(OutbrainHelper::class.java).getUrl(obRecommendation = obRecommendation)
        val navigationType = NavigationType.Link.ByLinkDTO(
            link = when (obRecommendation.isPaid) {
                true ->
                    LinkDTO(
                        linkType = LinkDTO.LinkTypes.EXTERNAL_URL,
                        url = recommendationUrl
                    )
                else ->
                    LinkDTO(
                        linkType = LinkDTO.LinkTypes.SCHEME,
                        scheme = recommendationUrl
                    )
            }
        )
        navigateByLinkDTO(link = navigationType)
    }

    fun onUserTappedOnOutbrainAdChoicesIcon(url: String?) {
        url ?: return
        navigateByNavType(
            navType = NavigationType.General.ExternalUrl(
                externalUrl = url
            )
        )
    }

    /**
     * Does nothing when OutbrainHelper has no about URL.
     */
    fun onUserTappedOnOutbrainAbout() {
        get<OutbrainHelper>(OutbrainHelper::class.java).outbrainAboutURL?.also { aboutUs ->
            navigateByNavType(
                navType = NavigationType.General.ExternalUrl(
                    externalUrl = aboutUs
                )
            )
        }
    }

    fun onUserTappedOnOutbrainVideo(url: String?) {
        url ?: return
        navigateByNavType(
            navType = NavigationType.General.ExternalUrl(
                externalUrl = url
            )
        )
    }

    /**
     * Logs and records the error as non-fatal; the feed itself is not changed.
     */
    fun onObSmartFeedStartError(message: String?) {
        logE("onObSmartFeedStartError -> $message")
        recordNonFatalExceptionUseCase.invoke(
            RecordNonFatalExceptionUseCase.Params(
                throwable = Throwable(message = "${this::class.java.simpleName} -> onObSmartFeedStartError -> error = $message")
            )
        )
    }

    /**
     * News Flashes Layout public methods
     */

    fun getNewsFlashesInterval(): Long? = getSavedSettingsUseCase.invoke()?.newsFlashesScrollInterval

    /**
     * Each layout state maps to its own analytics event.
     */
    fun onNewsFlashesLayoutStateChanged(newState: WallaNewsFlashesLayout.State) {
        val newsFlashLayoutState = when (newState) {
            WallaNewsFlashesLayout.State.STATE_EXPANDED -> AnalyticsEventType.NewsFlashLayout.State.Expand()
            WallaNewsFlashesLayout.State.STATE_COLLAPSED -> AnalyticsEventType.NewsFlashLayout.State.Collapse()
        }
        sendGeneralAnalyticsEvent(analyticsEventType = newsFlashLayoutState)
    }

    /**
     * Opens the general news flashes screen, then reports whether the tap came from the header.
     */
    fun onNewsFlashesSeeAllClicked(seeAllLinkDTO: LinkDTO, isHeader: Boolean) {
        navigateByNavType(navType = NavigationType.General.NewsFlashes)
        sendGeneralAnalyticsEvent(analyticsEventType = AnalyticsEventType.NewsFlashLayout.SeeAll(isHeader = isHeader))
    }

    /**
     * Shares the item with a subject made of the share prefix plus the app name, a text of
     * "subject:" followed by a line break and the title, and the item URL with the share type's
     * uniqueUrlPrefix appended. Then it reports the share.
     */
    fun onNewsFlashesShareClicked(item: ItemDTO) {
        val context: Context by inject(Context::class.java)

        val subjectPrefix = context.resources.getString(R.string.share_item_prefix)
        val subjectSuffix = context.resources.getString(R.string.app_name)
        val subject = subjectPrefix + subjectSuffix

        val shareServiceType = ShareUtil.ShareType.NEWS_GENERAL

        val title = item.title

        val linkUrl = item.linkDTO.url + shareServiceType.uniqueUrlPrefix
        val text = "$subject:\n$title"
        ShareUtil.share(
            context = context,
            shareServiceType = shareServiceType,
            uri = linkUrl,
            text = text
        )
        sendGeneralAnalyticsEvent(analyticsEventType = AnalyticsEventType.NewsFlashLayout.Share())
    }

    /**
     * Called when this feed is selected in the pager
     */
    fun onSelectedInPager() {
        // Shows the floating banner. When the first list item is a King Dfp ad, it swaps that item
        // for a new FeedAdItem whose fresh params carry only the old adDTO, welredor and position,
        // and which takes over the old item's unique key. An empty list returns from the whole
        // method right after the banner.
        logD("onSelectedInPager -> ${presentationFeedType.value?.getVerticalDTO()?.title}")
        showBanner()
        feedViewStateMutableLiveData.value
            ?.feedItems
            ?.also { if (it.isEmpty()) return }
            ?.get(0)
            ?.takeIf { it is FeedAdItem && it.feedItemType is PresentationFeedItemType.Ad.Dfp.King }
            ?.also {
                feedViewStateMutableLiveData.value?.copy()?.also { feedViewState ->
                    val feedStateFirstItem = feedViewState.feedItems[0] as FeedAdItem
                    val currentViewHolderAdParams =
                        (feedStateFirstItem.feedItemType as PresentationFeedItemType.Ad.Dfp.King).run {
                            PresentationFeedDfpAdParams(
                                adDTO = adParams.adDTO,
                                welredor = adParams.welredor
                            ).apply {
                                position = adParams.position
                            }
                        }
                    feedViewState.feedItems[0] =
                        FeedAdItem(
                            feedItemType = PresentationFeedItemType.Ad.Dfp.King(
                                adParams = currentViewHolderAdParams
                            )
                        ).apply {
                            // Runs inside apply, before the assignment completes, so feedItems[0]
                            // is still the old item and its key carries over.
                            uKey = feedViewState.feedItems[0].uniqueKey
                        }
                }?.also {
                    feedViewStateMutableLiveData.value = it
                }
            }
    }

    /**
     * Gets the performance trace for subscribing to the elections topic
     */
    fun onElectionsBannerClick() {
        PerformanceHelper.getTrace(
            TraceType.Settings.Topics.Subscribe(
                topicId = DataConsts.ELECTIONS_TOPIC_ID
            )
        )
    }

    /**
     * The server time as the repository holds it, or null.
     */
    fun  getServerTimeDTO(): ServerTimeDTO? = newsRepository.getServerTime()
    companion object {
        // The third consecutive main feed failure switches the snack bar from Reload to Restart.
        private const val MAIN_FEED_LOAD_MAX_ERRORS = 3
    }
}
