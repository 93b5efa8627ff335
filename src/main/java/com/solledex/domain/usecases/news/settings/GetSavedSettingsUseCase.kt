package com.solledex.domain.usecases.news.settings

import com.solledex.data.entities.settings.SettingsDTO
import com.solledex.data.repositories.NewsRepository
import com.solledex.domain.usecases.BaseUseCase

/**
 * The saved settings; null until they were fetched once.
 */
class GetSavedSettingsUseCase(private val newsRepository: NewsRepository) :
    BaseUseCase<BaseUseCase.None, SettingsDTO?>() {

    override fun run(params: None?): SettingsDTO? = newsRepository.getSettings()
}
