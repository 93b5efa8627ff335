package com.garrabex.android.lib;

/**
 * Hears each status change of a panorama asset, on the main thread.
 */
public interface PFAssetObserver {

    void onStatusMessage(PFAsset asset, PFAssetStatus status);
}
