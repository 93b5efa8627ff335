package com.solledex.domain.usecases.news.bottom_line

import com.solledex.data.entities.bottom_line.BottomLineDTO
import com.solledex.data.repositories.NewsRepository
import com.solledex.domain.usecases.BaseUseCase
import io.reactivex.Single

class FetchBottomLineUseCase(private val newsRepository: NewsRepository) :
    BaseUseCase<FetchBottomLineUseCase.Params, Single<BottomLineDTO>>() {

    class Params(val bottomLineId: String)

    override fun run(params: Params?): Single<BottomLineDTO> =
        params?.let { newsRepository.fetchBottomLine(it.bottomLineId) }
            ?: Single.error(Throwable("FetchBottomLineUseCase -> error = bottomLineId is null"))
}
