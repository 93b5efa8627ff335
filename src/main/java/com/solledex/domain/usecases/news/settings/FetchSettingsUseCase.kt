package com.solledex.domain.usecases.news.settings

import com.solledex.data.repositories.NewsRepository
import com.solledex.domain.usecases.BaseUseCase
import io.reactivex.Completable

/**
 * Fetches the remote settings and saves them; urgentFetch skips the remote config cache.
 */
class FetchSettingsUseCase(private val newsRepository: NewsRepository) :
    BaseUseCase<FetchSettingsUseCase.Params, Completable>() {

    class Params(val urgentFetch: Boolean)

    override fun run(params: Params?): Completable =
        newsRepository.fetchSettings(params?.urgentFetch ?: false)
}
