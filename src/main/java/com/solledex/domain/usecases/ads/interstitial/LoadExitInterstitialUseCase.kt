package com.solledex.domain.usecases.ads.interstitial

import com.solledex.core.ads.ui.ad_callbacks.InterstitialAdLoadingListener
import com.solledex.domain.entities.ads.AdType
import com.solledex.domain.usecases.BaseUseCase

/**
 * Loads the interstitial shown when the user leaves the app.
 */
class LoadExitInterstitialUseCase(private val loadInterstitialUseCase: LoadInterstitialUseCase) :
    BaseUseCase<InterstitialAdLoadingListener, Unit>() {

    /**
     * Params is the optional listener of the load.
     */
    override fun run(params: InterstitialAdLoadingListener?) {
        loadInterstitialUseCase(LoadInterstitialUseCase.Params(AdType.General.Interstitial.ExitApp, params))
    }
}
