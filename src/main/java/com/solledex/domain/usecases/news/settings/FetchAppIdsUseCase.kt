package com.solledex.domain.usecases.news.settings

import com.solledex.data.entities.settings.AppIdDTO
import com.solledex.data.repositories.NewsRepository
import com.solledex.domain.usecases.BaseUseCase
import io.reactivex.Single

/**
 * The app ids offered in the admin app id selection.
 */
class FetchAppIdsUseCase(private val newsRepository: NewsRepository) :
    BaseUseCase<BaseUseCase.None, Single<List<AppIdDTO>>>() {

    override fun run(params: None?): Single<List<AppIdDTO>> = newsRepository.fetchAppIds()
}
