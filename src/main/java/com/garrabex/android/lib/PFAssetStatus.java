package com.garrabex.android.lib;

/**
 * The states a panorama asset reports to its observer.
 */
public enum PFAssetStatus {
    LOADED,
    DOWNLOADING,
    DOWNLOADED,
    DOWNLOADCANCELLED,
    PLAYING,
    PAUSED,
    STOPPED,
    COMPLETE,
    ERROR
}
