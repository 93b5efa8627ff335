/*
 * A single callback that receives the AdLayout whose interstitial closed.
 */
package com.solledex.ui.listeners;

import com.solledex.ads.AdLayout;

public interface InterstitialClosedInterface {
    void onInterstitialClosed(AdLayout layout);
}
