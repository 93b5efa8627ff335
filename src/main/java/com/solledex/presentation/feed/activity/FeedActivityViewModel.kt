package com.solledex.presentation.feed.activity

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.solledex.core.rx.RxUtils
import com.solledex.core.utils.kotlin_extensions.logD
import com.solledex.core.utils.kotlin_extensions.logE
import com.solledex.data.entities.category.CategoryDTO
import com.solledex.data.entities.vertical.VerticalDTO
import com.solledex.domain.entities.analytics.ScreenViewType
import com.solledex.domain.usecases.analytics.screen_views.SendScreenViewByScreenTypeUseCase
import com.solledex.domain.usecases.exception.RecordNonFatalExceptionUseCase
import com.solledex.domain.usecases.news.category.FetchCategoryUseCase
import com.solledex.domain.usecases.news.vertical.GetVerticalUseCase
import com.solledex.presentation.common.mvvm.view_model.BaseActivityViewModel
import com.solledex.presentation.custom.snack_bar.SnackBarParams
import com.solledex.presentation.custom.snack_bar.SnackBarType
import com.solledex.presentation.feed.fragment.PresentationFeedType
import com.solledex.presentation.navigation.NavigationType
import io.reactivex.Single

/**
 * The screen of one vertical's or category's feed, opened from a link. It finds the vertical (and
 * the category) the link names and publishes the feed to show; a failure offers a retry.
 */
class FeedActivityViewModel(
    private val getVerticalUseCase: GetVerticalUseCase,
    private val fetchCategoryUseCase: FetchCategoryUseCase,
    private val sendScreenViewByScreenTypeUseCase: SendScreenViewByScreenTypeUseCase
) : BaseActivityViewModel() {

    private val feedActivityViewState = MutableLiveData<FeedActivityViewState>()

    private var navigationType: NavigationType.General.Feed? = null

    fun getFeedActivityViewState(): LiveData<FeedActivityViewState> = feedActivityViewState

    /**
     * Sets the feed to show, once; a null one is reported and finishes the screen.
     */
    fun setNavigationType(navigationType: NavigationType.General.Feed?) {
        if (this.navigationType != null) return
        if (navigationType == null) {
            recordNonFatalExceptionUseCase(
                RecordNonFatalExceptionUseCase.Params(Throwable("FeedActivityViewModel -> setNavigationType -> navigationType = null"))
            )
            finish()
            return
        }
        this.navigationType = navigationType
        loadFeedType(navigationType)
    }

    fun onBackClicked() = finish()

    override fun sendScreenViewOnResume() {
        val feedType = feedActivityViewState.value?.feedType ?: return
        val screenViewType = when (feedType) {
            is PresentationFeedType.Vertical -> ScreenViewType.Vertical(verticalDTO = feedType.verticalDTO)
            is PresentationFeedType.Category -> ScreenViewType.Category(
                verticalDTO = feedType.verticalDTO,
                categoryName = feedType.categoryDTO.title
            )
        }
        sendScreenViewByScreenTypeUseCase(SendScreenViewByScreenTypeUseCase.Params(screenViewType))
    }

    private fun loadFeedType(navigationType: NavigationType.General.Feed) {
        logD("loadFeedType -> navigationType: $navigationType")
        compositeDisposable.add(
            getFeedType(navigationType)
                .compose(RxUtils.applySingleIOSchedulers())
                .subscribe(
                    { feedType -> onFeedTypeLoaded(feedType) },
                    { error -> onFeedTypeError(navigationType, error) }
                )
        )
    }

    private fun getFeedType(navigationType: NavigationType.General.Feed): Single<PresentationFeedType> =
        when (navigationType) {
            is NavigationType.General.Feed.Vertical ->
                getVertical(navigationType.verticalId).map { PresentationFeedType.Vertical(it) }
            is NavigationType.General.Feed.Category.ByCategory ->
                getCategoryFeedType(Single.just(navigationType.categoryDTO))
            is NavigationType.General.Feed.Category.ById ->
                getCategoryFeedType(fetchCategoryUseCase(FetchCategoryUseCase.Params(navigationType.categoryId)))
        }

    private fun getCategoryFeedType(category: Single<CategoryDTO>): Single<PresentationFeedType> =
        category.flatMap { categoryDTO ->
            getVertical(categoryDTO.verticalId).map { PresentationFeedType.Category(it, categoryDTO) }
        }

    private fun getVertical(verticalId: String): Single<VerticalDTO> =
        getVerticalUseCase(GetVerticalUseCase.Params(verticalId))

    private fun onFeedTypeLoaded(feedType: PresentationFeedType) {
        val title = when (feedType) {
            is PresentationFeedType.Vertical -> feedType.verticalDTO.title
            is PresentationFeedType.Category -> feedType.categoryDTO.title
        }
        feedActivityViewState.value = FeedActivityViewState(feedType, title, feedType.verticalDTO.color)
        sendScreenViewOnResume()
    }

    private fun onFeedTypeError(navigationType: NavigationType.General.Feed, error: Throwable) {
        logE("onFeedTypeError -> error = ${error.message}")
        showSnackBar(
            SnackBarType.Errors.Network(
                SnackBarParams.Errors.Network { loadFeedType(navigationType) }
            )
        )
    }
}
