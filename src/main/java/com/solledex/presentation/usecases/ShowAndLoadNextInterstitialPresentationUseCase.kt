package com.solledex.presentation.usecases

import android.app.Activity
import com.solledex.core.ads.ui.ad_callbacks.InterstitialAdLoadingListener
import com.solledex.data.entities.vertical.VerticalDTO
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
        val interstitialAdListener: InterstitialAdLoadingListener? = null,
        val parentVerticalDTO: VerticalDTO? = null,
        val isBackPressed: Boolean = false
    ) {
        /**
         * The items screen's form: screen is the vertical the next interstitial is loaded for,
         * and isBackPressed true means the screen is being left, so no next one is loaded.
         */
        constructor(
            host: Activity,
            adType: AdType,
            screen: VerticalDTO?,
            onAdClosed: (() -> Unit)?,
            interstitialAdListener: InterstitialAdLoadingListener?,
            isBackPressed: Boolean
        ) : this(host, adType, onAdClosed, interstitialAdListener, screen, isBackPressed)
    }

    override fun run(params: Params?) {
        params ?: return

        showSavedInterstitialPresentationUseCase(
            ShowSavedInterstitialPresentationUseCase.Params(params.activity, params.adType, params.onCurrentAdClosed)
        )
        if (params.isBackPressed) return
        loadInterstitialUseCase(
            LoadInterstitialUseCase.Params(params.adType, params.interstitialAdListener, params.parentVerticalDTO)
        )
    }
}
