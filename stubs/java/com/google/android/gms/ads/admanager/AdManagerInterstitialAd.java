/* Stand-in for the Google Mobile Ads SDK's AdManagerInterstitialAd (no served version fits the app's code): load answers as an ad service with nothing to serve, calling the callback's onAdFailedToLoad with a no-fill error on the main thread, so no instance is ever handed out. */
package com.google.android.gms.ads.admanager;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.NoFill;

public final class AdManagerInterstitialAd {

    private FullScreenContentCallback fullScreenContentCallback;

    private AdManagerInterstitialAd() {
    }

    public static void load(Context context, String adUnitId, AdManagerAdRequest request,
                            AdManagerInterstitialAdLoadCallback loadCallback) {
        NoFill.post(() -> loadCallback.onAdFailedToLoad(NoFill.error()));
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.fullScreenContentCallback = callback;
    }

    /** There is never content to show: the callback hears that showing failed. */
    public void show(Activity activity) {
        FullScreenContentCallback callback = fullScreenContentCallback;
        if (callback != null) {
            NoFill.post(() -> callback.onAdFailedToShowFullScreenContent(
                    new AdError(NoFill.error().getCode(), "No ad content to show")));
        }
    }
}
