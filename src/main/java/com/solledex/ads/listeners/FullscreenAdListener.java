package com.solledex.ads.listeners;

import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;

/**
 * Hears how an interstitial request of {@link com.solledex.ads.AdLayout} ends. Callers override
 * what they need; by default the outcomes are ignored.
 */
public abstract class FullscreenAdListener {

    /** The interstitial loaded (load-only requests), for the caller to show; null when none came. */
    public void onAdLoaded(PublisherInterstitialAd interstitialAd) {
    }

    /** The interstitial shown at once by AdLayout is gone: closed, or it never loaded. */
    public void onAdClosed() {
    }
}
