package com.solledex.mail.ads.listeners;

import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;

/**
 * Hears how an interstitial request of {@link com.solledex.mail.ads.AdLayout} ends. Callers
 * override what they need; by default the outcomes are ignored.
 */
public abstract class FullscreenAdListener {

    /** The interstitial loaded (load-only requests); null when none came. */
    public void onAdLoaded(AdManagerInterstitialAd interstitialAd) {
    }

    /** The interstitial is gone: dismissed, not shown, or never loaded. */
    public void onAdClosed() {
    }
}
