/* Stand-in for the Google Mobile Ads SDK's FullScreenContentCallback (no served version fits the app's code): the interstitial show/dismiss callbacks the app overrides; each does nothing by default so callers may call super. */
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {

    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }
}
