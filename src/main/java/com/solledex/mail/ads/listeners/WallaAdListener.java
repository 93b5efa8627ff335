package com.solledex.mail.ads.listeners;

import com.google.android.gms.ads.admanager.AdManagerAdView;

/**
 * Hears how an inline ad request of {@link com.solledex.mail.ads.AdLayout} ends. Callers override
 * what they need; by default the ad's place is always valid and the outcomes are ignored.
 */
public abstract class WallaAdListener {

    /** The banner loaded; AdLayout has already put it in its container. */
    public void onAdLoaded(AdManagerAdView adView) {
    }

    /** No ad came (no fill or an error). */
    public void onAdFailedToLoad() {
    }

    /** Whether a loaded ad may still be shown where it was asked for. */
    public boolean checkPosition() {
        return true;
    }
}
