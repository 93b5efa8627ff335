/*
 * Shows a list of categories for one vertical, loaded as JSON over Volley and parsed by
 * WallaTvParser into a Vertical that feeds a WallaTvAdapter inside a pull-to-refresh list.
 * onCreate starts the progress indicator and the first request. Each successful response builds or
 * updates the list, stops the loaders and registers ads. A failure or a missing network shows a
 * dialog whose positive button repeats the request and whose negative button closes the screen.
 * Pulling the list goes through the same getJsonObject path and reuses the adapter held in
 * mAdapter, and the action bar is restyled with a logo, a back button and a tap-to-top header.
 */
package com.solledex.ui.screen;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.google.firebase.perf.metrics.AppStartTrace;
import com.lorlemex.api.cooladata.CoolaDataManagerApi;
import com.lorlemex.api.cooladata.CoolaDataObject;
import com.lorlemex.logger.LogLevel;
import com.lorlemex.logger.Logger;
import com.solledex.R;
import com.solledex.WallaApplication;
import com.solledex.ads.AdLayout;
import com.solledex.ads.listeners.WallaAdListener;
import com.solledex.analytics.AnalyticsBuilder;
import com.solledex.network.api.WallaAPI;
import com.solledex.api.parsers.WallaTvParser;
import com.solledex.objects.verticals.Vertical;
import com.solledex.ui.base.BaseWallaActivity;
import com.solledex.ui.base.adapters.WallaTvAdapter;
import com.solledex.ui.base.stickyListHeaders.PullToRefreshListView;
import com.solledex.ui.dialogs.DialogBuilder;
import com.solledex.ui.dialogs.DialogFactory;
import com.solledex.utils.Helpers;

import java.util.HashMap;

import org.json.JSONObject;

public class WallaTvScreen extends BaseWallaActivity {

    /* walla tv vertical data */
    private Vertical mWallaTv;

    /* listview components */
    private PullToRefreshListView mListView;

    /* custom actionbar layout and view */
    private View cutsomActionBar;

    /**
     * Held so the anonymous listeners and dialog builders can reach the activity; it is set to
     * this in onCreate before any request is queued.
     */
    private Context mContext;

    /* adapter */
    private WallaTvAdapter mAdapter;

    /**
     * Read by trySetFloating to skip the floating ad; it is assigned only inside
     * registerAndShowAds, and only when the fusion flag is on.
     */
    private boolean mIsOnRefreshing = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Records the creation time for the start-up trace before the base class runs its own
        // onCreate.
        AppStartTrace.setLauncherActivityOnCreateTime("com.solledex.ui.screen.WallaTvScreen");
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_wallatv);

        mCoolaDataObject = new CoolaDataObject();
        mContext = this;

        // The summary's NewMedia, Color and AdUnitPrefix fields are read later for analytics, the
        // list colour and the ad zone, so it must be set before the request callbacks can run.
        mCurrVerticalSummary = WallaAPI.getInstance(this).getVerticalSummary("69");
        tryShowInterstitial(null);
        setWallaProgress();

        // Starts the asynchronous load; the list is built only when the response arrives, so
        // mAdapter and mListView stay null until then.
        getJsonObject();

        initVideoLoader();

        // The screen name is derived from the summary's NewMedia value and goes to both Google
        // Analytics and CoolaData, which is why mCoolaDataObject is created earlier in onCreate.
        String screenName = setAnalyticsName(mCurrVerticalSummary.NewMedia);
        WallaApplication.getInstance().sendGoogleAnalyticsPageView(screenName);
        CoolaDataManagerApi.getInstance().sendOtherScreenViewEvent(mCoolaDataObject, screenName);
    }

    @Override
    public AnalyticsBuilder getAnalyticsDefaultValues() {
        return null;
    }

    /**
     * init the video loader. it's our custom view that appears while buffering video
     */
    private void initVideoLoader() {
        // Inflated without a parent and stored on the application object for the video player to
        // use while buffering; each onCreate replaces the previously stored view.
        WallaApplication.getInstance().mVideoPlayerProgressView = this.getLayoutInflater().inflate(R.layout.video_loading, null);
    }

    /**
     * make a jasonObject Request to the API and get all the data we need to the screen
     */
    private void getJsonObject() {

        // Without a network no request is queued; the dialog's retry calls this method again, so
        // the network check repeats on every retry.
        if (!WallaApplication.getInstance().isNetworkAvail()) {
            showNetworkErrorDialog();
        } else {

            String urlFormat = Helpers.getVerticalApiUrl(this);
            // Fills the URL format from Helpers with the same vertical id used for the summary
            // lookup.
            final String url = String.format(urlFormat, "69");

            // A null request body makes Volley send a GET, and both listeners are delivered on the
            // main thread, so they can touch views directly.
            final JsonObjectRequest jsObjRequest = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
                public void onResponse(JSONObject response) {

                    WallaTvParser parser = new WallaTvParser(response, getScreenId());
                    mWallaTv = parser.mResult;

                    // initView runs first so that mListView exists when stopLoaders finishes its
                    // refresh indicator, and so the adapter exists when registerAndShowAds passes
                    // it the banner.
                    initView();
                    stopLoaders();
                    registerAndShowAds(false);
                }
            }, new Response.ErrorListener() {
                public void onErrorResponse(VolleyError error) {

                    String errorMsg = "Error loading data from : " + url + " , due to : " + error.getMessage();
                    HashMap<String, String> errorMap = new HashMap<String, String>();
                    errorMap.put("errorMessage", errorMsg);
                    // Logs the URL and Volley's message, then clears the loaders before offering a
                    // retry.
                    Logger.updateVisualLog(LogLevel.Error, "api", errorMsg);

                    stopLoaders();
                    showGeneralErrorDialog();
                }
            });

            WallaApplication.getInstance().addToRequestQueue(jsObjRequest);
        }
    }

    /**
     * show 'general error' dialog
     */
    private void showGeneralErrorDialog() {
        // Retry re-enters getJsonObject, which checks the network again; the negative choice
        // closes the activity.
        DialogFactory dialog = new DialogFactory(mContext);
        dialog.buildGeneralErrorDialog(new DialogBuilder.OnPositiveClicked() {
            @Override
            public void onClick(Dialog dialog) {
                getJsonObject();
            }
        }, new DialogBuilder.OnNegativeClicked() {
            @Override
            public void onClick(Dialog dialog) {
                finish();
            }
        }).show();
    }

    /**
     * show 'network error' dialog
     */
    private void showNetworkErrorDialog() {
        // Offers the same retry or close choice as the general error dialog, built with
        // DialogFactory's network-error variant.
        DialogFactory dialog = new DialogFactory(mContext);
        dialog.buildNetworkErrorDialog(new DialogBuilder.OnPositiveClicked() {
            @Override
            public void onClick(Dialog dialog) {
                getJsonObject();
            }
        }, new DialogBuilder.OnNegativeClicked() {
            @Override
            public void onClick(Dialog dialog) {
                finish();
            }
        }).show();
    }

    /**
     * init the screen view
     */
    private void initView() {

        // The first successful load builds the adapter, binds the list and installs the refresh
        // listener. Later loads only hand the new categories to the existing adapter, so the list
        // and its listener stay in place.
        if (null == mAdapter) {
            // Color.parseColor throws IllegalArgumentException if the summary's colour string is
            // not a recognised colour.
            mAdapter = new WallaTvAdapter(this, mWallaTv.Categories, Color.parseColor(mCurrVerticalSummary.Color));
            mListView = (PullToRefreshListView) findViewById(R.id.listView);
            mListView.setAdapter(mAdapter);

            mListView.setRefreshListener(new PullToRefreshListView.OnRefreshListener() {

                @Override
                public void onRefresh(PullToRefreshListView list) {

                    // A refresh counts as a new screen view, so the CoolaData screen id is renewed
                    // before the pull-to-refresh event is sent.
                    mCoolaDataObject.refreshScreenId();

                    tryShowInterstitial(null);

                    sendCDPullToRefreshEvent();

                    setViewGone();

                    // Reloads through the same path as the first load; the response then takes the
                    // update branch below, and stopLoaders ends the refresh indicator.
                    getJsonObject();
                }
            });
        } else {
            mAdapter.updateList(mWallaTv.Categories);
        }
    }

    /**
     * stop the pull to refresh widget
     */
    private void stopLoaders() {
        hideWallaProgress();
        // The list is still null when the first request fails, so the guard keeps the error path
        // from dereferencing it.
        if (mListView != null) {
            mListView.finishRefreshing();
        }
    }

    /* actionbar buttuns */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);

        // Later lookups expect this custom view to hold the title, icon, back button and header
        // ids.
        cutsomActionBar = ((BaseWallaActivity) this).getSupportActionBar().getCustomView();

        TextView titleTxt = (TextView) cutsomActionBar.findViewById(R.id.vertical_title);
        titleTxt.setVisibility(View.GONE);

        ImageView image = (ImageView) cutsomActionBar.findViewById(R.id.header_nopager_icon);

        // Wrap-content, vertically centred parameters replace the icon's existing ones, so the
        // logo keeps its own size.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_VERTICAL;
        image.setLayoutParams(params);

        image.setImageResource(R.drawable.logo_tv);
        image.setContentDescription(mContext.getString(R.string.cd_walla_tv));

        /* back button */
        View backButton = cutsomActionBar.findViewById(R.id.back_btn);
        backButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                finish();
            }
        });

        // The action bar is set to black regardless of the vertical colour used for the list.
        changeActionBarColor(Color.parseColor("black"));
        // Must come after cutsomActionBar is assigned, because setHeaderOnClick looks the header
        // up inside it.
        setHeaderOnClick();

        return true;
    }

    /**
     * Does nothing unless the fusion flag is on. Otherwise it records the refresh flag and builds
     * an AdLayout for the summary's ad-unit prefix with location, segments and geo groups. It then
     * preloads the next interstitial and hands the layout to the list banner and the floating
     * slot.
     */
    public void registerAndShowAds(boolean isOnRefreshing) {
        if (WallaApplication.getInstance().mIsFusionOn) {
            setUserCurrentLocation();

            mIsOnRefreshing = isOnRefreshing;

            mCurrentMediaZone = mCurrVerticalSummary.AdUnitPrefix;
            mAdLayout = new AdLayout(mCurrentMediaZone, WallaApplication.getInstance(), true, true, WallaApplication.getInstance().mAdsExtraParams,
                    getTargetSegments(), getGeoGroupsIds());
            loadNextInterstitial();
            trySetBanner(mAdLayout);
            trySetFloating(mAdLayout);
        }
    }

    /**
     * The adapter exists only once data has loaded; the guard keeps an earlier call from failing.
     */
    private void trySetBanner(AdLayout mAdLayout) {
        if (mAdapter != null) {
            mAdapter.setShowTopBannerAd(mAdLayout);
        }
    }

    /**
     * Skipped while the refresh flag is set; the only call shown passes false, so the floating ad
     * is registered on every successful load while fusion is on.
     */
    private void trySetFloating(AdLayout mAdLayout) {
        if (!mIsOnRefreshing) {
            final FrameLayout bottom_floating_container = (FrameLayout) findViewById(R.id.bottom_floating_container);
            setViewBackgroundColorAccordingToTheme(bottom_floating_container);

            // When the inline ad loads, the base listener runs first and then the ad view is
            // passed to addBannerAd.
            mAdLayout.registerForAdsInline(new WallaAdListener() {
                        @Override
                        public void onAdLoaded(PublisherAdView ad) {
                            super.onAdLoaded(ad);
                            addBannerAd(ad);
                        }
                    }, "floating_mobile_app",
                    bottom_floating_container, this);
        }
    }

    private void setHeaderOnClick() {
        RelativeLayout header = (RelativeLayout) cutsomActionBar.findViewById(R.id.header_custom_nopager);
        if (header != null) {
            header.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    /* the list exists only once data has loaded */
                    if (mListView != null) {
                        mListView.smoothScrollToPosition(0);
                    }
                }
            });
        }
    }

    @Override
    public void onPause() {
        // Hides views through setViewGone before the base class pauses; the refresh listener calls
        // the same method before reloading.
        setViewGone();
        super.onPause();
    }

    @Override
    protected void onResume() {
        // Start-up trace timestamps are recorded before each base lifecycle call.
        AppStartTrace.setLauncherActivityOnResumeTime("com.solledex.ui.screen.WallaTvScreen");
        super.onResume();
    }

    @Override
    protected void onStart() {
        AppStartTrace.setLauncherActivityOnStartTime("com.solledex.ui.screen.WallaTvScreen");
        super.onStart();
    }
}
