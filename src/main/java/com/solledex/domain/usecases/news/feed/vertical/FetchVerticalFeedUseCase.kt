/*
 * Fetches the feed for one vertical id through NewsRepository.fetchVerticalFeed, returning
 * Single.error when Params is null.
 */
package com.solledex.domain.usecases.news.feed.vertical

import com.solledex.data.entities.feed.FeedDTO
import com.solledex.data.repositories.NewsRepository
import com.solledex.domain.usecases.BaseUseCase

import io.reactivex.Single

class FetchVerticalFeedUseCase(
    val newsRepository: NewsRepository
) : BaseUseCase<FetchVerticalFeedUseCase.Params, Single<FeedDTO>>() {


    data class Params(val verticalId: String)

    /**
     * As in the other use cases, a null params fails lazily, so callers get the error on
     * subscription.
     */
    override fun run(params: Params?): Single<FeedDTO> {
        return params?.let { newsRepository.fetchVerticalFeed(it.verticalId) }
            ?: Single.error(Throwable("FetchVerticalFeedUseCase -> error = verticalId is null"))
    }
}
