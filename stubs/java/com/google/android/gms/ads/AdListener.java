/* Stand-in for the Google Mobile Ads SDK's AdListener (no served version fits the app's code): banner and old-style interstitial callbacks the app overrides; every method does nothing by default so callers may call super. */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }
}
