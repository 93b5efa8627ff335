package com.solledex.presentation.usecases

import android.app.Activity
import com.solledex.core.ads.ui.ad_callbacks.InterstitialAdLoadingListener
import com.solledex.domain.entities.ads.AdType
import com.solledex.domain.usecases.BaseRxUseCase
import com.solledex.domain.usecases.ads.interstitial.LoadInterstitialUseCase

/**
 * Shows the interstitial loaded for the ad type (see ShowSavedInterstitialPresentationUseCase) and
 * loads the next one of the type; interstitialAdListener hears that load's result.
 */
class ShowAndLoadNextInterstitialPresentationUseCase(
    private val showSavedInterstitialPresentationUseCase: ShowSavedInterstitialPresentationUseCase,
    private val loadInterstitialUseCase: LoadInterstitialUseCase
) : BaseRxUseCase<ShowAndLoadNextInterstitialPresentationUseCase.Params, Unit>() {

    class Params(
        val activity: Activity,
        val adType: AdType,
        val onCurrentAdClosed: (() -> Unit)? = null,
        val interstitialAdListener: InterstitialAdLoadingListener? = null
    )

    override fun run(params: Params?) {
        params ?: return

        showSavedInterstitialPresentationUseCase(
            ShowSavedInterstitialPresentationUseCase.Params(params.activity, params.adType, params.onCurrentAdClosed)
        )
        loadInterstitialUseCase(LoadInterstitialUseCase.Params(params.adType, params.interstitialAdListener))
    }
}
