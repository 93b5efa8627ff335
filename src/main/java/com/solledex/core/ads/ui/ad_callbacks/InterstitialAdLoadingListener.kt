package com.solledex.core.ads.ui.ad_callbacks

import com.google.android.gms.ads.admanager.AdManagerInterstitialAd

interface InterstitialAdLoadingListener {

    fun onAdLoaded(ad: AdManagerInterstitialAd)

    fun onAdFailedToLoad(error: String)
}
