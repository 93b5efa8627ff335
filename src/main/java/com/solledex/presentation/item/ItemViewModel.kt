package com.solledex.presentation.item

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.solledex.core.rx.RxUtils
import com.solledex.core.utils.kotlin_extensions.logD
import com.solledex.core.utils.kotlin_extensions.logE
import com.solledex.data.entities.item.ItemDTO
import com.solledex.domain.entities.analytics.AnalyticsEventType
import com.solledex.domain.entities.analytics.ScreenViewType
import com.solledex.domain.usecases.ads.GetSavedAdvertisingIdUseCase
import com.solledex.domain.usecases.analytics.screen_views.SendScreenViewByScreenTypeUseCase
import com.solledex.domain.usecases.analytics.user_properties.SendPushItemIdUserPropertyUseCase
import com.solledex.domain.usecases.analytics.user_properties.SetCustomUserPropertyUseCase
import com.solledex.domain.usecases.app.scheme.ParseSchemeUseCase
import com.solledex.domain.usecases.app.settings.GetUserDisplaySettingsUseCase
import com.solledex.domain.usecases.news.item.SendDmpEventUseCase
import com.solledex.domain.usecases.news.item.SendWelredorEventUseCase
import com.solledex.domain.usecases.news.item.viewed.SaveToViewedItemsUseCase
import com.solledex.domain.usecases.news.settings.GetSavedSettingsUseCase
import com.solledex.presentation.common.mvvm.view_model.BaseWebViewViewModel
import com.solledex.presentation.common.view_states.SingleUiViewStateType
import com.solledex.presentation.dialogs.common.entities.DialogParams
import com.solledex.presentation.dialogs.common.entities.DialogType
import com.solledex.presentation.item.view_states.ItemViewState
import com.solledex.utils.kotlin_extensions.showDialog

/**
 * View model of one item page (ItemFragment): loads the item's page into the web view, marks the
 * item as viewed when asked to, and reports the page view (DMP, Welredor, and the push's item id
 * when a personal notification opened it, which also shows the personal notification promo). The
 * item's screen view is sent by ItemsViewModel.
 */
class ItemViewModel(
    private val getSavedSettingsUseCase: GetSavedSettingsUseCase,
    private val getUserDisplaySettingsUseCase: GetUserDisplaySettingsUseCase,
    private val saveToViewedItemsUseCase: SaveToViewedItemsUseCase,
    private val sendDmpEventUseCase: SendDmpEventUseCase,
    private val sendWelredorEventUseCase: SendWelredorEventUseCase,
    private val sendPushItemIdUserPropertyUseCase: SendPushItemIdUserPropertyUseCase,
    getSavedAdvertisingIdUseCase: GetSavedAdvertisingIdUseCase,
    parseSchemeUseCase: ParseSchemeUseCase,
    setCustomUserPropertyUseCase: SetCustomUserPropertyUseCase,
    sendScreenViewByScreenTypeUseCase: SendScreenViewByScreenTypeUseCase
) : BaseWebViewViewModel(
    getSavedSettingsUseCase,
    getSavedAdvertisingIdUseCase,
    parseSchemeUseCase,
    setCustomUserPropertyUseCase,
    sendScreenViewByScreenTypeUseCase,
    getUserDisplaySettingsUseCase
) {

    private val itemViewStateLiveData = MutableLiveData<ItemViewState>()

    private var isFromSwipe: () -> Boolean = { false }

    /**
     * Whether the page shows the shimmer (true) or the Lottie animation while loading; the
     * settings' item loader flag, on when no settings are saved.
     */
    val shimmerFeatureFlag: Boolean
        get() = getSavedSettingsUseCase()?.featureFlagLoaderItem ?: true

    /**
     * The font size the user chose for items, read on every access.
     */
    val itemFontSize
        get() = getUserDisplaySettingsUseCase().itemFontSize

    /**
     * Shows the item: its state goes out at once and its page starts loading. A null item only
     * returns the (empty) state. isFromSwipe is read when a pull to refresh is reported.
     */
    fun getItemViewState(
        itemDTO: ItemDTO?,
        personalNotification: Boolean,
        isFromSchemeOrPush: Boolean,
        markAsViewed: Boolean,
        isFromSwipe: () -> Boolean,
        fragmentManager: FragmentManager?
    ): LiveData<ItemViewState> {
        logD("getItemViewState -> item: ${itemDTO?.id}, personalNotification: $personalNotification, isFromSchemeOrPush: $isFromSchemeOrPush, markAsViewed: $markAsViewed")
        this.isFromSwipe = isFromSwipe
        // The view state is set once per view: a recreated view gets the same item without
        // loading and reporting it again.
        if (itemViewStateLiveData.value == null) {
            itemViewStateLiveData.value = ItemViewState(item = itemDTO)
            itemDTO?.let { item ->
                item.linkDTO.url?.let { loadUrl(it) } ?: logE("getItemViewState -> item ${item.id} has no url")
                if (markAsViewed) markItemAsViewed(item)
                if (personalNotification && isFromSchemeOrPush) {
                    sendPushItemIdUserPropertyUseCase(SendPushItemIdUserPropertyUseCase.Params(item.id))
                    // The item came from a personal push: the promo tells the user so.
                    fragmentManager?.showDialog(DialogType.Promos.PersonalNotification(DialogParams.Promos.PersonalNotification()))
                }
                sendPageViewEvents(item)
            }
        }
        return itemViewStateLiveData
    }

    private fun markItemAsViewed(item: ItemDTO) {
        compositeDisposable.add(
            saveToViewedItemsUseCase(SaveToViewedItemsUseCase.Params(item.id))
                .compose(RxUtils.applyCompletableIOSchedulers())
                .subscribe({ item.viewed = true }, { logE("markItemAsViewed -> error = ${it.message}") })
        )
    }

    private fun sendPageViewEvents(item: ItemDTO) {
        compositeDisposable.add(
            sendDmpEventUseCase(SendDmpEventUseCase.Params(item))
                .compose(RxUtils.applyCompletableIOSchedulers())
                .subscribe({}, { logE("sendDmpEvent -> error = ${it.message}") })
        )
        compositeDisposable.add(
            sendWelredorEventUseCase(SendWelredorEventUseCase.Params(item))
                .compose(RxUtils.applyCompletableIOSchedulers())
                .subscribe({}, { logE("sendWelredorEvent -> error = ${it.message}") })
        )
    }

    /**
     * ItemsViewModel sends the item's screen views (on swipe and on resume).
     */
    override fun getScreenViewType(): ScreenViewType? = null

    /**
     * The items screen shows the item interstitials itself.
     */
    override fun getInterstitialParams(): SingleUiViewStateType.ShowAndLoadNextInterstitial? = null

    override fun getPullToRefreshAnalyticsEventType(): AnalyticsEventType.PullToRefresh? =
        itemViewStateLiveData.value?.item?.let {
            AnalyticsEventType.PullToRefresh.Item(ScreenViewType.Item(it, isFromSwipe()))
        }
}
