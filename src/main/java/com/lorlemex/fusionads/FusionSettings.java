package com.lorlemex.fusionads;

/**
 * The video URL templates the settings give the players: the on-demand and live media (flvpl)
 * templates, each filled with an item id and a media id or live channel, and the video ads URL.
 */
public class FusionSettings {

    public final String mFlvplUrl;
    public final String mFlvplLiveUrl;
    public final String mVideoAdsUrl;

    public FusionSettings(String flvplUrl, String flvplLiveUrl, String videoAdsUrl) {
        mFlvplUrl = flvplUrl;
        mFlvplLiveUrl = flvplLiveUrl;
        mVideoAdsUrl = videoAdsUrl;
    }
}
