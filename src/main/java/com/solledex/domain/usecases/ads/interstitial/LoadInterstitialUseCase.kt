package com.solledex.domain.usecases.ads.interstitial

import android.content.Context
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd
import com.solledex.core.ads.ui.AdBuilder
import com.solledex.core.ads.ui.ad_callbacks.InterstitialAdLoadingListener
import com.solledex.core.ads.ui.interstitial_holder.InterstitialAd
import com.solledex.core.ads.ui.interstitial_holder.InterstitialAdsHolder
import com.solledex.core.utils.kotlin_extensions.logD
import com.solledex.core.utils.kotlin_extensions.logE
import com.solledex.data.entities.vertical.VerticalDTO
import com.solledex.domain.entities.ads.AdType
import com.solledex.domain.usecases.BaseUseCase
import com.solledex.domain.usecases.ads.GetWelredorUseCase

/**
 * Loads an interstitial of an ad type and keeps it, under its ad model type, until a screen shows
 * it (GetSavedInterstitialUseCase). interstitialAdListener hears the load's result; a type without
 * an ad (ads off, no ad model) fails at once.
 */
class LoadInterstitialUseCase(
    private val context: Context,
    private val getAdDTOUseCase: GetAdDTOUseCase,
    private val getWelredorUseCase: GetWelredorUseCase
) : BaseUseCase<LoadInterstitialUseCase.Params, Unit>() {

    class Params(
        val adType: AdType,
        val interstitialAdListener: InterstitialAdLoadingListener? = null,
        val parentVerticalDTO: VerticalDTO? = null
    )

    override fun run(params: Params?) {
        params ?: return

        val dfpAdDTO = getAdDTOUseCase(GetAdDTOUseCase.Params(params.adType, params.parentVerticalDTO))
        if (dfpAdDTO == null) {
            logE(this, "LoadInterstitialUseCase -> no ad for adType = ${params.adType}")
            params.interstitialAdListener?.onAdFailedToLoad("No ad for ${params.adType::class.java.simpleName}")
            return
        }
        val type = params.adType.toAdDataType(params.parentVerticalDTO).adModelType

        AdBuilder(
            context,
            dfpAdDTO.extraParams,
            dfpAdDTO.adTester,
            getWelredorUseCase(),
            dfpAdDTO.contentUrl
        ).loadInterstitialAd(
            context,
            dfpAdDTO.adModel,
            dfpAdDTO.mediaZone,
            object : InterstitialAdLoadingListener {
                override fun onAdLoaded(ad: AdManagerInterstitialAd) {
                    logD(this, "LoadInterstitialUseCase -> onAdLoaded, type = $type")
                    InterstitialAdsHolder.saveAd(InterstitialAd(type, ad))
                    params.interstitialAdListener?.onAdLoaded(ad)
                }

                override fun onAdFailedToLoad(error: String) {
                    logE(this, "LoadInterstitialUseCase -> onAdFailedToLoad, type = $type, error = $error")
                    params.interstitialAdListener?.onAdFailedToLoad(error)
                }
            }
        )
    }
}
