package com.lorlemex.fusionads;

import com.lorlemex.helpers.retrofit_services.ServiceManager;
import com.lorlemex.logger.Logger;
import com.lorlemex.shared.BaseMintApplication;

/**
 * A video ad the ad server answered with: its id and space (pre, mid, post), the video to play,
 * the landing page a click opens, and the addresses that count its view and its click.
 */
public class VideoFusionAd {

    public final String AdID;
    public final String AdSpace;
    public final String VideoUrl;
    public final String LandingPageUrl;
    public final String ViewCountUrl;
    public final String ClickCountUrl;

    public VideoFusionAd(String adId, String adSpace, String videoUrl, String landingPageUrl,
                         String viewCountUrl, String clickCountUrl) {
        AdID = adId;
        AdSpace = adSpace;
        VideoUrl = videoUrl;
        LandingPageUrl = landingPageUrl;
        ViewCountUrl = viewCountUrl;
        ClickCountUrl = clickCountUrl;
    }

    /** Counts the ad's view: requests its view count address, when it has one. */
    public void countAdView(BaseMintApplication app) {
        count(ViewCountUrl);
    }

    /** Counts the ad's click: requests its click count address, when it has one. */
    public void countAdClick(BaseMintApplication app) {
        count(ClickCountUrl);
    }

    private static void count(final String url) {
        if (url == null || url.isEmpty()) {
            return;
        }
        new ServiceManager().fetchDataAsync(url, new ServiceManager.CallBack() {
            @Override
            public void onSuccess(String result) {
            }

            @Override
            public void onFail() {
                Logger.l("ad count request failed: " + url);
            }
        });
    }
}
