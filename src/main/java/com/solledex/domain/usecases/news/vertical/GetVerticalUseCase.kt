package com.solledex.domain.usecases.news.vertical

import com.solledex.data.entities.vertical.VerticalDTO
import com.solledex.data.repositories.NewsRepository
import com.solledex.domain.usecases.BaseUseCase
import io.reactivex.Single

/**
 * A vertical from the saved ones, fetched when it is not saved.
 */
class GetVerticalUseCase(private val newsRepository: NewsRepository) :
    BaseUseCase<GetVerticalUseCase.Params, Single<VerticalDTO>>() {

    class Params(val verticalId: String)

    override fun run(params: Params?): Single<VerticalDTO> =
        params?.let { newsRepository.getVertical(it.verticalId) }
            ?: Single.error(Throwable("GetVerticalUseCase -> error = verticalId is null"))
}
