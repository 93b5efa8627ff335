package com.solledex.domain.usecases.news.vertical

import com.solledex.data.repositories.NewsRepository
import com.solledex.domain.usecases.BaseUseCase

class GetIsMainVerticalUseCase(private val newsRepository: NewsRepository) :
    BaseUseCase<GetIsMainVerticalUseCase.Params, Boolean>() {

    class Params(val verticalId: String)

    override fun run(params: Params?): Boolean =
        params?.let { newsRepository.isMainVertical(it.verticalId) } ?: false
}
