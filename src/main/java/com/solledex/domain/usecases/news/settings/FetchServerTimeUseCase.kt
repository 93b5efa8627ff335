package com.solledex.domain.usecases.news.settings

import com.solledex.data.repositories.NewsRepository
import com.solledex.domain.usecases.BaseUseCase
import io.reactivex.Completable

/**
 * Fetches the server time and keeps it for later reads.
 */
class FetchServerTimeUseCase(private val newsRepository: NewsRepository) :
    BaseUseCase<BaseUseCase.None, Completable>() {

    override fun run(params: None?): Completable = newsRepository.fetchServerTime()
}
