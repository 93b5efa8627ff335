package com.solledex.ads.listeners;

import com.google.android.gms.ads.doubleclick.PublisherAdView;

/**
 * Hears how an inline ad request of {@link com.solledex.ads.AdLayout} ends. Callers override what
 * they need; by default the ad's place is always valid and the outcomes are ignored.
 */
public abstract class WallaAdListener {

    /** The banner loaded; AdLayout has already put it in its container. */
    public void onAdLoaded(PublisherAdView adView) {
    }

    /** No ad came (no fill or an error). */
    public void onAdFailedToLoad() {
    }

    /**
     * Whether a loaded ad may still be shown where it was asked for (e.g. the list row that asked
     * for it is still bound to the same position).
     */
    public boolean checkPosition() {
        return true;
    }
}
