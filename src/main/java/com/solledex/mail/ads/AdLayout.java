/*
 * Builds and loads Google Ad Manager requests for inline banner and interstitial slots, and turns
 * native custom template ads into the app's WallaAd objects. The constructors call init, which
 * builds one shared AdManagerAdRequest.Builder with app and device targeting; each register call
 * adds its slot_name to that builder and then builds a request from it. On the native side,
 * getWallaAd copies the template's text assets into a JSONObject keyed by the FUSION_ATTR names.
 * It picks the ad type through getOrientation and ConvertFusionAdTypeStrToEnum, then hands off to
 * a Parse method that first runs ParseBaseFusionAd for the fields all ad kinds share. Because the
 * builder is created in init, every register or addExtraParams call relies on the object having
 * been constructed.
 */
package com.solledex.mail.ads;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Color;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAdLoadCallback;
import com.google.android.gms.ads.formats.NativeCustomTemplateAd;
import com.solledex.mail.ads.enums.ContentType;
import com.solledex.mail.ads.enums.Orientation;
import com.solledex.mail.ads.enums.WallaAdType;
import com.solledex.mail.ads.enums.WallaAdWebViewType;
import com.solledex.mail.ads.listeners.FullscreenAdListener;
import com.solledex.mail.ads.listeners.WallaAdListener;
import com.solledex.mail.ads.objects.CubeWallaAd;
import com.solledex.mail.ads.objects.EruptsAd;
import com.solledex.mail.ads.objects.PremiumAd;
import com.solledex.mail.ads.objects.StaticWallaAd;
import com.solledex.mail.ads.objects.WallaAd;
import com.solledex.mail.utils.Consts;
import com.solledex.mail.utils.MailSharedPreferences;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds per-instance state: the media zone prefix for ad unit ids, the screen-width bucket and the
 * request builder that all requests from this instance reuse.
 */
public class AdLayout {

    /**
     * Slot names; each is appended to mMediaZone to form an ad unit id and is also sent as the
     * slot_name targeting value.
     */
    public static final String SPACE_MOBILE_APP_TOP = "top_mobile_app";
    public static final String SPACE_MOBILE_APP_BRANDING_STRIP = "branding_strip_mobile_app";
    public static final String SPACE_MOBILE_APP_BRANDING_STRIP_VERTICAL = "vertical_brand_strip_mobile_app";
    public static final String SPACE_MOBILE_APP_BRANDING_STRIP_LIVE_GAMES = "livegames_branding_strip_mobile_app";
    public static final String SPACE_MOBILE_APP_STRIP_CATEGORY = "category_strip_mobile_app";
    public static final String SPACE_MOBILE_APP_STRIP_VERTICAL = "vertical_strip_mobile_app";
    public static final String SPACE_MOBILE_APP_STRIP_KIDUM = "kidum_strip_mobile_app";
    public static final String SPACE_MOBILE_APP_INTERSTITIAL = "interstitial_mobile_app";
    public static final String SPACE_MOBILE_APP_FLOATING = "floating_mobile_app";
    public static final String SPACE_MOBILE_APP_SPONSORSHIP = "sponsorship_mobile_app";
    public static final String SPACE_TABLET_APP_SPONSORSHIP = "sponsorship_tablet_app";
    public static final String SPACE_MOBILE_APP_EXIT_SPONSORSHIP = "Exit_Sponsership";
    public static final String SPACE_MOBILE_APP_LOGO = "logo_mobile_app";
    public static final String SPACE_MOBILE_APP_NATIVE_MAIL = "native_mail_mobile_app";
    public static final String SPACE_MOBILE_APP_BRAND_STRIP = "brand_strip_mobile_app";
    public static final String SPACE_MOBILE_APP_NATIVE_FEED_AD = "native_feed_ad";
    public static final String SPACE_MOBILE_APP_NATIVE_COMMENT_AD = "native_comment_ad";

    /**
     * Keys a caller may put into the extraParams map; init copies every entry of that map into the
     * request targeting.
     */
    public static final String EXTRA_PARAM_KEY_VERTICAL_NAME = "vertical_name";
    public static final String EXTRA_PARAM_KEY_CATEGORY_ID = "category_id";
    public static final String EXTRA_PARAM_KEY_EXCLUSIVE = "exclusive";
    public static final String EXTRA_PARAM_KEY_AD_UNIT = "adUnit";

    public static final String FUSION_PREF_NAME = "fusion";
    public static final String PREF_FUSION_COOKIE = "fusion_cookie";

    /**
     * Copied onto every ad that getWallaAd returns.
     */
    String Affiliate = "";

    private String mCellularProvider;
    private String mAppVersion;
    /**
     * A private copy of the caller's map, made in init, so later changes to the caller's map do
     * not alter this instance's targeting.
     */
    private HashMap<String, String> mExtraParams;
    Application mApp;
    /**
     * Shared by every request this instance builds, so targeting added through it, by
     * addExtraParams or by a register call, stays on the builder for later requests too.
     */
    public AdManagerAdRequest.Builder mAdRequestBuilder;
    /**
     * Only ever 320 or 360 after init; registerForAdsInline uses it to choose which banner sizes
     * to offer.
     */
    private float mDpWidth;

    /**
     * Prefix for ad unit ids; for a zone "zone/" and the space "top_mobile_app" the unit id
     * becomes "zone/top_mobile_app".
     */
    public String mMediaZone;



    /**
     * Hides the container on failure by default.
     */
    public void registerForAdsInline(final WallaAdListener listener, final String space, final ViewGroup container, Context context) {
        registerForAdsInline(listener, space, container, context, true);
    }

    /**
     * Does nothing and calls no listener when context is null. Otherwise it creates a new
     * AdManagerAdView, sets its sizes and unit id, and loads it asynchronously; the view is
     * attached to the container only once a load succeeds.
     */
    public void registerForAdsInline(final WallaAdListener listener, final String space, final ViewGroup container, final Context context, final boolean hideContainer) {

        if (context != null) {

            AdManagerAdView adView = new AdManagerAdView(context);

            // Brand strip slots get only small logo sizes. The match is by substring, so
            // "branding_strip_mobile_app" does not match, because "branding_strip" does not
            // contain "brand_strip", and it gets the wide list below.
            if (space.equals(SPACE_MOBILE_APP_BRANDING_STRIP_VERTICAL) || space.contains(SPACE_MOBILE_APP_BRAND_STRIP)) {
                adView.setAdSizes(new AdSize(67, 28), new AdSize(52, 27), new AdSize(63, 45));
            } else {
                // On a 360 dp bucket the wider 360-pixel creatives are also allowed; narrower
                // screens fall back to standard and large banners.
                if (mDpWidth >= 360.0f) {
                    adView.setAdSizes(AdSize.BANNER, new AdSize(360, 50), new AdSize(360, 100), new AdSize(320, 170), new AdSize(233, 191), new AdSize(360, 170), new AdSize(67, 28), new AdSize(63, 45), new AdSize(52, 27), AdSize.FLUID);
                } else {
                    adView.setAdSizes(AdSize.BANNER, AdSize.LARGE_BANNER, new AdSize(320, 170), new AdSize(67, 28), new AdSize(52, 27), AdSize.FLUID);
                }
            }
            adView.setAdUnitId(String.format("%s%s", mMediaZone, space));

            // The listener can fire more than once if the view loads again, which is why attaching
            // the view below is guarded.
            adView.setAdListener(new AdListener() {

                @Override
                public void onAdFailedToLoad(LoadAdError error) {
                    super.onAdFailedToLoad(error);
                    printAdFailureErrorInDebug(error.getCode(), context.getClass().getSimpleName() + "/" + space);

                    // The container is collapsed only when the caller asked for it, so a caller
                    // passing hideContainer false keeps its layout space on failure.
                    if (container != null && hideContainer) {
                        container.setVisibility(View.GONE);
                    }
                    if (listener != null) {
                        listener.onAdFailedToLoad();
                    }
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();

                    // With no listener the ad is always shown; with one, checkPosition can veto
                    // it, and a vetoed ad is neither attached nor reported.
                    if (listener == null || listener.checkPosition()) {

                        // A view can have only one parent, and Android throws if addView gets a
                        // child that already has one, so a repeated load must not add it again.
                        if (container != null && adView.getParent() == null) {
                            container.addView(adView);
                            container.setVisibility(View.VISIBLE);
                        }

                        if (listener != null) {
                            listener.onAdLoaded(adView);
                        }
                    } else {
                        Log.e("Ads mailportal", "onAdLoaded, wrong position, return");
                    }
                }
            });

            // slot_name is set on the shared builder right before build, so the request carries
            // the init targeting, any addExtraParams values and this space.
            mAdRequestBuilder.addCustomTargeting("slot_name", space);
            adView.loadAd(mAdRequestBuilder.build());
        }
    }

    private void printAdFailureErrorInDebug(int errorCode, String callingContextName) {
    }

    /**
     * With isLoadOnly true the loaded ad is handed to the listener without being shown; otherwise
     * it is shown on the activity at once. In both modes the listener always gets exactly one
     * completion signal for a finished load: onAdLoaded(null) or onAdClosed on failure. When
     * activity is non-null the listener is called without a null check, so callers must pass one.
     */
    public void registerForInterstitialAd(final FullscreenAdListener listener, final String space, final Activity activity, final boolean isLoadOnly) {

        if (activity != null) {

            // Built the same way as the inline unit id: the media zone followed by the space.
            String adUnit = String.format("%s%s", mMediaZone, space);

            AdManagerInterstitialAdLoadCallback interstitialAdListener = new AdManagerInterstitialAdLoadCallback() {
                @Override
                public void onAdLoaded(AdManagerInterstitialAd interstitialAd) {
                    super.onAdLoaded(interstitialAd);

                    if (isLoadOnly) {
                        listener.onAdLoaded(interstitialAd);
                    } else {
                        // The callback must be set before show so that both a dismissed ad and one
                        // that fails to display reach onAdClosed, letting the caller resume its
                        // flow.
                        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                super.onAdFailedToShowFullScreenContent(adError);
                                listener.onAdClosed();
                            }

                            @Override
                            public void onAdDismissedFullScreenContent() {
                                super.onAdDismissedFullScreenContent();
                                listener.onAdClosed();
                            }
                        });
                        interstitialAd.show(activity);
                    }
                }

                @Override
                public void onAdFailedToLoad(LoadAdError error) {
                    super.onAdFailedToLoad(error);
                    printAdFailureErrorInDebug(error.getCode(), activity.getClass().getSimpleName() + "/" + space);

                    // A failed load-only request reports null through onAdLoaded, so callers
                    // waiting for an ad must treat null as "no ad".
                    if (isLoadOnly) {
                        listener.onAdLoaded(null);
                    } else {
                        listener.onAdClosed();
                    }
                }
            };
            mAdRequestBuilder.addCustomTargeting("slot_name", space);
            AdManagerInterstitialAd.load(activity, adUnit, mAdRequestBuilder.build(), interstitialAdListener);

        } else if(listener != null) {
            listener.onAdLoaded(null);
        }
    }

    /**
     * Same as the full constructor with no geo groups, so no geo_group targeting is added.
     */
    public AdLayout(final String mediaZone, Application app, boolean isLoadAsync, boolean isLoadAdIfNull, HashMap<String, String> extraParams) {
        this(mediaZone, app, isLoadAsync, isLoadAdIfNull, extraParams, null);
    }

    public AdLayout(final String mediaZone, Application app, boolean isLoadAsync, boolean isLoadAdIfNull, HashMap<String, String> extraParams, String geoId) {
        init(mediaZone, app, isLoadAsync, isLoadAdIfNull, extraParams, geoId);
    }

    /**
     * Runs after the field initializers, so the values set here replace the defaults given where
     * mIsLoadAsync and mIsLoadAdIfNull are declared. The builder is assembled in a fixed order:
     * base app targeting, then the copied extra params, then geo groups.
     */
    private void init(final String mediaZone, Application app, boolean isLoadAsync, boolean isLoadAdIfNull, HashMap<String, String> extraParams, String geoId) {

        mIsLoadAsync = isLoadAsync;
        mIsLoadAdIfNull = isLoadAdIfNull;
        mMediaZone = mediaZone;
        mGeoGroupsIds = geoId;

        if (extraParams == null) {
            mExtraParams = new HashMap<>();
        } else {
            // clone gives a shallow copy of the map, and the ad_test entry below is added to this
            // copy rather than to the caller's map.
            this.mExtraParams = (HashMap<String, String>) extraParams.clone();
        }

        mApp = app;

        // Any failure reading the package info leaves the version as an empty string, so the
        // app_version targeting is always set.
        try {
            mAppVersion = mApp.getPackageManager().getPackageInfo(mApp.getPackageName(), 0).versionName;
        } catch (Exception e) {
            mAppVersion = "";
        }

        // The operator name is lowercased and then URL-encoded, so "My Net" becomes "my+net". A
        // missing name or an encoding failure leaves an empty string.
        mCellularProvider = ((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).getNetworkOperatorName();

        if (mCellularProvider != null) {
            try {
                mCellularProvider = mCellularProvider.toLowerCase();
                mCellularProvider = URLEncoder.encode(mCellularProvider, "utf-8");

            } catch (UnsupportedEncodingException e) {
                mCellularProvider = "";
            }
        } else {
            mCellularProvider = "";
        }

        IsDataLoaded = false;

        // Converts the screen width to dp and buckets it. 1080 px at density 3.0 gives 360 dp, and
        // 1080 px at 2.75 gives about 392.7, so both become 360. 480 px at 1.5 gives 320, which
        // stays 320. Anything under 360 is treated as 320.
        DisplayMetrics metrics = mApp.getResources().getDisplayMetrics();
        float width = metrics.widthPixels / metrics.density;
        mDpWidth = 320.0f;
        if (width >= 360.0f) {
            mDpWidth = 360.0f;
        }
        int appNameIntValue;

        AdManagerAdRequest.Builder s =  new AdManagerAdRequest.Builder();
        s.addCustomTargeting("mobile", "1");
        s.addCustomTargeting("app_version", mAppVersion);
        // Sent as the float's string form, so the value is "320.0" or "360.0".
        s.addCustomTargeting("prefered_width", String.valueOf(mDpWidth));

        // getIdentifier returns 0 when the resource does not exist, so app_name is sent only by
        // apps that define the string app_name_dfp.
        if ((appNameIntValue = mApp.getApplicationContext().getResources().getIdentifier("app_name_dfp", "string", app.getPackageName())) > 0) {
            s.addCustomTargeting("app_name", app.getApplicationContext().getString(appNameIntValue));
        }

        // When the ad_tester_v2 preference is on, every request from this instance carries
        // ad_test=true through the extra-params loop below.
        boolean test = MailSharedPreferences.getInstance(mApp).getPrefBoolean("ad_tester_v2", false);
        if (test) {
            mExtraParams.put("ad_test", "true");
        }

        for (Map.Entry<String, String> entry : mExtraParams.entrySet()) {
            s.addCustomTargeting(entry.getKey(), entry.getValue());
        }

        if (mGeoGroupsIds != null) {

            // The geo id string is split on "&" into a list value; "12&34" is sent as geo_group
            // ["12", "34"].
            ArrayList<String> g = new ArrayList<>(Arrays.asList(mGeoGroupsIds.split("&")));
            s.addCustomTargeting("geo_group", g);
        }

        s.setContentUrl("https://mail.mailportal.example/");
        mAdRequestBuilder = s;

        // Starts empty for each instance.
        mCurrentWallaAdsList = new ArrayList<>();
    }

    /**
     * Adds targeting straight to the shared builder, so it affects every later request from this
     * instance but not mExtraParams. Null or empty keys and values are ignored, and it returns
     * this so calls can be chained.
     */
    public AdLayout addExtraParams(String key, String value) {

        if (key != null && !key.isEmpty() && value != null && !value.isEmpty()) {
            mAdRequestBuilder.addCustomTargeting(key, value);
        }

        return this;
    }

    public void removeExtraParam(String key) {
    }

    /**
     * Created empty in init.
     */
    private ArrayList<WallaAd> mCurrentWallaAdsList;

    public static final String FUSION_DEFAULT_HOST = "fus.mailportal.example";
    /**
     * Holds the "&"-separated geo id string given to the constructor, or null.
     */
    private String mGeoGroupsIds;
    /**
     * These initializers run before the constructor body, so init's assignments always win for
     * mIsLoadAsync and mIsLoadAdIfNull.
     */
    boolean IsDataLoaded, mIsLoadAsync = true, mIsLoadAdIfNull = false;


    /**
     * Asset names looked up in the JSONObject that getWallaAd builds from a native template ad.
     */
    private static final String FUSION_ATTR_CLOSE_BTN_URL = "CLOSEBTNURL";
    private static final String FUSION_ATTR_PREMIUM_HIDE_TIME = "DELAYTIMEHIDE";
    private static final String FUSION_ATTR_PREMIUM_SHOW_TIME = "DELAYTIMESHOW";
    private static final String FUSION_ATTR_PREMIUM_ICON_URL = "ICONBTNURL";
    private static final String FUSION_ATTR_PREMIUM_ITEMS_NO = "NUMBEROFITEMS";
    private static final String FUSION_ATTR_PREMIUM_LOOP_TIMES = "LOOPTIMES";
    private static final String FUSION_ATTR_PREMIUM_TITLE_BG_COLOR = "TITLEBGCOLOR";
    private static final String FUSION_ATTR_PREMIUM_ICON_HIGH = "HEIGHTFROMTOPPRECENT";
    private static final String FUSION_ATTR_AD_EXPOSURE_URL = "VIEWREPORT";

    public static final String FUSION_ATTR_PREMIUM_COLLAPS_URL = "COLLAPSEURL";
    public static final String FUSION_ATTR_PREMIUM_EXPAND_URL = "EXPANDURL";
    public static final String FUSION_ATTR_PREMIUM_CLOSE_AD_URL = "CLOSTAPEURL";
    public static final String FUSION_ATTR_PREMIUM_CLOSE_X_URL = "CLOSXEURL";
    /**
     * Formatted with 1 to 12 in ParsePremiumAd, giving "CLICK1" to "CLICK12".
     */
    public static final String FUSION_ATTR_PREMIUM_CLICK_FORMAT = "CLICK%d";

    private static final String FUSION_ATTR_GOOGLE_BANNER_ADUNIT = "ADMODADUNITIDANDROIDBANNER";

    private static final String FUSION_ATTR_DELAYTIME = "DELAYTIME";
    private static final String FUSION_ATTR_TITLEURL = "TITLEURL";
    private static final String FUSION_ATTR_CONTENTTYPE = "CONTENTTYPE";
    private static final String FUSION_ATTR_ADSERVER = "ADSRV";
    private static final String FUSION_ATTR_CLICKREPORT = "CLICKREPORT";
    private static final String FUSION_ATTR_ADID = "ADID";
    private static final String FUSION_ATTR_CONTENT_ID = "CONTENTID";
    /**
     * Joins the ADSRV value and a report path with a slash; "srv" and "click" give "srv/click".
     */
    private static final String FUSION_CLICK_REPORT_FORMAT = "%s/%s";

    private static final String FUSION_ATTR_HEIGHT = "HEIGHT_01";
    private static final String FUSION_ATTR_WIDTH = "WIDTH_01";
    private static final String FUSION_ATTR_BGCOLOR = "BGCOLOR";
    private static final String FUSION_ATTR_ORIENTATION = "ORIENTATION";
    private static final String FUSION_ATTR_FULLSCREEN = "FULLSCREEN";

    private static final String FUSION_ATTR_ADURL = "ADURL_01";

    private static final String FUSION_VIEW_REPORT_FORMAT = "%s/%s";
    private static final String FUSION_ATTR_ADTYPE = "ADTYPE";
    private static final String FUSION_ATTR_FACEBOOK_PLACEMNET_ID = "FBPLACEMENTIDANDROID";

    /**
     * Holds the markup for HTML and MRAID ads.
     */
    private static final String FUSION_ATTR_PAYLOAD = "Payload";

    public static final String FUSION_ATTR_CLICKURL = "CLICKURL";
    public static final String FUSION_ATTR_SKIP = "SKIP";

    private static final String FUSION_ATTR_GOOGLE_BANNER_SIZE = "ADSIZECONSTANTANDROID";
    private static final String FUSION_ATTR_FACEBOOK_BANNER_SIZE = "ADSIZECONSTANTANDROID";

    private static final String FUSION_ATTR_LOCATION_EXLUSIVE_NAME = "EXCLUSIVENAME";
    private static final String FUSION_ATTR_LOCATION_SHOW_DISTANCE = "SHOWDISTANCE";


    /**
     * Reads ORIENTATION case-insensitively. A missing key, any value other than portrait or
     * landscape, or a read error all leave Consts.DEFAULT_ORIENTATION.
     */
    private Orientation getOrientation(JSONObject fusionData) {
        Orientation result = Consts.DEFAULT_ORIENTATION;

        try {
            if (fusionData.has(FUSION_ATTR_ORIENTATION)) {
                String orientationStr = fusionData.getString(FUSION_ATTR_ORIENTATION);
                if (orientationStr.toLowerCase().equals("portrait")) {
                    result = Orientation.Portrait;
                } else if (orientationStr.toLowerCase().equals("landscape")) {
                    result = Orientation.Landscape;
                }
            }
        } catch (Exception e) {
        }

        return result;
    }

    /**
     * Fills the fields shared by every ad kind. Nothing is set unless CONTENTTYPE is present. Any
     * exception is swallowed, so an ad can come back partly filled: for example, a non-numeric
     * HEIGHT_01 stops parsing before WIDTH_01 and FULLSCREEN are read.
     */
    private void ParseBaseFusionAd(WallaAd ad, JSONObject fusionData) {
        try {
            if (fusionData.has(FUSION_ATTR_CONTENTTYPE)) {
                ad.ContentType = ContentType.parse(fusionData.getString(FUSION_ATTR_CONTENTTYPE));

                // Decides how the ad is rendered. IMAGE is rendered natively, ANIGIF and URL load
                // a file URL in a web view, and HTML and MRAID load inline markup. Other content
                // types leave WebViewType as the WallaAd already had it.
                switch (ad.ContentType) {
                    case IMAGE:
                        ad.IsWebView = false;
                        ad.WebViewType = WallaAdWebViewType.None;
                        break;
                    case ANIGIF:
                    case URL:
                        ad.IsWebView = true;
                        ad.WebViewType = WallaAdWebViewType.File;
                        break;
                    case HTML:
                        ad.IsWebView = true;
                        ad.WebViewType = WallaAdWebViewType.HTML;
                        break;
                    case MRAID:
                        ad.IsWebView = true;
                        ad.WebViewType = WallaAdWebViewType.MRAID;
                        break;
                    case PREMIUM_STRIP:
                        ad.ContentType = ContentType.PREMIUM_STRIP;
                        break;
                    case GOOGLE:
                        ad.ContentType = ContentType.GOOGLE;
                        break;
                    case FACEBOOK:
                        ad.ContentType = ContentType.FACEBOOK;
                        break;
                    default:
                        break;
                }

                // Report URLs are built only when ADSRV is present; without it, AdViewUrl,
                // AdClickUrl and AdCloseUrl are not set.
                if (fusionData.has(FUSION_ATTR_ADSERVER)) {

                    if (fusionData.has(FUSION_ATTR_AD_EXPOSURE_URL)) {
                        ad.AdViewUrl = String.format(FUSION_VIEW_REPORT_FORMAT, fusionData.getString(FUSION_ATTR_ADSERVER), fusionData.getString(FUSION_ATTR_AD_EXPOSURE_URL));
                    }

                    String urlTmp;
                    if (fusionData.has(FUSION_ATTR_CLICKREPORT)) {
                        if (fusionData.has(FUSION_ATTR_CLICKREPORT)) {
                            urlTmp = fusionData.getString(FUSION_ATTR_CLICKREPORT);
                            ad.AdClickUrl = String.format(FUSION_CLICK_REPORT_FORMAT,
                                    fusionData.getString(FUSION_ATTR_ADSERVER), urlTmp);
                        }

                        // The close report URL is built only when CLICKREPORT is also present, so
                        // an ad with SKIP but no CLICKREPORT gets no AdCloseUrl.
                        if (fusionData.has(FUSION_ATTR_SKIP)) {
                            urlTmp = fusionData.getString(FUSION_ATTR_SKIP);
                            ad.AdCloseUrl = String.format(FUSION_CLICK_REPORT_FORMAT,
                                    fusionData.getString(FUSION_ATTR_ADSERVER), urlTmp);
                        }
                    }
                }

                if (fusionData.has(FUSION_ATTR_CLICKURL)) {
                    ad.LandingPageUrl = fusionData.getString(FUSION_ATTR_CLICKURL);
                }

                // Keeps exactly one source for a web view: a File ad gets WebViewUrl from ADURL_01
                // and has its HTML cleared, while HTML and MRAID ads get WebViewHtml from Payload
                // and have their URL cleared.
                if (ad.WebViewType != WallaAdWebViewType.None) {
                    if (ad.WebViewType == WallaAdWebViewType.File) {
                        ad.IsWebView = true;

                        if (fusionData.has(FUSION_ATTR_ADURL)) {
                            ad.WebViewUrl = fusionData.getString(FUSION_ATTR_ADURL);
                        }

                        ad.WebViewHtml = null;
                    } else if (ad.WebViewType == WallaAdWebViewType.HTML || ad.WebViewType == WallaAdWebViewType.MRAID) {
                        ad.IsWebView = true;

                        if (fusionData.has(FUSION_ATTR_PAYLOAD)) {
                            ad.WebViewHtml = fusionData.getString(FUSION_ATTR_PAYLOAD);
                        }

                        ad.WebViewUrl = null;
                    }
                } else {
                    ad.IsWebView = false;
                }

                // AdID is reset to null when ADID is absent; the Parse methods use a null AdID to
                // reject an ad.
                if (fusionData.has(FUSION_ATTR_ADID)) {
                    ad.AdID = fusionData.getString(FUSION_ATTR_ADID);
                } else {
                    ad.AdID = null;
                }

                // A color without a leading "#" gets one added: "FF0000" becomes "#FF0000". A
                // value Color.parseColor rejects, such as "#zz", is replaced with "#000000".
                if (fusionData.has(FUSION_ATTR_BGCOLOR)) {
                    String color = fusionData.getString(FUSION_ATTR_BGCOLOR);
                    if (!color.startsWith("#")) {
                        color = "#" + color;
                    }

                    try {
                        Color.parseColor(color);
                    } catch (Exception e) {
                        color = "#000000";
                    }

                    ad.BgColor = color;
                }

                // All values were stored as strings, so getInt has to parse them: "250" gives 250,
                // while a non-numeric value throws and ends the parse here.
                if (fusionData.has(FUSION_ATTR_HEIGHT)) {
                    ad.AdHeight = fusionData.getInt(FUSION_ATTR_HEIGHT);
                }

                if (fusionData.has(FUSION_ATTR_WIDTH)) {
                    ad.AdWidth = fusionData.getInt(FUSION_ATTR_WIDTH);
                }

                // The comparison is exact and case-sensitive, so only "True" sets full screen;
                // "true" gives false.
                if (fusionData.has(FUSION_ATTR_FULLSCREEN)) {
                    ad.IsFullScreen = fusionData.getString(FUSION_ATTR_FULLSCREEN).equals("True");
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Returns null when the ad has no ADID or no ADURL_01 image, so callers either get an ad with
     * an image URL or no ad.
     */
    private StaticWallaAd ParseBrandStripAd(JSONObject fusionData, String mediaZone, String layout) {
        StaticWallaAd ad = null;

        try {
            ad = new StaticWallaAd();
            ad.Layout = layout;
            ad.MediaZone = mediaZone;

            ParseBaseFusionAd(ad, fusionData);

            if (ad.AdID == null) {
                return null;
            }

            if (fusionData.has(FUSION_ATTR_ADURL)) {
                ad.ImageUrl = fusionData.getString(FUSION_ATTR_ADURL);
            }

            if (fusionData.has(FUSION_ATTR_CONTENT_ID)) {
                ad.ContentID = fusionData.getString(FUSION_ATTR_CONTENT_ID);
            }
        } catch (Exception e) {
            Log.d("AdLayout", String.valueOf(e.getMessage()));
        }

        return ad.ImageUrl != null ? ad : null;
    }

    /**
     * Returns null only when the ad has no ADID. Any later read error is swallowed and the partly
     * filled ad is still returned.
     */
    private PremiumAd ParsePremiumAd(JSONObject fusionData, String mediaZone, String layout) {
        PremiumAd ad = null;

        try {
            ad = new PremiumAd();
            ad.Layout = layout;
            ad.MediaZone = mediaZone;

            ad.ItemsLinks = new ArrayList<>();

            ParseBaseFusionAd(ad, fusionData);

            if (ad.AdID == null) {
                return null;
            }

            if (fusionData.has(FUSION_ATTR_PREMIUM_TITLE_BG_COLOR)) {
                ad.TitleBgColor = fusionData.getString(FUSION_ATTR_PREMIUM_TITLE_BG_COLOR);
            }

            if (fusionData.has(FUSION_ATTR_PREMIUM_ICON_HIGH)) {
                ad.IconeHightPrecent = fusionData.getString(FUSION_ATTR_PREMIUM_ICON_HIGH);
            }

            if (fusionData.has(FUSION_ATTR_CLOSE_BTN_URL)) {
                ad.CloseBtnUrl = fusionData.getString(FUSION_ATTR_CLOSE_BTN_URL);
            }

            if (fusionData.has(FUSION_ATTR_PREMIUM_SHOW_TIME)) {
                ad.DelayTimeShow = fusionData.getString(FUSION_ATTR_PREMIUM_SHOW_TIME);
            }


            if (fusionData.has(FUSION_ATTR_PREMIUM_ICON_URL)) {
                ad.IconBtnUrl = fusionData.getString(FUSION_ATTR_PREMIUM_ICON_URL);
            }

            if (fusionData.has(FUSION_ATTR_PREMIUM_HIDE_TIME)) {
                ad.DelayTimeHide = fusionData.getString(FUSION_ATTR_PREMIUM_HIDE_TIME);
            }

            if (fusionData.has(FUSION_ATTR_PREMIUM_LOOP_TIMES)) {
                ad.LoopTimes = fusionData.getString(FUSION_ATTR_PREMIUM_LOOP_TIMES);
            }

            if (fusionData.has(FUSION_ATTR_ADURL)) {
                ad.ItemsUrl = fusionData.getString(FUSION_ATTR_ADURL);
            }

            if (fusionData.has(FUSION_ATTR_PREMIUM_ITEMS_NO)) {
                ad.NumberOfItems = fusionData.getString(FUSION_ATTR_PREMIUM_ITEMS_NO);
            }

            // HEIGHT_01 is read here as a string for the items container, separately from the int
            // AdHeight that ParseBaseFusionAd sets from the same key.
            if (fusionData.has(FUSION_ATTR_HEIGHT)) {
                ad.ItemsContainerHight = fusionData.getString(FUSION_ATTR_HEIGHT);
            }

            if (fusionData.has(FUSION_ATTR_PREMIUM_CLOSE_X_URL)) {
                ad.OnCloseBtnClickedUrl = fusionData.getString(FUSION_ATTR_PREMIUM_CLOSE_X_URL);
            }

            if (fusionData.has(FUSION_ATTR_PREMIUM_CLOSE_AD_URL)) {
                ad.OnCloseAdUrl = fusionData.getString(FUSION_ATTR_PREMIUM_CLOSE_AD_URL);
            }

            if (fusionData.has(FUSION_ATTR_PREMIUM_EXPAND_URL)) {
                ad.OnExpandAdUrl = fusionData.getString(FUSION_ATTR_PREMIUM_EXPAND_URL);
            }

            if (fusionData.has(FUSION_ATTR_PREMIUM_COLLAPS_URL)) {
                ad.OnCollapseAdUrl = fusionData.getString(FUSION_ATTR_PREMIUM_COLLAPS_URL);
            }

            String clickTmpStr;

            // Checks CLICK1 through CLICK12 and stores the key names that are present, not their
            // values; an ad with CLICK1 and CLICK3 gets ["CLICK1", "CLICK3"].
            for (int i = 1; i < 13; i++) {
                clickTmpStr = String.format(FUSION_ATTR_PREMIUM_CLICK_FORMAT, i);

                if (fusionData.has(clickTmpStr)) {
                    ad.ItemsLinks.add(clickTmpStr);
                }
            }

            if (fusionData.has(FUSION_ATTR_TITLEURL)) {
                ad.TitleUrl = fusionData.getString(FUSION_ATTR_TITLEURL);
            }

            // DELAYTIME is parsed as an int here, whereas ParseEruptsAd keeps it as a string.
            if (fusionData.has(FUSION_ATTR_DELAYTIME)) {
                ad.DelayTimeRemoveSeconds = fusionData.getInt(FUSION_ATTR_DELAYTIME);
            }

            if (fusionData.has(FUSION_ATTR_CONTENT_ID)) {
                ad.ContentID = fusionData.getString(FUSION_ATTR_CONTENT_ID);
            }
        } catch (Exception e) {
        }

        return ad;
    }

    /**
     * Google and the other network's cubes need only their unit id, which is read with getString.
     * If that key is missing, the exception is swallowed and the ad is returned without a unit id.
     * All other cubes need an ADID and take their image from ADURL_01.
     */
    private CubeWallaAd ParseCubeAd(JSONObject fusionData, String mediaZone, String layout) {
        CubeWallaAd ad = null;

        try {
            ad = new CubeWallaAd();
            ad.Layout = layout;
            ad.MediaZone = mediaZone;

            ParseBaseFusionAd(ad, fusionData);

            if (ad.ContentType == ContentType.GOOGLE) {
                ad.GoogleUnitID = fusionData.getString(FUSION_ATTR_GOOGLE_BANNER_ADUNIT);
                if (fusionData.has(FUSION_ATTR_GOOGLE_BANNER_SIZE)) {
                    ad.GoogleUnitType = fusionData.getString(FUSION_ATTR_GOOGLE_BANNER_SIZE);
                }
            } else if (ad.ContentType == ContentType.FACEBOOK) {
                ad.FacebookUnitID = fusionData.getString(FUSION_ATTR_FACEBOOK_PLACEMNET_ID);
                if (fusionData.has(FUSION_ATTR_GOOGLE_BANNER_SIZE)) {
                    ad.FacebookUnitType = fusionData.getString(FUSION_ATTR_FACEBOOK_BANNER_SIZE);
                }
            } else {

                // Only non-network cubes are rejected for a missing ADID.
                if (ad.AdID == null) {
                    return null;
                }

                if (fusionData.has(FUSION_ATTR_ADURL)) {
                    ad.ImageUrl = fusionData.getString(FUSION_ATTR_ADURL);
                }
            }


        } catch (Exception e) {

        }

        return ad;
    }

    /**
     * Returns the ad whether or not ADID or the image URL is present; parse errors leave the
     * remaining fields unset.
     */
    private EruptsAd ParseEruptsAd(JSONObject fusionData, String mediaZone, String layout) {
        EruptsAd ad = null;

        try {
            ad = new EruptsAd();
            ad.Layout = layout;
            ad.MediaZone = mediaZone;

            ParseBaseFusionAd(ad, fusionData);

            if (fusionData.has(FUSION_ATTR_LOCATION_EXLUSIVE_NAME)) {
                ad.ExclusiveName = fusionData.getString(FUSION_ATTR_LOCATION_EXLUSIVE_NAME);
            }

            if (fusionData.has(FUSION_ATTR_LOCATION_SHOW_DISTANCE)) {
                // Exact "True" match, as with FULLSCREEN.
                ad.ShowDistance = fusionData.getString(FUSION_ATTR_LOCATION_SHOW_DISTANCE).equals("True");
            }

            if (fusionData.has(FUSION_ATTR_CLOSE_BTN_URL)) {
                ad.CloseBtnUrl = fusionData.getString(FUSION_ATTR_CLOSE_BTN_URL);
            }

            if (fusionData.has(FUSION_ATTR_ADURL)) {
                ad.ImageUrl = fusionData.getString(FUSION_ATTR_ADURL);
            }

            // DELAYTIME is kept as a string here, and DELAYTIMESHOW fills the show delay.
            if (fusionData.has(FUSION_ATTR_DELAYTIME)) {
                ad.CloseDelayTime = fusionData.getString(FUSION_ATTR_DELAYTIME);
            }


            if (fusionData.has(FUSION_ATTR_PREMIUM_SHOW_TIME)) {
                ad.DelayShowTime = fusionData.getString(FUSION_ATTR_PREMIUM_SHOW_TIME);
            }



        } catch (Exception e) {

        }

        return ad;
    }

    /**
     * Matches the lowercased ADTYPE value, so "Inline" and "INLINE" both give Static.
     * "interstitial" splits on orientation: Portrait gives FullScreenPortrait, and any other
     * orientation gives FullScreenLandscape.
     */
    private WallaAdType ConvertFusionAdTypeStrToEnum(String fusionAdTypeStr, Orientation orientation) throws IllegalArgumentException {
        WallaAdType result;
        fusionAdTypeStr = fusionAdTypeStr.toLowerCase();

        if (fusionAdTypeStr.equals("inline")) {
            result = WallaAdType.Static;
        } else if (fusionAdTypeStr.equals("interstitial")) {

            if (orientation == Orientation.Portrait) {
                result = WallaAdType.FullScreenPortrait;
            } else {
                result = WallaAdType.FullScreenLandscape;
            }
        } else if (fusionAdTypeStr.equals("floating")) {
            result = WallaAdType.Floating;
        } else if (fusionAdTypeStr.equals("video")) {
            result = WallaAdType.Video;
        } else if (fusionAdTypeStr.equals("vasttag")) {
            result = WallaAdType.VideoVast;
        } else if (fusionAdTypeStr.equals("sponsored_article")) {
            result = WallaAdType.SponsoredArticle;
        } else if (fusionAdTypeStr.equals("branding_strip")) {
            result = WallaAdType.BrandStrip;
        } else if (fusionAdTypeStr.equals("premium")) {
            result = WallaAdType.PremiumAd;
        } else if (fusionAdTypeStr.equals("cube")) {
            result = WallaAdType.Cube;
        } else if (fusionAdTypeStr.equals("erupts")) {
            result = WallaAdType.Erupts;
        } else {
            // Unknown types throw, and getWallaAd does not catch this exception, so it reaches the
            // caller of getWallaAd.
            throw new IllegalArgumentException("could not recognize the following ad type : " + fusionAdTypeStr);
        }

        return result;
    }

    /**
     * Maps an ad type to a native template id string. Several types share one id: Cube uses the
     * same id as Static, and Sponsorship uses the same id as the full-screen types.
     */
    private String getTemplateIdForType(WallaAdType adType) {
        // Kept for Video and VideoVast, which leave the value unchanged; any type not listed gets
        // an empty string.
        String templateIdStr = "10020585"; //default

        switch (adType) {
            case Floating:
            case FloatingSmall:
            case FloatingRich:
            case Static:
            case Cube:
                templateIdStr = "10021065";
                break;
            case FullScreenLandscape:
            case FullScreenPortrait:
            case Sponsorship:
                templateIdStr = "10020825";
                break;
            case BrandStrip:
                templateIdStr = "10021305";
                break;
            case Erupts:
                templateIdStr = "10019865";
                break;
            case PremiumAd:
                templateIdStr = "10020225";
                break;
            case SponsoredArticle:
                templateIdStr = "10021185";
                break;
            case Video:
            case VideoVast:
                break;
            default:
                templateIdStr = "";
                break;
        }

        return templateIdStr;
    }

    /**
     * Returns a list holding at most one ad, or an empty list when the type is one it does not
     * build (interstitial, floating, video and the like) or when parsing rejects the ad. Returns
     * null on a JSON error, such as a missing ADTYPE.
     */
    private ArrayList<WallaAd> getWallaAd(NativeCustomTemplateAd dfpAd, String position) {
        String mediaZone = mMediaZone;

        try {
            ArrayList<WallaAd> ads = new ArrayList<>();

            // Every asset is copied as text, so numeric values arrive as strings and are converted
            // later by getInt.
            JSONObject fusionData = new JSONObject();
            for (String key: dfpAd.getAvailableAssetNames()) {
                fusionData.put(key, dfpAd.getText(key).toString());
            }

            WallaAdType adType = ConvertFusionAdTypeStrToEnum(fusionData.getString(FUSION_ATTR_ADTYPE), this.getOrientation(fusionData));
            PremiumAd premiumAd;
            StaticWallaAd brandStripAd;
            CubeWallaAd cubeAd;
            EruptsAd eruptsAd;

            switch (adType) {
                // An inline ad is built only as a premium strip: CONTENTTYPE must equal
                // "Premium_Strip" ignoring case, and the parsed ContentType must be PREMIUM_STRIP.
                // Other inline ads yield an empty list.
                case Static:
                    // getString throws when CONTENTTYPE is missing, which makes the whole call
                    // return null.
                    if (fusionData.getString(FUSION_ATTR_CONTENTTYPE).equalsIgnoreCase("Premium_Strip")) {
                        premiumAd = ParsePremiumAd(fusionData, mediaZone, position);
                        if (premiumAd != null && premiumAd.ContentType == ContentType.PREMIUM_STRIP) {
                            premiumAd.AdType = WallaAdType.Static;
                            premiumAd.Affiliate = Affiliate;
                            premiumAd.AdSpace = position;
                            ads.add(premiumAd);
                        }
                    }
                    break;
                case Cube:
                    cubeAd = ParseCubeAd(fusionData, mediaZone, position);
                    if (cubeAd != null) {
                        cubeAd.AdType = WallaAdType.Cube;
                        cubeAd.Affiliate = Affiliate;
                        cubeAd.AdSpace = position;
                        ads.add(cubeAd);
                    }
                    break;
                case BrandStrip:
                    brandStripAd = ParseBrandStripAd(fusionData, mediaZone, position);
                    if (brandStripAd != null) {
                        brandStripAd.AdType = WallaAdType.BrandStrip;
                        brandStripAd.Affiliate = Affiliate;
                        brandStripAd.AdSpace = position;
                        ads.add(brandStripAd);
                    }
                    break;
                case Erupts:
                    eruptsAd = ParseEruptsAd(fusionData, mediaZone, position);
                    if (eruptsAd != null) {
                        eruptsAd.AdType = WallaAdType.Erupts;
                        eruptsAd.Affiliate = Affiliate;
                        eruptsAd.AdSpace = position;
                        ads.add(eruptsAd);
                    }
                    break;
                case PremiumAd:
                    premiumAd = ParsePremiumAd(fusionData, mediaZone, position);
                    if (premiumAd != null) {
                        premiumAd.AdType = WallaAdType.PremiumAd;
                        premiumAd.Affiliate = Affiliate;
                        premiumAd.AdSpace = position;
                        ads.add(premiumAd);
                    }
                    break;
                default:
                    break;
            }

            //set has DFP ad
            if (!ads.isEmpty()) {
                // The list holds at most one element, so this links the single parsed ad to its
                // source template ad for later use.
                WallaAd wallaAd =  ads.get(ads.size() - 1);
                wallaAd.DFPNativeCustomTemplateAd = dfpAd;

                if (wallaAd != null){
                    Log.d("AdLayout", "Ad id: " + wallaAd.AdID + ", Ad type: " + wallaAd.AdSpace);
                }
            }

            return ads;
        } catch (JSONException e) {
            return null;
        }
    }
}
