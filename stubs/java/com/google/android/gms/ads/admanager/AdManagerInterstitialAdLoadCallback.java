/* Stand-in for the Google Mobile Ads SDK's AdManagerInterstitialAdLoadCallback (no served version fits the app's code): the interstitial load callbacks the app overrides; both do nothing by default so callers may call super. */
package com.google.android.gms.ads.admanager;

import com.google.android.gms.ads.LoadAdError;

public abstract class AdManagerInterstitialAdLoadCallback {

    public void onAdLoaded(AdManagerInterstitialAd interstitialAd) {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }
}
