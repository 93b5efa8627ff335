package com.solledex.presentation.saved_items

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.solledex.core.rx.RxUtils
import com.solledex.core.utils.kotlin_extensions.logD
import com.solledex.core.utils.kotlin_extensions.logE
import com.solledex.data.entities.item.ItemDTO
import com.solledex.domain.entities.analytics.AnalyticsEventType
import com.solledex.domain.entities.analytics.ScreenViewType
import com.solledex.domain.usecases.analytics.screen_views.SendScreenViewByScreenTypeUseCase
import com.solledex.domain.usecases.news.item.saved.DeleteSavedItemUseCase
import com.solledex.domain.usecases.news.item.saved_viewed.ObserveViewedSavedItemsUseCase
import com.solledex.domain.usecases.news.item.viewed.DeleteFromViewedItemsUseCase
import com.solledex.domain.usecases.news.item.viewed.SaveToViewedItemsUseCase
import com.solledex.presentation.common.mvvm.view_model.BaseActivityViewModel
import com.solledex.presentation.feed.fragment.entities.saved_items.PresentationSavedItem
import com.solledex.presentation.navigation.NavigationType
import com.solledex.presentation.saved_items.view_states.SavedItemsActivityViewState
import com.solledex.presentation.saved_items.view_states.SavedItemsViewState

/**
 * The saved items list: follows the saved items (with their viewed marks) from the database, opens
 * an item, removes one, and marks one viewed or not viewed.
 */
class SavedItemsViewModel(
    private val observeViewedSavedItemsUseCase: ObserveViewedSavedItemsUseCase,
    private val deleteSavedItemUseCase: DeleteSavedItemUseCase,
    private val saveToViewedItemsUseCase: SaveToViewedItemsUseCase,
    private val deleteFromViewedItemsUseCase: DeleteFromViewedItemsUseCase,
    private val sendScreenViewByScreenTypeUseCase: SendScreenViewByScreenTypeUseCase
) : BaseActivityViewModel() {

    private val savedItemsActivityLiveData = MutableLiveData(SavedItemsActivityViewState(isLoading = true))
    val savedItemsActivityViewState: LiveData<SavedItemsActivityViewState> = savedItemsActivityLiveData

    private val savedItemsLiveData = MutableLiveData(SavedItemsViewState())
    val savedItemsViewState: LiveData<SavedItemsViewState> = savedItemsLiveData

    init {
        observeSavedItems()
    }

    override fun sendScreenViewOnResume() {
        sendScreenViewByScreenTypeUseCase(SendScreenViewByScreenTypeUseCase.Params(ScreenViewType.SavedItems))
    }

    fun onItemClicked(item: PresentationSavedItem) {
        logD("onItemClicked -> id: ${item.itemDTO.id}")
        sendGeneralAnalyticsEvent(AnalyticsEventType.SavedItems.Item(item.itemDTO.id))
        navigateByNavType(NavigationType.General.Item.ByItem(item.itemDTO, markAsViewed = true))
    }

    fun onRemoveItemClicked(item: PresentationSavedItem) {
        logD("onRemoveItemClicked -> id: ${item.itemDTO.id}")
        sendGeneralAnalyticsEvent(AnalyticsEventType.SavedItems.Remove())
        compositeDisposable.add(
            deleteSavedItemUseCase(DeleteSavedItemUseCase.Params(item.itemDTO.id))
                .compose(RxUtils.applyCompletableIOSchedulers())
                .subscribe({}, { logE("onRemoveItemClicked -> error: ${it.message}") })
        )
    }

    fun onMarkViewedClicked(item: PresentationSavedItem, setAsViewed: Boolean) {
        logD("onMarkViewedClicked -> id: ${item.itemDTO.id}, setAsViewed: $setAsViewed")
        sendGeneralAnalyticsEvent(AnalyticsEventType.SavedItems.MarkViewed(setAsViewed))
        val completable = if (setAsViewed) {
            saveToViewedItemsUseCase(SaveToViewedItemsUseCase.Params(item.itemDTO.id))
        } else {
            deleteFromViewedItemsUseCase(DeleteFromViewedItemsUseCase.Params(item.itemDTO.id))
        }
        compositeDisposable.add(
            completable
                .compose(RxUtils.applyCompletableIOSchedulers())
                .subscribe({}, { logE("onMarkViewedClicked -> error: ${it.message}") })
        )
    }

    private fun observeSavedItems() {
        compositeDisposable.add(
            observeViewedSavedItemsUseCase()
                .compose(RxUtils.applyFlowableIOSchedulers())
                .subscribe(
                    { items -> onSavedItems(items) },
                    { error ->
                        logE("observeSavedItems -> error: ${error.message}")
                        savedItemsActivityLiveData.value = SavedItemsActivityViewState(isLoading = false)
                    }
                )
        )
    }

    private fun onSavedItems(items: List<ItemDTO>) {
        logD("onSavedItems -> size: ${items.size}")
        savedItemsLiveData.value = SavedItemsViewState(items.map { PresentationSavedItem(it) }.toMutableList())
        savedItemsActivityLiveData.value = SavedItemsActivityViewState(isLoading = false)
    }
}
