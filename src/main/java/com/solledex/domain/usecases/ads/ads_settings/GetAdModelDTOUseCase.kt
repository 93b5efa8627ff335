package com.solledex.domain.usecases.ads.ads_settings

import com.solledex.core.ads.data.model.ads_settings.AdModel
import com.solledex.data.repositories.AdsRepository
import com.solledex.domain.usecases.BaseUseCase

/**
 * The saved ad model of a type ("interstitial", "king"...); null when none is saved.
 */
class GetAdModelDTOUseCase(private val adsRepository: AdsRepository) :
    BaseUseCase<GetAdModelDTOUseCase.Params, AdModel?>() {

    class Params(val type: String)

    override fun run(params: Params?): AdModel? = params?.let { adsRepository.getAdModelByType(it.type) }
}
