/* Stand-in for the old Google Mobile Ads SDK's PublisherInterstitialAd (gone in 20.0; no served version fits the app's code): an interstitial with no content. loadAd answers as an ad service with nothing to serve: the listener's onAdFailedToLoad gets a no-fill error on the main thread. show() has nothing to display, so it reports the ad closed at once (on the main thread) and the caller's flow goes on. */
package com.google.android.gms.ads.doubleclick;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.NoFill;

public class PublisherInterstitialAd {

    private AdListener adListener;
    private String adUnitId;

    public PublisherInterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(PublisherAdRequest request) {
        NoFill.post(() -> {
            AdListener listener = adListener;
            if (listener != null) {
                listener.onAdFailedToLoad(NoFill.error());
            }
        });
    }

    public void show() {
        AdListener listener = adListener;
        if (listener != null) {
            NoFill.post(listener::onAdClosed);
        }
    }
}
