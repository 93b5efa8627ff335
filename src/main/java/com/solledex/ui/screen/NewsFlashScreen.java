/*
 * Lists the latest news flashes. onCreate builds a pull-to-refresh list with a themed header, then
 * getJsonObject fetches the main API array, MainPageParser turns it into mHomePageObjectsList, and
 * setNewsFlashesContent puts its mNewsFlashes into a new adapter. Ads follow the same flow when
 * enabled: a refresh drops the old ad containers and rebuilds the ad layout, and each successful
 * load registers the interstitial, top banner and floating ad. A failed fetch opens a dialog whose
 * retry calls getJsonObject again and whose other button closes the screen. onStart and onStop
 * open and close an app-indexing action.
 */
package com.solledex.ui.screen;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.lorlemex.helpers.Fonts;
import com.lorlemex.helpers.GeneralUtils;
import com.lorlemex.logger.LogLevel;
import com.lorlemex.logger.Logger;
import com.solledex.R;
import com.solledex.WallaApplication;
import com.solledex.ads.AdLayout;
import com.solledex.ads.listeners.WallaAdListener;
import com.solledex.analytics.AnalyticsBuilder;
import com.solledex.network.api.WallaAPI;
import com.solledex.network.api.parsers.MainPageParser;
import com.solledex.objects.main_page.MainObject;
import com.solledex.objects.verticals.VerticalSummary;
import com.solledex.ui.base.BaseWallaActivity;
import com.solledex.ui.base.adapters.NewsFlashesAdapter;
import com.solledex.ui.base.displayHelpers.ThemeDisplay;
import com.solledex.ui.base.stickyListHeaders.PullToRefreshListView;
import com.solledex.ui.dialogs.DialogBuilder;
import com.solledex.ui.dialogs.DialogFactory;
import com.solledex.ui.listeners.OnItemClickListener;
import com.solledex.utils.Consts;
import com.solledex.utils.Helpers;

import java.util.HashMap;

import org.json.JSONArray;

public class NewsFlashScreen extends BaseWallaActivity {

    /**
     * Extra key for the vertical id; onCreate reads it, and the back button passes it unchanged to
     * MainScreen.
     */
    public static final String ARG_VERTICAL_ID = "vid";
    public MainObject mHomePageObjectsList;
    private Context mContext;
    private PullToRefreshListView mNewsFlashExpandableListView;
    /**
     * Fallback colour for the header separator, and the fixed colour for the action bar in both
     * the header and the menu setup.
     */
    private final String mColor = "#1978bb";
    /**
     * Title shown when no summary exists for vertical 1.
     */
    private final String mName = "חדשות";
    private String mVerticalID;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.news_flash_screen);

        Intent i = getIntent();
        mVerticalID = i.getStringExtra(ARG_VERTICAL_ID);
        mContext = this;

        // The progress indicator stays until a response arrives; success and failure both hide it.
        setWallaProgress();

        mNewsFlashExpandableListView = (PullToRefreshListView) findViewById(R.id.list);

        // A pull first hides the current ad views, destroys them and rebuilds the ad layout
        // without registering any slots. The fetch that follows registers them again in
        // setNewsFlashesContent once data arrives.
        mNewsFlashExpandableListView.setRefreshListener(v -> {
            WallaApplication.getInstance().sendGoogleAnalyticsEvent(Consts.ANALYTICS_UI_ACTION,
                    Consts.ANALYTICS_UI_ACTION_CLICK, Consts.ANALYTICS_UI_PULL_TO_REFRESH, 0L);
            hideAdViews();
            registerAndShowAds(true);
            getJsonObject();
        });
        mNewsFlashExpandableListView.setDivider(new ColorDrawable(ThemeDisplay.getInstance().getBgColor()));
        // The 7 dp gap is converted to pixels for the current screen density.
        mNewsFlashExpandableListView.setDividerHeight(GeneralUtils.dpToPx(7));
        // The header goes in before setAdapter is first called, which ListView requires before API
        // 19.
        mNewsFlashExpandableListView.addHeaderView(getNewsFlashesHeaderView());
        getJsonObject();

        // Read for the menu title; vertical id 1 is the same id the header uses for its separator
        // colour.
        mCurrVerticalSummary = WallaAPI.getInstance(this).getVerticalSummary(1L);

        initMenu();

        sendAnalytics();
    }

    private void sendAnalytics() {
        String ANALYTICS_NAME = setAnalyticsName(Consts.ANALYTICS_NEWS_FLASHES);
        WallaApplication.getInstance().sendGoogleAnalyticsPageView(ANALYTICS_NAME);
    }

    /**
     * Called on create, on pull-to-refresh and on retry from the error dialog, and all calls
     * share one request queue. Success replaces mHomePageObjectsList and rebuilds the list.
     * Failure logs, hides progress and offers retry or close.
     */
    private void getJsonObject() {
        // The app's one queue, sent to the content server setting when it is set (HostOverride).
        final RequestQueue queue = WallaApplication.getInstance().getRequestQueue();
        String url = Helpers.getMainApiUrl(mContext);

        JsonArrayRequest req = new JsonArrayRequest(url, new Response.Listener<JSONArray>() {

            @Override
            public void onResponse(final JSONArray response) {
                // Each response replaces the whole list rather than merging with the previous one.
                MainPageParser list = new MainPageParser(response);
                mHomePageObjectsList = list.getResult();
                setNewsFlashesContent();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Logger.updateVisualLog(LogLevel.Error, "getJsonObject", "NewsFlashScreen.java: " + error);
                // The error text goes into a map that is captured with the log entry. Progress is
                // hidden before the dialog opens so the spinner does not sit behind it.
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("errorMessage", error.getMessage());
                Logger.lCapture("getJsonObject", new Exception("getJsonObject : NewsFlashScreen.java"), params, 6);
                hideWallaProgress();
                showGeneralErrorDialog();
            }
        });
        queue.add(req);
    }

    private void setNewsFlashesContent() {

        // A new adapter is built on every load from the freshly parsed mNewsFlashes.
        NewsFlashesAdapter adp = new NewsFlashesAdapter(mContext, R.layout.news_flash_screen_expanded, mHomePageObjectsList.mNewsFlashes, new OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // post defers the scroll until the click has been handled and pending layout has
                // run. The list then scrolls by getBottom(), its bottom edge in pixels relative to
                // its parent, over 300 ms.
                mNewsFlashExpandableListView.post(new Runnable() {
                    @Override
                    public void run() {
                        mNewsFlashExpandableListView.smoothScrollBy(mNewsFlashExpandableListView.getBottom(), 300);
                    }
                });
            }
        });
        mNewsFlashExpandableListView.setAdapter(adp);
        // Called on every success, including the first load, when no pull is in progress.
        mNewsFlashExpandableListView.finishRefreshing();
        hideWallaProgress();

        // Ads are registered only after content is shown, both on the first load and after each
        // refresh.
        registerAndShowAds(false);
    }

    private void showGeneralErrorDialog() {

        DialogFactory dialogFactory = new DialogFactory(mContext);

        Dialog generalErrorDialog;
        // Retry shows progress again and repeats the fetch; the other button closes the screen.
        generalErrorDialog = dialogFactory.buildGeneralErrorDialog(new DialogBuilder.OnPositiveClicked() {
            @Override
            public void onClick(Dialog dialog) {
                setWallaProgress();
                getJsonObject();
            }
        }, new DialogBuilder.OnNegativeClicked() {
            @Override
            public void onClick(Dialog dialog) {
                finish();
            }
        });

        // The error can arrive after the user has left, and showing a dialog for a finishing
        // activity can throw a BadTokenException, so the dialog is skipped then.
        if (!isFinishing()) {
            generalErrorDialog.show();
        }
    }

    private LinearLayout getNewsFlashesHeaderView() {

        //view
        LinearLayout headingView = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.header_category, null);
        headingView.setBackgroundColor(ThemeDisplay.getInstance().getBgColor());

        //TextView - category name
        TextView header = (TextView) headingView.findViewById(R.id.category_header_name);
        header.setText(getResources().getString(R.string.last_news_flashes));
        header.setTextColor(ThemeDisplay.getInstance().getTxtColor());
        header.setTypeface(Fonts.getInstance(mContext).mAlmoniRegular);

        //category's separator line
        View sperator = headingView.findViewById(R.id.category_header_sperator);
        // Color.parseColor throws IllegalArgumentException on a malformed string, so the summary's
        // Color must be a valid colour such as #RRGGBB.
        VerticalSummary newsSummary = WallaAPI.getInstance(mContext).getVerticalSummary(1L);
        if (newsSummary != null)
            sperator.setBackgroundColor(Color.parseColor(newsSummary.Color));
        else
            sperator.setBackgroundColor(Color.parseColor(mColor));

        changeActionBarColor(Color.parseColor(mColor));

        return headingView;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);

        View customView = getSupportActionBar().getCustomView();

        TextView mTitle = (TextView) customView.findViewById(R.id.vertical_title);
        mTitle.setTypeface(Fonts.getInstance(this).mAlmonBold);
        // The title comes from the vertical 1 summary read in onCreate, or from mName when none
        // was found.
        if (mCurrVerticalSummary != null)
            mTitle.setText(mCurrVerticalSummary.Name);
        else
            mTitle.setText(mName);

        changeActionBarColor(Color.parseColor(mColor));

        customView.findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Back starts MainScreen with the same vertical id instead of finishing, so this
                // activity stays on the back stack.
                Intent intent = new Intent(NewsFlashScreen.this, MainScreen.class);
                intent.putExtra(ARG_VERTICAL_ID, mVerticalID);
                startActivity(intent);

            }
        });

        return true;
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Starts the app-indexing action with the deep link and the web address; onStop ends it
        // before the superclass stops the activity.
        setAppIndexAction("מבזקים", Uri
                .parse("android-app://com.solledex/walla/newsflash"), Uri
                .parse("http://news.example/breaking"));
    }

    @Override
    public void onResume() {
        super.onResume();

        if (mIsDestroyed)
            return;
    }

    @Override
    protected void onStop() {
        endAppIndexingAction();
        super.onStop();
    }

    @Override
    public AnalyticsBuilder getAnalyticsDefaultValues() {
        return null;
    }

    private void registerAndShowAds(boolean refresh) {

        // All ad work depends on the application's mIsFusionOn flag; when it is off, neither a
        // refresh nor a load touches ads.
        if (!WallaApplication.getInstance().mIsFusionOn) {
            return;
        }

        setViewGone();
        setUserCurrentLocation();
        // The ad unit path is fixed to the news flash zone and stored in the inherited
        // mCurrentMediaZone field.
        mCurrentMediaZone = GeneralUtils.getFullAdUnit("news/newsflash/");
        mAdLayout = new AdLayout(mCurrentMediaZone, WallaApplication.getInstance(), true, true,
                WallaApplication.getInstance().mAdsExtraParams, getGeoGroupsIds());
        // On refresh only the layout is rebuilt; the interstitial and both inline slots are
        // requested by the non-refresh call from setNewsFlashesContent.
        if (!refresh) {
            tryShowInterstitial(null);
            trySetBanner(mAdLayout);
            trySetFloating(mAdLayout);
        }
    }

    /**
     * Requests the top_mobile_app slot into the banner container, and the loaded ad is handed to
     * addBannerAd.
     */
    private void trySetBanner(AdLayout adLayout) {
        FrameLayout bannerContainer = (FrameLayout) findViewById(R.id.banner_ad_container);
        WallaAdListener adListener = new WallaAdListener() {

            @Override
            public void onAdLoaded(PublisherAdView ad) {
                super.onAdLoaded(ad);
                addBannerAd(ad);
            }
        };
        adLayout.registerForAdsInline(adListener, "top_mobile_app", bannerContainer, this);
    }

    /**
     * Works like trySetBanner for the floating_mobile_app slot, after first colouring the
     * container to match the theme.
     */
    private void trySetFloating(AdLayout adLayout) {
        FrameLayout floatingContainer = (FrameLayout) findViewById(R.id.bottom_floating_container);
        setViewBackgroundColorAccordingToTheme(floatingContainer);
        WallaAdListener adListener = new WallaAdListener() {

            @Override
            public void onAdLoaded(PublisherAdView ad) {
                super.onAdLoaded(ad);
                addBannerAd(ad);
            }
        };
        adLayout.registerForAdsInline(adListener, "floating_mobile_app", floatingContainer, this);
    }

    private void hideAdViews() {
        setViewGone(findViewById(R.id.banner_ad_container));
        setViewGone(findViewById(R.id.bottom_floating_container));
    }

    /**
     * Hides the container and destroys its first child when that child is a WebView. A missing
     * child, a child that is not a WebView or a container that is not a ViewGroup raises an
     * exception, which is swallowed.
     */
    private void setViewGone(View view) {
        if (view != null) {
            view.setVisibility(View.GONE);
            try {
                ((WebView) ((ViewGroup) view).getChildAt(0)).destroy();
            } catch (Exception e) {
            }
        }
    }
}
