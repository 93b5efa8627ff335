/* Stand-in for the old Google Mobile Ads SDK's PublisherInterstitialAd (gone in 20.0; no served version fits the app's code): an interstitial with no content. show() has nothing to display, so it reports the ad closed at once (on the main thread) and the caller's flow goes on. */
package com.google.android.gms.ads.doubleclick;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.NoFill;

public class PublisherInterstitialAd {

    private AdListener adListener;

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void show() {
        AdListener listener = adListener;
        if (listener != null) {
            NoFill.post(listener::onAdClosed);
        }
    }
}
