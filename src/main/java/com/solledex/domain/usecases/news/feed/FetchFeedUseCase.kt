/*
 * Builds a feed from either a vertical id or a CategoryDTO by handing the request to
 * FetchVerticalFeedUseCase or FetchCategoryFeedUseCase, both looked up through Koin each time a
 * feed is fetched. run wraps that choice in a deferred Single, applies
 * RxUtils.applySingleIOSchedulers and logs subscription, any error and the number of feed items
 * delivered.
 */
package com.solledex.domain.usecases.news.feed

import com.solledex.core.rx.RxUtils
import com.solledex.core.utils.kotlin_extensions.logD
import com.solledex.core.utils.kotlin_extensions.logE
import com.solledex.data.entities.category.CategoryDTO
import com.solledex.data.entities.feed.FeedDTO
import com.solledex.domain.usecases.BaseRxUseCase
import com.solledex.domain.usecases.news.feed.category.FetchCategoryFeedUseCase
import com.solledex.domain.usecases.news.feed.vertical.FetchVerticalFeedUseCase

import io.reactivex.Single

import org.koin.java.KoinJavaComponent

class FetchFeedUseCase : BaseRxUseCase<FetchFeedUseCase.Params, Single<FeedDTO>>() {

    data class Params(val fetchFeedType: FetchFeedType)

    sealed class FetchFeedType {
        class Vertical(val verticalId: String) : FetchFeedType()
        class Category(val categoryDTO: CategoryDTO) : FetchFeedType()
    }

    override fun run(params: Params?): Single<FeedDTO> {
        // fromCallable runs the null check only on subscription, so a null params reaches
        // subscribers as an onError signal instead of an exception thrown from run.
        return Single.fromCallable {
            params?.fetchFeedType ?: throw Exception("FetchFeedUseCase -> params is null")
        }
            .flatMap { fetchFeedType ->
                return@flatMap fetchFeedByFeedType(fetchFeedType)
            }
            .compose(RxUtils.applySingleIOSchedulers())
            .doOnSubscribe { logD("FetchFeedUseCase -> doOnSubscribe") }
            .doOnError { logE("FetchFeedUseCase -> doOnError = ${it.message}") }
            .doOnSuccess { logD("FetchFeedUseCase -> doOnSuccess, feed items size = ${it.feedItems.size}") }
    }

    private fun fetchFeedByFeedType(fetchFeedType: FetchFeedType): Single<FeedDTO> {
        // No else branch is needed because FetchFeedType is sealed, and adding a subtype forces a
        // new branch here.
        return when (fetchFeedType) {
            is FetchFeedType.Vertical -> KoinJavaComponent.inject<FetchVerticalFeedUseCase>(FetchVerticalFeedUseCase::class.java).value
                .invoke(FetchVerticalFeedUseCase.Params(fetchFeedType.verticalId))

            is FetchFeedType.Category -> KoinJavaComponent.inject<FetchCategoryFeedUseCase>(FetchCategoryFeedUseCase::class.java).value(FetchCategoryFeedUseCase.Params(fetchFeedType.categoryDTO))
        }
    }

}
