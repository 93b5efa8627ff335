package com.solledex.domain.usecases.ads.interstitial

import com.solledex.core.ads.ui.interstitial_holder.InterstitialAd
import com.solledex.data.repositories.AdsRepository
import com.solledex.domain.entities.ads.AdType
import com.solledex.domain.usecases.BaseUseCase

/**
 * The interstitial loaded for an ad type (by LoadInterstitialUseCase) and not replaced since;
 * null when none was loaded.
 */
class GetSavedInterstitialUseCase(private val adsRepository: AdsRepository) :
    BaseUseCase<GetSavedInterstitialUseCase.Params, InterstitialAd?>() {

    class Params(val adType: AdType)

    override fun run(params: Params?): InterstitialAd? =
        params?.let { adsRepository.getSavedInterstitial(it.adType.toAdDataType().adModelType) }
}
