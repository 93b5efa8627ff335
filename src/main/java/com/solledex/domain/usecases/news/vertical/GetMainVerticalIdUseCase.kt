package com.solledex.domain.usecases.news.vertical

import com.solledex.data.repositories.NewsRepository
import com.solledex.domain.usecases.BaseUseCase

class GetMainVerticalIdUseCase(private val newsRepository: NewsRepository) :
    BaseUseCase<BaseUseCase.None, String>() {

    override fun run(params: None?): String = newsRepository.getMainVerticalId()
}
