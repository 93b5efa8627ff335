package com.solledex.presentation.usecases

import android.app.Activity
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.solledex.core.utils.kotlin_extensions.logD
import com.solledex.core.utils.kotlin_extensions.logE
import com.solledex.domain.entities.ads.AdType
import com.solledex.domain.usecases.BaseUseCase
import com.solledex.domain.usecases.ads.interstitial.GetSavedInterstitialUseCase

/**
 * Shows the interstitial loaded for the ad type over the activity. onAdClosed runs once the ad is
 * dismissed, or right away when there is nothing to show or the ad fails to show, so the screen
 * always goes on.
 */
class ShowSavedInterstitialPresentationUseCase(
    private val getSavedInterstitialUseCase: GetSavedInterstitialUseCase
) : BaseUseCase<ShowSavedInterstitialPresentationUseCase.Params, Unit>() {

    class Params(
        val activity: Activity,
        val adType: AdType,
        val onAdClosed: (() -> Unit)? = null
    )

    override fun run(params: Params?) {
        params ?: return

        val interstitialAd = getSavedInterstitialUseCase(GetSavedInterstitialUseCase.Params(params.adType))
        if (interstitialAd == null || params.activity.isFinishing) {
            logD(this, "ShowSavedInterstitialPresentationUseCase -> no interstitial to show, adType = ${params.adType}")
            params.onAdClosed?.invoke()
            return
        }

        interstitialAd.ad.setFullScreenContentCallback(object : FullScreenContentCallback() {
            override fun onAdDismissedFullScreenContent() {
                logD(this, "ShowSavedInterstitialPresentationUseCase -> onAdDismissedFullScreenContent")
                params.onAdClosed?.invoke()
            }

            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                logE(this, "ShowSavedInterstitialPresentationUseCase -> onAdFailedToShowFullScreenContent, error = $adError")
                params.onAdClosed?.invoke()
            }
        })
        interstitialAd.ad.show(params.activity)
    }
}
