package com.lorlemex.video;

/**
 * An item loaded for the video player: its media URL, its ads, its subtitle tracks, the URL that
 * counts its views and its duration as the item data gives it.
 */
public class WallaPlayerItem {

    public final String mMediaUrl;
    public final VideoPromotionsManager mPromotions;
    public final SubtitleOptions mSubtitleOptions;
    public final String mVideoCountUrl;
    public final String mDuration;

    public WallaPlayerItem(String mediaUrl, VideoPromotionsManager promotions,
                           SubtitleOptions subtitleOptions, String videoCountUrl, String duration) {
        mMediaUrl = mediaUrl;
        mPromotions = promotions;
        mSubtitleOptions = subtitleOptions;
        mVideoCountUrl = videoCountUrl;
        mDuration = duration;
    }
}
