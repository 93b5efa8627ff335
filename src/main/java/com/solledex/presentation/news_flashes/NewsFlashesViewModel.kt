package com.solledex.presentation.news_flashes

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.solledex.core.rx.RxUtils
import com.solledex.core.utils.kotlin_extensions.logD
import com.solledex.core.utils.kotlin_extensions.logE
import com.solledex.data.entities.item.ItemDTO
import com.solledex.domain.entities.analytics.ScreenViewType
import com.solledex.domain.usecases.analytics.screen_views.SendScreenViewByScreenTypeUseCase
import com.solledex.domain.usecases.news.news_flashes.FetchNewsFlashesUseCase
import com.solledex.presentation.common.mvvm.view_model.BaseActivityViewModel
import com.solledex.presentation.common.view_states.EventWrapper
import com.solledex.presentation.common.view_states.SingleLiveEvent
import com.solledex.presentation.custom.snack_bar.SnackBarParams
import com.solledex.presentation.custom.snack_bar.SnackBarType
import com.solledex.presentation.news_flashes.view_states.NewsFlashesSingleEventViewState
import com.solledex.presentation.news_flashes.view_states.NewsFlashesSingleViewStateEvent
import com.solledex.presentation.news_flashes.view_states.NewsFlashesViewState

/**
 * The native news flashes list: loads the flashes once the screen has its extras, reloads them on
 * pull-to-refresh (then scrolls back to the top), and offers a retry when loading fails.
 */
class NewsFlashesViewModel(
    private val fetchNewsFlashesUseCase: FetchNewsFlashesUseCase,
    private val sendScreenViewByScreenTypeUseCase: SendScreenViewByScreenTypeUseCase
) : BaseActivityViewModel() {

    private val newsFlashesLiveData = MutableLiveData(NewsFlashesViewState())
    val newsFlashesViewState: LiveData<NewsFlashesViewState> = newsFlashesLiveData

    private val newsFlashesSingleLiveEvent = SingleLiveEvent<EventWrapper<NewsFlashesSingleEventViewState>>()
    val newsFlashesSingleEventViewState: LiveData<EventWrapper<NewsFlashesSingleEventViewState>> =
        newsFlashesSingleLiveEvent

    private var isFromSchemeOrPush: Boolean = false
    private var initialized = false

    fun handleIntentExtras(isFromSchemeOrPush: Boolean) {
        logD("handleIntentExtras -> isFromSchemeOrPush: $isFromSchemeOrPush")
        this.isFromSchemeOrPush = isFromSchemeOrPush
        // The activity calls this on every creation; the flashes load once per view model.
        if (initialized) return
        initialized = true
        loadNewsFlashes(scrollToTop = false)
    }

    fun onPullToRefresh() {
        logD("onPullToRefresh")
        loadNewsFlashes(scrollToTop = true)
    }

    override fun sendScreenViewOnResume() {
        sendScreenViewByScreenTypeUseCase(
            SendScreenViewByScreenTypeUseCase.Params(ScreenViewType.NewsFlashes)
        )
    }

    private fun loadNewsFlashes(scrollToTop: Boolean) {
        setLoading(true)
        compositeDisposable.add(
            fetchNewsFlashesUseCase()
                .compose(RxUtils.applySingleIOSchedulers())
                .subscribe(
                    { newsFlashes -> onNewsFlashesLoaded(newsFlashes, scrollToTop) },
                    { error -> onNewsFlashesError(error, scrollToTop) }
                )
        )
    }

    private fun onNewsFlashesLoaded(newsFlashes: List<ItemDTO>, scrollToTop: Boolean) {
        logD("onNewsFlashesLoaded -> size: ${newsFlashes.size}")
        newsFlashesLiveData.value = NewsFlashesViewState(isLoading = false, newsFlashes = newsFlashes)
        if (scrollToTop && newsFlashes.isNotEmpty()) {
            newsFlashesSingleLiveEvent.value = EventWrapper(
                NewsFlashesSingleEventViewState(NewsFlashesSingleViewStateEvent.ScrollToPosition(0))
            )
        }
    }

    private fun onNewsFlashesError(error: Throwable, scrollToTop: Boolean) {
        logE("onNewsFlashesError -> error: ${error.message}")
        setLoading(false)
        showSnackBar(
            SnackBarType.Errors.Network(
                SnackBarParams.Errors.Network { loadNewsFlashes(scrollToTop) }
            )
        )
    }

    private fun setLoading(isLoading: Boolean) {
        newsFlashesLiveData.value = (newsFlashesLiveData.value ?: NewsFlashesViewState()).copy(isLoading = isLoading)
    }
}
