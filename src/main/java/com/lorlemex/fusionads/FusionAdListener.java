package com.lorlemex.fusionads;

/**
 * Hears the result of one ad request: the ad, or null when no ad could be had.
 */
public interface FusionAdListener {

    void LoadAd(VideoFusionAd ad);
}
