/*
 * Fetches the feed for one CategoryDTO through NewsRepository.fetchCategoryFeed; a null Params
 * gives Single.error instead of a repository call.
 */
package com.solledex.domain.usecases.news.feed.category

import com.solledex.data.entities.category.CategoryDTO
import com.solledex.data.entities.feed.FeedDTO
import com.solledex.data.repositories.NewsRepository
import com.solledex.domain.usecases.BaseUseCase

import io.reactivex.Single

class FetchCategoryFeedUseCase(
    val newsRepository: NewsRepository
) : BaseUseCase<FetchCategoryFeedUseCase.Params, Single<FeedDTO>>() {


    /**
     * Holds the whole CategoryDTO, not just an id, because fetchCategoryFeed takes the DTO.
     */
    data class Params(val categoryDTO: CategoryDTO)

    override fun run(params: Params?): Single<FeedDTO> {
        return params?.let { newsRepository.fetchCategoryFeed(it.categoryDTO) }
            ?: Single.error(Throwable("FetchCategoryFeedUseCase -> error = categoryId is null"))
    }
}
