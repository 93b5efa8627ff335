package com.solledex.domain.usecases.news.vertical

import com.solledex.data.entities.vertical.VerticalDTO
import com.solledex.data.repositories.NewsRepository
import com.solledex.domain.usecases.BaseUseCase
import io.reactivex.Single

/**
 * The saved verticals.
 */
class GetVerticalsListUseCase(private val newsRepository: NewsRepository) :
    BaseUseCase<BaseUseCase.None, Single<List<VerticalDTO>>>() {

    override fun run(params: None?): Single<List<VerticalDTO>> = newsRepository.getVerticalsList()
}
