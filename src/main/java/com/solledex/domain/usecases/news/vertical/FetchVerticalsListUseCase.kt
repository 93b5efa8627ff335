package com.solledex.domain.usecases.news.vertical

import com.solledex.data.repositories.NewsRepository
import com.solledex.domain.usecases.BaseUseCase
import io.reactivex.Completable

/**
 * Fetches the verticals and replaces the saved ones.
 */
class FetchVerticalsListUseCase(private val newsRepository: NewsRepository) :
    BaseUseCase<BaseUseCase.None, Completable>() {

    override fun run(params: None?): Completable = newsRepository.fetchVerticalsList()
}
