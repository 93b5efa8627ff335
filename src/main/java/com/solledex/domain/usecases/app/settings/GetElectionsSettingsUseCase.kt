package com.solledex.domain.usecases.app.settings

import com.solledex.data.repositories.NewsRepository
import com.solledex.domain.usecases.BaseUseCase
import io.reactivex.Completable

/**
 * Fetches the elections settings; the repository keeps them for getElectionsSettings.
 */
class GetElectionsSettingsUseCase(private val newsRepository: NewsRepository) :
    BaseUseCase<BaseUseCase.None, Completable>() {

    override fun run(params: None?): Completable = newsRepository.fetchElectionsSettings()
}
