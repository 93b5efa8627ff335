/*
 * Drives a paged item-reading screen. handleIntentItemData either uses the item it is given or
 * fetches one by id, shows it as a one-item list, and, unless the screen was opened from a scheme
 * or push, replaces that list with the reversed current feed, positioned on the opened item. Two
 * LiveData objects hold the state: one holds the item list and the opened position, the other
 * holds the pager position, toolbar color, save button, loading flag and opened item. Page changes
 * feed swipe and screen-view analytics and interstitial ads. A saved-ids subscription keeps each
 * item's saved flag current. handleIntentItemData should run first, because it sets the flags that
 * later steps read.
 */
package com.solledex.presentation.item

import android.content.Context
import android.util.Log

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.solledex.R
import com.solledex.core.rx.RxUtils
import com.solledex.core.utils.ApplicationUtil
import com.solledex.core.utils.NetworkUtil
import com.solledex.core.utils.ShareUtil
import com.solledex.core.utils.kotlin_extensions.logD
import com.solledex.core.utils.kotlin_extensions.logE
import com.solledex.data.entities.item.ItemDTO
import com.solledex.data.entities.menu.BottomBarItemDTO
import com.solledex.data.entities.vertical.VerticalDTO
import com.solledex.data.repositories.NewsRepository
import com.solledex.domain.entities.ads.AdType
import com.solledex.domain.entities.analytics.AnalyticsEventType
import com.solledex.domain.entities.analytics.ScreenViewType
import com.solledex.domain.usecases.GetBottomBarButtonsUseCase
import com.solledex.domain.usecases.ads.interstitial.LoadInterstitialUseCase
import com.solledex.domain.usecases.analytics.screen_views.SendScreenViewByScreenTypeUseCase
import com.solledex.domain.usecases.app.settings.GetUserDisplaySettingsUseCase
import com.solledex.domain.usecases.app.settings.SaveUserDisplaySettingsUseCase
import com.solledex.domain.usecases.news.item.FetchItemUseCase
import com.solledex.domain.usecases.news.item.current_feed.GetReversedCurrentFeedItemsUseCase
import com.solledex.domain.usecases.news.item.saved.DeleteSavedItemUseCase
import com.solledex.domain.usecases.news.item.saved.ObserveSavedItemsIdsUseCase
import com.solledex.domain.usecases.news.item.saved.SaveItemToSavedItemsUseCase
import com.solledex.presentation.common.mvvm.view_model.BaseActivityViewModel
import com.solledex.presentation.common.view_states.SingleUiViewStateType
import com.solledex.presentation.custom.snack_bar.SnackBarParams
import com.solledex.presentation.custom.snack_bar.SnackBarType
import com.solledex.presentation.custom.widgets.toolbar_item.WallaItemToolbar
import com.solledex.presentation.event_bus.BusEventType
import com.solledex.presentation.event_bus.BusEventsPublisher
import com.solledex.presentation.item.view_states.ItemsActivityPagerViewState
import com.solledex.presentation.item.view_states.ItemsActivityViewState
import com.solledex.utils.helpers.perfornamce.PerformanceHelper
import com.solledex.utils.helpers.perfornamce.TraceType

import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import org.koin.java.KoinJavaComponent

/**
 * Every state change assigns a new value to one of the two LiveData fields, so observers are
 * notified. It never mutates a value in place without reassigning it.
 */
class ItemsViewModel(
    private val getReversedCurrentFeedItemsUseCase: GetReversedCurrentFeedItemsUseCase,
    private val fetchItemUseCase: FetchItemUseCase,
    private val sendScreenViewByScreenTypeUseCase: SendScreenViewByScreenTypeUseCase,
    private val getUserDisplaySettingsUseCase: GetUserDisplaySettingsUseCase,
    private val saveUserDisplaySettingsUseCase: SaveUserDisplaySettingsUseCase,
    private val deleteSavedItemUseCase: DeleteSavedItemUseCase,
    private val saveItemToSavedItemsUseCase: SaveItemToSavedItemsUseCase,
    private val observeSavedItemsIdsUseCase: ObserveSavedItemsIdsUseCase,
    private val newsRepository: NewsRepository,
    private val loadInterstitialUseCase: LoadInterstitialUseCase,
    private val getBottomBarButtonsUseCase: GetBottomBarButtonsUseCase
) : BaseActivityViewModel() {

    /** Members **/
    private var currentPageItemId: String? = null
    /**
     * Set from the intent in handleIntentItemData. Nothing in this class reads it afterwards.
     */
    private var isPersonalNotification = false
    /**
     * When true, swiping to a new page shows no next-item interstitial. onItemFetched then keeps
     * the single opened item and does not load the current feed.
     */
    private var isFromSchemeOrPush = false

    /**
     * Preloads a back interstitial as soon as the view model is created, so that one can be ready
     * before the first back action.
     */
    init {
        this.preloadItemInterstitialAd()
    }

    /**
     * Reads the user display settings on every access; the value is not cached.
     */
    val isDarkMode: Boolean
        get() = getUserDisplaySettingsUseCase().theme == ApplicationUtil.Companion.Theme.DARK

    /** LiveData **/
    private val itemsActivityViewState: MutableLiveData<ItemsActivityViewState> = MutableLiveData()
    /**
     * Both state fields start empty. The private getters below fill each one with a default state
     * on first access, so the copy-and-assign calls further down always have a value to copy.
     */
    private val itemsActivityPagerViewState: MutableLiveData<ItemsActivityPagerViewState> = MutableLiveData()

    /**
     * Looks the Context up in the global Koin container on every call, instead of holding one in a
     * field.
     */
    private fun getContext(): Context {
        return KoinJavaComponent.get(Context::class.java)
    }


    /**
     * Lazily puts a default ItemsActivityViewState into the LiveData. Callers should go through
     * this getter rather than the field.
     */
    private fun getItemsActivityViewState(): MutableLiveData<ItemsActivityViewState> {
        if (itemsActivityViewState.value == null) {
            itemsActivityViewState.value = ItemsActivityViewState()
        }
        return itemsActivityViewState
    }

    /**
     * Same lazy default as above, for the pager state.
     */
    private fun getItemsActivityPagerViewState(): MutableLiveData<ItemsActivityPagerViewState> {
        if (itemsActivityPagerViewState.value == null) {
            itemsActivityPagerViewState.value = ItemsActivityPagerViewState()
        }
        return itemsActivityPagerViewState
    }

    /** Data Handlers **/
    private fun handleCurrentFeedItems(openedItemDTO: ItemDTO) {
        // Loads the reversed current feed and swaps it in for the one-item list, keeping the
        // reader on the opened item. On an empty list, or when the item is not found, the state is
        // left unchanged and the single item stays on screen.
        logD("handleCurrentFeedItems -> currentItemDTO ID = ${openedItemDTO.id}")
        compositeDisposable.add(
            getReversedCurrentFeedItemsUseCase()
                .compose(RxUtils.applySingleIOSchedulers())
                .doFinally{ }
                .subscribe({ itemsList ->
                    logD("handleCurrentFeedItems -> getCurrentFeedItems -> items size = ${itemsList.size}")
                    if (itemsList.isNotEmpty()) {
                        // Matches on both id and uniqueTag and takes the last match. For example,
                        // if the item appears at indexes 3 and 7 of a 10-item list, the result is
                        // 7. No match gives -1.
                        val openedItemPosition: Int =
                            itemsList.indexOfLast { it.id == openedItemDTO.id && it.uniqueTag == openedItemDTO.uniqueTag }
                        if (openedItemPosition > -1) {
                            getItemsActivityViewState().value = getItemsActivityViewState().value?.copy()?.also {
                                it.openedItemPosition = openedItemPosition
                                it.items = itemsList
                                it.updatePager = true
                            }
                            // pagerSwiped is false here, so moving the pager to the opened item
                            // sends no swipe analytics and shows no interstitial.
                            updatePagerPosition(openedItemPosition, false)
                        }
                    }
                },{ throwable ->
                    logE("handleCurrentFeedItems -> getCurrentFeedItems -> error = ${throwable.message}")
                }))
    }

    /**
     * Stores the new pager position and syncs the toolbar color and save button with the item at
     * that position. Analytics and ads run only when the user swiped and the position actually
     * changed, so re-selecting the same page does nothing extra.
     */
    private fun updatePagerPosition(position: Int, pagerSwiped: Boolean) {
        logD("updatePagerPosition -> position  = $position, pagerSwiped = $pagerSwiped")
        val itemAtPosition: ItemDTO? = getItemAtPosition(position)
        var shouldSendAnalyticsAndLoadAds = false

        getItemsActivityPagerViewState().value = getItemsActivityPagerViewState().value?.copy()?.also { state ->
            if (state.pagerPosition != position) {
                // This flag is set inside the also block, so it can only turn true when the pager
                // state copy exists. A missing copy therefore also suppresses analytics and ads.
                shouldSendAnalyticsAndLoadAds = true
                state.pagerPosition = position
            }
            if (itemAtPosition != null) {
                state.toolbarColor = itemAtPosition.verticalColor
                state.activateSaveButton = itemAtPosition.saved
            }
        }

        itemAtPosition?.let {
            if (pagerSwiped && shouldSendAnalyticsAndLoadAds) {
                handleOnPageSelectedAnalyticsAndAds(itemAtPosition, pagerSwiped)
            }
        }
    }

    /**
     * Swipe analytics is sent on every call. The screen view and interstitial are skipped when the
     * page holds the same item id as the last one recorded in currentPageItemId.
     */
    private fun handleOnPageSelectedAnalyticsAndAds(item: ItemDTO, pagerSwiped: Boolean) {
        logD("handleOnPageSelectedAnalyticsAndAds()")
        sendSwipeAnalytics(item)
        // A null currentPageItemId counts as a different item, so the first swipe after opening
        // always goes on to the screen view.
        val sameItemAsCurrent = currentPageItemId?.equals(item.id) ?: false
        logD("sameItemAsCurrent = $sameItemAsCurrent")
        currentPageItemId = item.id
        if (!sameItemAsCurrent) {
            // Items opened from a scheme or push never trigger the next-item interstitial on
            // swipe, but their screen views are still sent.
            if (!isFromSchemeOrPush) {
                showInterstitial(item)
            }
            sendScreenViewAnalyticsEvent(pagerSwiped, item)
        }
    }

    /**
     * Fetches one item by id. Without a network connection it only shows a snackbar whose action
     * calls this method again with the same id.
     */
    private fun fetchItem(itemId: String) {
        logD("fetchItem -> itemId: $itemId")

        if (!NetworkUtil.isNetworkAvailable(getContext())) {
            showSnackBar(SnackBarType.Errors.Network(SnackBarParams.Errors.Network { fetchItem(itemId) }))
            return
        }

        val trace = PerformanceHelper.getTrace(
            TraceType.Item.FetchItem(
                itemId
            )
        )

        // The trace and the loading flag are started when the subscription begins. doFinally stops
        // them on success, on error and on disposal alike.
        compositeDisposable.add(fetchItemUseCase(FetchItemUseCase.Params(itemId))
            .compose(RxUtils.applySingleIOSchedulers())

            .doOnSubscribe {
                trace.start()
                setUiLoading(true)
            }

            .doFinally {
                setUiLoading(false)
                trace.stop()
            }

            .subscribe({ fetchedItem ->
                onItemFetched(fetchedItem)
            }, { throwable ->
                onItemFetchError(itemId, throwable.message)
            }))
    }

    /**
     * Replaces the pager state with a copy that differs only in isLoading.
     */
    private fun setUiLoading(loading: Boolean) {
        getItemsActivityPagerViewState().value = getItemsActivityPagerViewState().value?.copy()?.also { state ->
            state.isLoading = loading
        }
    }

    /**
     * Entry point for an item, whether fetched or passed in. It starts the saved-ids subscription
     * and records the item id as the current page, so a later swipe back to the same id does not
     * repeat the screen view. It then sends the first screen view, with pagerSwiped false.
     */
    private fun onItemFetched(itemDTO: ItemDTO) {
        logD("onItemFetched")
        observeSavedItems()
        currentPageItemId = itemDTO.id
        sendScreenViewAnalyticsEvent(false, itemDTO)
        // Both branches finish with loading set to false. Only the non-scheme path raises it
        // around showPageContent, and then pages through the current feed's items.
        if (!isFromSchemeOrPush) {
            setUiLoading(true)
            showPageContent(itemDTO)
            setUiLoading(false)
            handleCurrentFeedItems(itemDTO)
        } else {
            showPageContent(itemDTO)
            setUiLoading(false)
        }
    }

    /**
     * Shows only the given item. The pager state takes its color and saved flag, and the list
     * state becomes a one-element list at position 0 with updatePager true. The stored pager
     * position is not reset here.
     */
    private fun showPageContent(itemDTO: ItemDTO) {
        getItemsActivityPagerViewState().value = getItemsActivityPagerViewState().value?.copy()?.also {
            it.openedItemDTO = itemDTO
            it.toolbarColor = itemDTO.verticalColor
            it.activateSaveButton = itemDTO.saved
        }
        val itemsList = arrayListOf(itemDTO)
        getItemsActivityViewState().value = getItemsActivityViewState().value?.copy()?.also {
            it.openedItemPosition = 0
            it.items = itemsList
            it.updatePager = true
        }
    }

    /**
     * On each emission of saved ids, every item in the current list gets its saved flag set. The
     * toolbar's save button is then refreshed for the item at the pager position.
     */
    private fun observeSavedItems() {
        logD("observeSavedItems")
        // Errors from the source are turned into an empty id list, so every item is marked unsaved
        // and the stream ends without reaching the error callback below.
        compositeDisposable.add(observeSavedItemsIdsUseCase()
            .onErrorReturn { listOf() }
            .compose(RxUtils.applyFlowableIOSchedulers())
            .subscribe({ saveItemsIds ->
                logE("observeSavedItems -> saveItemsIds = $saveItemsIds")
                // The flags are changed on the existing item objects. updatePager is set to false
                // here, whereas the two places that replace the whole list set it to true.
                getItemsActivityViewState().value = getItemsActivityViewState().value?.copy()?.also {
                    it.items.forEach { item ->
                        item.saved = saveItemsIds.contains(item.id)
                    }
                    it.updatePager = false
                }
                getItemsActivityPagerViewState().value = getItemsActivityPagerViewState().value?.copy()?.also {
                    val itemAtPosition = getItemAtPosition(it.pagerPosition)
                    if (itemAtPosition != null) {
                        it.toolbarColor = itemAtPosition.verticalColor
                        it.activateSaveButton = itemAtPosition.saved
                    }
                }
            }, { throwable ->
                logE("observeSavedItems -> error = ${throwable.message}")
            }))
    }

    /**
     * The error snackbar offers two actions: retry the fetch for the same id, or close the screen.
     */
    private fun onItemFetchError(itemId: String, error: String?) {
        showSnackBar(
            SnackBarType.Errors.OtherLoading(SnackBarParams.Errors.OtherLoading(error, {fetchItem(itemId)}, {finish()})))

    }

    /** Analytics **/
    override fun sendScreenViewOnResume() {
        // Called on resume. With no explicit item, the screen view falls back to the item at the
        // current pager position.
        logD("sendScreenViewOnResume()")
        sendScreenViewAnalyticsEvent(false)
    }

    /**
     * Uses currentItem when given. Otherwise it uses the item at the stored pager position, with a
     * bounds check: with 3 items and position 5 nothing is sent. It sends only when the pager
     * state exists.
     */
    private fun sendScreenViewAnalyticsEvent(pagerSwiped: Boolean, currentItem: ItemDTO? = null) {
        logD("sendScreenViewAnalyticsEvent(), currentItem id = ${currentItem?.id}, pagerSwiped = $pagerSwiped")
        val currentPagePosition = getItemsActivityPagerViewState().value?.pagerPosition ?: 0
        val itemToSend= currentItem ?: getItemsActivityViewState().value?.let {
            if (it.items.isEmpty()) {
                null
            } else {
                if (it.items.size > currentPagePosition) {
                    it.items[currentPagePosition]
                } else {
                    null
                }
            }
        }

        itemToSend?.let { item ->
            getItemsActivityPagerViewState().value?.let {
                val screenViewItem = ScreenViewType.Item(item, pagerSwiped)
                setFirstScreenViewSent(true)
                Log.e("TTTTTTTTT","11111111")

                sendScreenViewByScreenTypeUseCase(SendScreenViewByScreenTypeUseCase.Params(screenViewItem))
            }
        }
    }

    /**
     * Swipe events always carry pagerSwiped true inside their screen-view payload.
     */
    private fun sendSwipeAnalytics(item: ItemDTO) {
        logD("sendSwipeAnalytics")
        getItemsActivityPagerViewState().value?.let {
            val swipeItem = AnalyticsEventType.Swipe.Item(ScreenViewType.Item(item, true))
            sendGeneralAnalyticsEvent(swipeItem)
        }
    }

    /** Interstitial **/

    fun showInterstitial(item: ItemDTO?, onAdClosed: (() -> Unit)? = null) {
        // Public so the screen can request an interstitial directly. A null item falls back to the
        // item at the pager position.
        logE("showInterstitial")

        val currentPagePosition = getItemsActivityPagerViewState().value?.pagerPosition ?: 0
        val itemToSend: ItemDTO? =
            item ?: getItemsActivityViewState().value?.let {
                if (it.items.isEmpty()) {
                    null
                } else {
                    it.items[currentPagePosition]
                }
            }

        itemToSend?.let {
            // The disposable stays null only when the item has no verticalId. That is the
            // condition under which the interstitial is shown below without vertical data.
            var disposable : Disposable? = null

            // The vertical is fetched on the IO scheduler and the result is delivered on the main
            // thread. If the lookup fails, the error is only logged and no interstitial is shown.
            it.verticalId?.let { id->
                disposable = newsRepository.getVertical(id)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe { t1, t2 ->
                        logE("GET_VERTICAL ${t1?.exclusive}")
                        t2?.let {
                            logE("GET_VERTICAL $it")
                        } ?: run {
                            snowNextInterstitial(itemToSend, t1, onAdClosed)
                        }
                    }
            }

            // Reached without a vertical lookup, so the next interstitial is built with a null
            // VerticalDTO.
            if(disposable ==null)
                snowNextInterstitial(itemToSend, null, onAdClosed)
        }
    }

    /**
     * Always requests the back interstitial type, with a null second parameter. It runs at
     * construction and again each time a back interstitial closes.
     */
    private fun preloadItemInterstitialAd() {
        loadInterstitialUseCase.invoke(LoadInterstitialUseCase.Params(AdType.General.Interstitial.BackInterstitial, null))
    }

    /**
     * Unlike showInterstitial, the back interstitial is shown whether the vertical lookup succeeds
     * or fails. The fetched vertical is not passed along. If no item can be resolved, nothing is
     * shown and onAdClosed is never called.
     */
    fun showBackInterstitial(item: ItemDTO?, onAdClosed: (() -> Unit)? = null) {
        logE("showInterstitial")

        val currentPagePosition = getItemsActivityPagerViewState().value?.pagerPosition ?: 0
        val itemToSend: ItemDTO? =
            item ?: getItemsActivityViewState().value?.let {
                if (it.items.isEmpty()) {
                    null
                } else {
                    it.items[currentPagePosition]
                }
            }

        itemToSend?.let {
            it.verticalId?.let { id->
                newsRepository.getVertical(id)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe { t1, t2 ->
                        logE("GET_VERTICAL ${t1?.exclusive}")
                        // On a lookup error the back interstitial is still shown. With
                        // no verticalId the back interstitial is shown directly.
                        t2?.let { logE("GET_VERTICAL $it") }
                        snowBackInterstitial(onAdClosed)
                    }
            } ?: snowBackInterstitial(onAdClosed)
        }
    }

    /**
     * Wraps the item ad type, the close callback and the optional vertical into a single UI event,
     * then hands it to the base class.
     */
    private fun snowNextInterstitial(
        itemToSend: ItemDTO,
        t1: VerticalDTO?,
        onAdClosed: (() -> Unit)? = null
    ) {
        val showAndLoadNextInterstitial =
            SingleUiViewStateType.ShowAndLoadNextInterstitial(
                AdType.Item.Interstitial(itemToSend),
                onAdClosed,
                null, t1
            )
        showAndLoadNextInterstitial(showAndLoadNextInterstitial)
    }

    /**
     * The close handler first queues the preload of the next back interstitial and then runs the
     * caller's callback, so a fresh ad can be loading before the screen reacts.
     */
    private fun snowBackInterstitial(onAdClosed: (() -> Unit)? = null) {
        val showiInterstitial = SingleUiViewStateType.ShowSavedInterstitial(
            AdType.General.Interstitial.BackInterstitial,
        ) {
            preloadItemInterstitialAd() //подгрузим сл
            onAdClosed?.invoke()
        }
        showSavedInterstitial(showiInterstitial)
    }

    /**
     * Returns null when there is no pager state or the item list is empty.
     */
    private fun getCurrentItem(): ItemDTO? {
        getItemsActivityPagerViewState().value?.let {
            return getItemAtPosition(it.pagerPosition)
        }
        return null
    }

    /**
     * An empty list yields null. Any other position is read directly from the list.
     */
    private fun getItemAtPosition(position: Int): ItemDTO? {
        return getItemsActivityViewState().value?.let {
            if (it.items.isEmpty()) {
                null
            } else {
                it.items[position]
            }
        }
    }

    /** Share **/
    private fun share(shareType: ShareUtil.ShareType) {
        // Builds the text as prefix, then app name, then a colon and a newline, then the title.
        // The share type's uniqueUrlPrefix is appended after the item URL, so it ends up at the
        // end of the link. With no current item, the share is only logged as an error.
        logD("share -> shareType: ${shareType.ordinal}")
        getCurrentItem()?.let {
            val shareTxtPrefix = getContext().resources.getString(R.string.share_item_prefix)
            val shareTxtSuffix = getContext().resources.getString(R.string.app_name)
            val shareTxt = shareTxtPrefix + shareTxtSuffix + ":\n" + it.title
            val shareUrl = it.linkDTO.url + shareType.uniqueUrlPrefix
            ShareUtil.share(getContext(), shareType, shareUrl, shareTxt)
        } ?: logE("share error -> shareType: ${shareType.ordinal}")
    }

    /***         UI Handlers        ***/

    /** LiveData getters **/
    val itemsActivityPagerLiveData: LiveData<ItemsActivityPagerViewState>
        get() = getItemsActivityPagerViewState()

    /**
     * Reading either LiveData property creates the default state if it does not exist yet.
     */
    val itemsLiveData: LiveData<ItemsActivityViewState>
        get() = getItemsActivityViewState()

    /** Pager Actions **/
    fun onPageSelected(position: Int, pagerSwiped: Boolean) {
        // Called by the pager. pagerSwiped separates user swipes from programmatic moves, and only
        // swipes can trigger analytics and ads.
        logD("onPageSelected position = $position, pagerSwiped = $pagerSwiped")
        updatePagerPosition(position, pagerSwiped)
    }

    /** Item Actions Handlers **/
    fun handleIntentItemData(
        isPersonalNotification: Boolean?,
        isFromSchemeOrPush: Boolean?,
        currentItemId: String?,
        currentItemDTO: ItemDTO?
    ) {
        logD("handleIntentItemData -> isPersonalNotification = $isPersonalNotification, isFromSchemeOrPush = $isFromSchemeOrPush, currentItemId = $currentItemId, currentItemDTO is not null? ${currentItemDTO != null}")
        // Null flags default to false. They are stored before any fetch, because onItemFetched
        // reads isFromSchemeOrPush.
        this.isPersonalNotification = isPersonalNotification ?: false
        this.isFromSchemeOrPush = isFromSchemeOrPush ?: false

        // No item was passed in, so it has to be fetched by its id
        if (currentItemDTO == null) {
            currentItemId?.let {
                fetchItem(it)
            } ?: run {
                // With neither an item nor an id there is nothing to show, so an indefinite error
                // snackbar offers only a button that closes the screen.
                showSnackBar(SnackBarType.Custom(SnackBarParams.Custom(SnackBarParams.Duration.Indefinite, R.string.error_long_text, R.drawable.error_red, SnackBarParams.SnackBarButton.GoBack{finish()})))
            }
        }
        else {
            // A passed-in item skips the network fetch and goes straight to the same path a
            // fetched item takes.
            this.observeSavedItems()
            this.onItemFetched(currentItemDTO)
        }
    }

    /**
     * Read from display settings on each call, so a font change saved below is seen by the next
     * caller.
     */
    fun getItemFontSize(): ApplicationUtil.Companion.ItemFontSize {
        return getUserDisplaySettingsUseCase().itemFontSize
    }

    fun onItemToolbarBackClicked() {
        logD("onItemToolbarBackClicked")
        // The screen is closed before the back analytics event is sent.
        finish()
        sendGeneralAnalyticsEvent(AnalyticsEventType.ItemToolbar.Back())
    }

    fun onToolbarSaveClicked(save: Boolean) {
        logD("onToolbarSaveClicked -> save = $save")

        // The action is for the item at the current pager position, which may differ from the item
        // the screen was opened with.
        val currentItem = getCurrentItem()
        val saveItemCompletable =  if (currentItem != null) {
            if (save) {
                saveItemToSavedItemsUseCase(SaveItemToSavedItemsUseCase.Params(currentItem))
            } else {
                deleteSavedItemUseCase(DeleteSavedItemUseCase.Params(currentItem.id))
            }
        } else {
            // With no current item, an erroring Completable is used, so the failure goes through
            // the same error-logging callback as a failed save or delete.
            Completable.error(Throwable("onToolbarSaveClicked -> getCurrentItem() return null"))
        }

        compositeDisposable.add(saveItemCompletable
            .compose(RxUtils.applyCompletableIOSchedulers())
            .subscribe({
                       logE("handleSaveItemCompletable subscribe")
            }, {
                logE("handleSaveItemCompletable error = ${it.message}")
            }))
        // The analytics event is sent right away, without waiting for the save or delete to
        // complete, and is sent whether or not it succeeds. The save button state is updated only
        // through the saved-ids subscription.
        sendGeneralAnalyticsEvent(AnalyticsEventType.ItemToolbar.Save(save))
    }

    /**
     * Each share button shares the current pager item and then sends its own analytics event.
     */
    fun onToolbarFacebookBtnClicked() {
        logD("onToolbarFacebookBtnClicked")
        share(ShareUtil.ShareType.NEWS_FACEBOOK)
        sendGeneralAnalyticsEvent(AnalyticsEventType.ItemToolbar.Share.Facebook())
    }

    fun onToolbarWhatsappBtnClicked() {
        logD("onToolbarWhatsappBtnClicked")
        share(ShareUtil.ShareType.NEWS_WHATSAPP)
        sendGeneralAnalyticsEvent(AnalyticsEventType.ItemToolbar.Share.WhatsApp())
    }

    fun onToolbarShareBtnClicked() {
        logD("onToolbarShareBtnClicked")
        share(ShareUtil.ShareType.NEWS_GENERAL)
        sendGeneralAnalyticsEvent(AnalyticsEventType.ItemToolbar.Share.General())
    }

    /**
     * Only opening the font size selection sends analytics. Other toolbar states are only logged.
     */
    fun onToolbarStateChanged(newState: WallaItemToolbar.State) {
        logD("onToolbarStateChanged -> newState: $newState")
        if (newState == WallaItemToolbar.State.FONT_SIZE_SELECTION) {
            sendGeneralAnalyticsEvent(AnalyticsEventType.ItemToolbar.FontSize.Open())
        }
    }

    /**
     * The font size is persisted, announced on the event bus for other listeners, and reported to
     * analytics using its jsSize value.
     */
    fun onToolbarFontSizeChanged(newFontSize: ApplicationUtil.Companion.ItemFontSize) {
        logD("onToolbarFontSizeChanged -> newFontSize: $newFontSize")
        saveUserDisplaySettingsUseCase(SaveUserDisplaySettingsUseCase.Params(itemFontSize = newFontSize))
        BusEventsPublisher.publishEvent(BusEventType.Item.FontSizeChanged(newFontSize))
        sendGeneralAnalyticsEvent(AnalyticsEventType.ItemToolbar.FontSize.Change(newFontSize.jsSize))
    }

    fun getBottomBarButtonsWithActions(
        onSmsClicked: () -> Unit,
        onEmailClicked: () -> Unit,
        onPageTabClicked: () -> Unit,
        onYouTubeClicked: () -> Unit,
        onNewsClicked: () -> Unit
    ): List<BottomBarItemDTO> {
        // The order of this array sets the meaning of each button id: 0 is SMS, 1 email, 2 page
        // tab, 3 YouTube and 4 news.
        val actions = arrayOf(onSmsClicked, onEmailClicked, onPageTabClicked, onYouTubeClicked, onNewsClicked)
        return getBottomBarButtonsUseCase().let { originalList ->
            return@let originalList.onEach {
                // A null id is treated as 0 and gets the SMS action. Ids outside 0 to 4 get a null
                // callback. The buttons returned by the use case are modified in place.
                it.callback = actions.getOrNull(it.id ?: 0)
            }
        }
    }
}
