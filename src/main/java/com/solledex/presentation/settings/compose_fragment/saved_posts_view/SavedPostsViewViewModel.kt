package com.solledex.presentation.settings.compose_fragment.saved_posts_view

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.solledex.core.rx.RxUtils
import com.solledex.core.utils.ApplicationUtil
import com.solledex.core.utils.kotlin_extensions.logD
import com.solledex.core.utils.kotlin_extensions.logE
import com.solledex.data.entities.item.ItemDTO
import com.solledex.domain.usecases.app.settings.GetUserDisplaySettingsUseCase
import com.solledex.domain.usecases.news.item.saved.DeleteSavedItemUseCase
import com.solledex.domain.usecases.news.item.saved_viewed.ObserveViewedSavedItemsUseCase
import com.solledex.presentation.settings.compose_fragment.navigation.NavigationManager
import io.reactivex.disposables.CompositeDisposable
import org.koin.java.KoinJavaComponent

/**
 * The saved posts screen of the settings: the saved items, kept up to date, and their removal.
 */
class SavedPostsViewViewModel(
    val navigationManager: NavigationManager,
    private val getUserDisplaySettingsUseCase: GetUserDisplaySettingsUseCase,
    private val observeViewedSavedItemsUseCase: ObserveViewedSavedItemsUseCase,
    private val deleteSavedItemUseCase: DeleteSavedItemUseCase
) : ViewModel() {

    private val compositeDisposable = CompositeDisposable()

    val isDarkMode = ApplicationUtil.isDarkTheme(getUserDisplaySettingsUseCase().theme, KoinJavaComponent.get(Context::class.java))

    val savedItems = MutableLiveData<List<ItemDTO>>(emptyList())

    init {
        compositeDisposable.add(
            observeViewedSavedItemsUseCase()
                .compose(RxUtils.applyFlowableIOSchedulers())
                .subscribe({ items ->
                    savedItems.value = items
                }, { error ->
                    logE("observeSavedItems -> error = ${error.message}")
                })
        )
    }

    fun onDeleteItemClicked(itemId: String) {
        logD("onDeleteItemClicked -> itemId = $itemId")
        compositeDisposable.add(
            deleteSavedItemUseCase(DeleteSavedItemUseCase.Params(itemId))
                .compose(RxUtils.applyCompletableIOSchedulers())
                .subscribe({}, { error -> logE("onDeleteItemClicked -> error = ${error.message}") })
        )
    }

    override fun onCleared() {
        compositeDisposable.clear()
        super.onCleared()
    }
}
