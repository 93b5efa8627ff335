package com.solledex.domain.usecases.ads.taboola

import com.taboola.android.TBLClassicUnit
import com.solledex.data.entities.feed.FeedTaboolaDTO
import com.solledex.data.repositories.AdsRepository
import com.solledex.domain.usecases.BaseUseCase
import io.reactivex.Single

/**
 * Builds (or reuses) the Taboola unit of a feed item and fetches its content.
 */
class FetchTaboolaUseCase(private val adsRepository: AdsRepository) :
    BaseUseCase<FetchTaboolaUseCase.Params, Single<TBLClassicUnit>>() {

    class Params(val taboolaDTO: FeedTaboolaDTO)

    override fun run(params: Params?): Single<TBLClassicUnit> =
        params?.let { adsRepository.fetchTaboola(it.taboolaDTO) }
            ?: Single.error(Throwable("FetchTaboolaUseCase -> params = null"))
}
