package com.solledex.ads;

import android.app.Application;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;
import com.lorlemex.shared.WallaSharedPreferences;
import com.solledex.ads.listeners.FullscreenAdListener;
import com.solledex.ads.listeners.WallaAdListener;
import com.solledex.ads.logger.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Asks the ad server for a screen's ads: inline banners put in a container and interstitials. An ad
 * unit id is the screen's media zone followed by a space name ("zone/" and "top_mobile_app" give
 * "zone/top_mobile_app"). Every request of one AdLayout carries the same targeting: the screen's
 * extra parameters as they were when it was made, plus those added with addExtraParams.
 */
public class AdLayout {

    /** The space whose banners are the small vertical brand logos. */
    private static final String SPACE_MOBILE_APP_BRANDING_STRIP_VERTICAL = "vertical_brand_strip_mobile_app";
    private static final String SPACE_MOBILE_APP_BRAND_STRIP = "brand_strip";

    private final String mMediaZone;
    private final PublisherAdRequest.Builder mAdRequestBuilder;
    /** The screen width in dp, bucketed to 320 or 360. */
    private final float mDpWidth;

    public AdLayout(String mediaZone, Application app, boolean isLoadAsync, boolean isLoadAdIfNull, HashMap<String, String> extraParams) {
        this(mediaZone, app, isLoadAsync, isLoadAdIfNull, extraParams, null);
    }

    public AdLayout(String mediaZone, Application app, boolean isLoadAsync, boolean isLoadAdIfNull, HashMap<String, String> extraParams, String geoId) {
        this(mediaZone, app, isLoadAsync, isLoadAdIfNull, extraParams, null, geoId);
    }

    /**
     * extraParams is copied, so a caller may take its keys back out of its map once this returns.
     * targetSegments (the screen's vertical and category, or null for none) are sent as targeting
     * like extraParams (a key in both takes the segment's value). geoId is an "&"-separated list of
     * geo group ids, or null to send none. The ads always load in the background (the ad SDK calls
     * back later), whatever isLoadAsync and isLoadAdIfNull say.
     */
    public AdLayout(String mediaZone, Application app, boolean isLoadAsync, boolean isLoadAdIfNull, HashMap<String, String> extraParams,
                    HashMap<String, String> targetSegments, String geoId) {
        mMediaZone = mediaZone;

        HashMap<String, String> params = extraParams == null ? new HashMap<>() : new HashMap<>(extraParams);
        if (targetSegments != null) {
            params.putAll(targetSegments);
        }

        // The ad tester switch of the settings screen asks the ad server for test ads.
        if (WallaSharedPreferences.getInstance(app).getPrefBoolean("ad_tester_v2", false)) {
            params.put("ad_test", "true");
        }

        String appVersion;
        try {
            appVersion = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
        } catch (Exception e) {
            appVersion = "";
        }

        // 1080 px at density 3.0 is 360 dp, bucket 360; anything narrower than 360 dp is 320.
        DisplayMetrics metrics = app.getResources().getDisplayMetrics();
        mDpWidth = metrics.widthPixels / metrics.density >= 360.0f ? 360.0f : 320.0f;

        PublisherAdRequest.Builder builder = new PublisherAdRequest.Builder();
        builder.addCustomTargeting("mobile", "1");
        builder.addCustomTargeting("app_version", appVersion);
        builder.addCustomTargeting("prefered_width", String.valueOf(mDpWidth));
        for (Map.Entry<String, String> entry : params.entrySet()) {
            builder.addCustomTargeting(entry.getKey(), entry.getValue());
        }
        if (geoId != null) {
            // "12&34" is sent as the list ["12", "34"].
            builder.addCustomTargeting("geo_group", new ArrayList<>(Arrays.asList(geoId.split("&"))));
        }
        mAdRequestBuilder = builder;
    }

    /**
     * Adds a targeting key to every later request of this AdLayout; a null or empty key or value is
     * ignored. Returns this for chaining.
     */
    public AdLayout addExtraParams(String key, String value) {
        if (key != null && !key.isEmpty() && value != null && !value.isEmpty()) {
            mAdRequestBuilder.addCustomTargeting(key, value);
        }
        return this;
    }

    /**
     * Hides the container when no ad comes, and shows it when one is put in it.
     */
    public void registerForAdsInline(WallaAdListener listener, String space, ViewGroup container, Context context) {
        registerForAdsInline(listener, space, container, context, true, true);
    }

    /**
     * Loads a banner of the given space into container. hideContainerOnFail: the container is hidden
     * when no ad comes; showContainerOnLoad: the container is made visible when the ad is put in it
     * (else its visibility is the caller's). With a null context nothing loads and the listener is
     * not called. A loaded ad whose listener's checkPosition() is false is dropped: neither put in
     * the container nor passed on.
     */
    public void registerForAdsInline(final WallaAdListener listener, final String space, final ViewGroup container, Context context,
                                     final boolean hideContainerOnFail, final boolean showContainerOnLoad) {
        if (context == null) {
            return;
        }

        final PublisherAdView adView = new PublisherAdView(context);

        // Brand strip spaces get only the small logo sizes.
        if (space.equals(SPACE_MOBILE_APP_BRANDING_STRIP_VERTICAL) || space.contains(SPACE_MOBILE_APP_BRAND_STRIP)) {
            adView.setAdSizes(new AdSize(67, 28), new AdSize(52, 27), new AdSize(63, 45));
        } else if (mDpWidth >= 360.0f) {
            adView.setAdSizes(AdSize.BANNER, new AdSize(360, 50), new AdSize(360, 100), new AdSize(320, 170), new AdSize(360, 170), AdSize.FLUID);
        } else {
            adView.setAdSizes(AdSize.BANNER, AdSize.LARGE_BANNER, new AdSize(320, 170), AdSize.FLUID);
        }
        adView.setAdUnitId(mMediaZone + space);

        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                super.onAdFailedToLoad(error);
                Logger.l("no ad for " + adView.getAdUnitId() + ": " + error);
                if (container != null && hideContainerOnFail) {
                    container.setVisibility(View.GONE);
                }
                if (listener != null) {
                    listener.onAdFailedToLoad();
                }
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                if (listener != null && !listener.checkPosition()) {
                    Logger.l("ad " + adView.getAdUnitId() + " loaded for a place no longer shown: dropped");
                    return;
                }
                // Attached once, even if the view reports another load.
                if (container != null && adView.getParent() == null) {
                    container.addView(adView);
                }
                if (container != null && showContainerOnLoad) {
                    container.setVisibility(View.VISIBLE);
                }
                if (listener != null) {
                    listener.onAdLoaded(adView);
                }
            }
        });

        // The builder is shared by the requests of this AdLayout: slot_name is set just before the
        // build so this request carries its own space.
        mAdRequestBuilder.addCustomTargeting("slot_name", space);
        adView.loadAd(mAdRequestBuilder.build());
    }

    /**
     * Loads an interstitial of the given space. isLoadOnly: the loaded ad, or null when none comes,
     * goes to the listener's onAdLoaded for the caller to show later. Otherwise the ad is shown as
     * soon as it loads, and onAdClosed is called when it closes or when none comes. With a null context the listener hears onAdLoaded(null) at once.
     */
    public void registerForInterstitialAd(final FullscreenAdListener listener, String space, Context context, final boolean isLoadOnly) {
        if (context == null) {
            if (listener != null) {
                listener.onAdLoaded(null);
            }
            return;
        }

        final PublisherInterstitialAd interstitialAd = new PublisherInterstitialAd(context);
        interstitialAd.setAdUnitId(mMediaZone + space);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                if (isLoadOnly) {
                    if (listener != null) {
                        listener.onAdLoaded(interstitialAd);
                    }
                } else {
                    interstitialAd.show();
                }
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                super.onAdFailedToLoad(error);
                Logger.l("no interstitial for " + mMediaZone + space + ": " + error);
                if (listener == null) {
                    return;
                }
                if (isLoadOnly) {
                    listener.onAdLoaded(null);
                } else {
                    listener.onAdClosed();
                }
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                if (!isLoadOnly && listener != null) {
                    listener.onAdClosed();
                }
            }
        });

        mAdRequestBuilder.addCustomTargeting("slot_name", space);
        interstitialAd.loadAd(mAdRequestBuilder.build());
    }
}
