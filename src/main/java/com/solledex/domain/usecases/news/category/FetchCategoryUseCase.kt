/*
 * Looks up one category by id through NewsRepository.getCategoryDto; a null Params gives a failed
 * Single and never reaches the repository.
 */
package com.solledex.domain.usecases.news.category

import com.solledex.data.entities.category.CategoryDTO
import com.solledex.data.repositories.NewsRepository
import com.solledex.domain.usecases.BaseUseCase

import io.reactivex.Single

class FetchCategoryUseCase(
    private val newsRepository: NewsRepository
) : BaseUseCase<FetchCategoryUseCase.Params, Single<CategoryDTO>>() {

    class Params(val categoryId: String)

    override fun run(params: Params?): Single<CategoryDTO> {
        /**
         * Nothing is thrown here: Single.error only reports the missing params when someone
         * subscribes.
         */
        return params
            ?.let { newsRepository.getCategoryDto(it.categoryId) }
            ?: Single.error(Throwable("GetCategoryUseCase -> error = categoryId is null"))
    }

}
