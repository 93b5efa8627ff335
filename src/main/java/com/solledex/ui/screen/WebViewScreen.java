/*
 * Shows a web page inside the app. onCreate reads the launch intent extras into fields, then sets
 * up a progress overlay, a JavaScript-enabled WebView and one of three header styles chosen by the
 * header-type extra, and finally registers ads. Every navigation goes through processUrlLoading.
 * It keeps ordinary links in the same WebView, passes app deep links to WallaUrlScheme, and sends
 * phone, mail, store, SMS, map and MMS links to other apps. The progress overlay stays up until a
 * page finishes or the page asks to hide it through a pseudo-URL, and Back walks the WebView
 * history before closing the screen.
 */
package com.solledex.ui.screen;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.CookieManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.android.material.appbar.AppBarLayout;
import com.lorlemex.helpers.Fonts;
import com.lorlemex.helpers.GeneralUtils;
import com.lorlemex.logger.Logger;
import com.lorlemex.shared.WallaAppSettings;
import com.solledex.R;
import com.solledex.WallaApplication;
import com.solledex.ads.AdLayout;
import com.solledex.analytics.AnalyticsBuilder;
import com.solledex.ui.base.BaseWallaActivity;
import com.solledex.utils.Helpers;
import com.solledex.utils.WallaUrlScheme;

public class WebViewScreen extends BaseWallaActivity {

    /**
     * Intent extra keys read by setExtras; ARG_HEADER_TYPE carries one of the TYPE_ constants
     * below.
     */
    public static final String ARG_URL = "url";
    public static final String ARG_NAME = "name";
    public static final String ARG_ENAME = "ename";
    public static final String ARG_DFP_NAME = "dfp_ename";
    public static final String ARG_HEADER_TYPE = "header_type";

    /**
     * Header styles handled by initActionBar; any other value matches no case there, so the
     * layout's header is left as inflated.
     */
    public static final int TYPE_REGULAR = 0;
    public static final int TYPE_FAB = 1;
    public static final int TYPE_NO_HEADER = 2;

    @BindView(R.id.webview)
    WebView mWebView;
    @BindView(R.id.progress_container)
    LinearLayout mProgressContainer;
    @BindView(R.id.actionbar_title)
    AppCompatTextView mTitle;
    @BindView(R.id.actionbar_title_image)
    ImageView mTitleImage;
    @BindView(R.id.toolbar)
    Toolbar mToolBar;
    @BindView(R.id.appbar)
    AppBarLayout mAppbar;

    /**
     * These fields are copied from the intent and stay null when the caller omits the matching
     * extra.
     */
    private String mUrl;
    private String mName;
    private String mEname;
    private String mDfpEname;
    private Context mContext;
    private int mHeaderType;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview_screen);
        ButterKnife.bind(this);
        // Forces left-to-right layout on API 17 and above, where setLayoutDirection exists, so the
        // header is not mirrored under right-to-left locales.
        if (Build.VERSION.SDK_INT >= 17) {
            getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }
        mContext = this;
        // Must run before the header check and initViews, because both read mHeaderType and the
        // WebView loads mUrl.
        setExtras();
        if(mHeaderType == TYPE_REGULAR) {
            // Only screens with the regular header try to show an interstitial on open.
            tryShowInterstitial(null);
        }
        initViews();
        WallaApplication.getInstance().sendGoogleAnalyticsPageView(mEname);
        registerAndShowAds();
    }


    private void setExtras() {
        mName = getIntent().getStringExtra(ARG_NAME);
        mUrl = getIntent().getStringExtra(ARG_URL);
        mEname = getIntent().getStringExtra(ARG_ENAME);
        mDfpEname = getIntent().getStringExtra(ARG_DFP_NAME);
        // A missing header type falls back to TYPE_REGULAR, so a caller that passes only a URL
        // gets the regular header and the interstitial attempt.
        mHeaderType = getIntent().getIntExtra(ARG_HEADER_TYPE, TYPE_REGULAR);
    }

    private void initViews() {
        initProgressBar();
        initWebView();
        initActionBar();
    }

    private void initProgressBar() {
        mProgressContainer.setVisibility(View.VISIBLE);
    }


    private void initActionBar() {
        switch (mHeaderType){
            case TYPE_REGULAR:
                setRegularHeader();
                break;

            case TYPE_FAB:
                setFabHeader();
                break;

            case TYPE_NO_HEADER:
                setNoHeader();
                break;
        }

    }

    private void setRegularHeader() {
        // When there is no name to show, the title image is shown instead of the text title.
        if(mName == null || mName.isEmpty() || mTitle == null) {
            mTitleImage.setVisibility(View.VISIBLE);
        }
        else {
            Drawable drawable =getResources().getDrawable(R.drawable.icon_header);
            // Scales the icon to 40% of its intrinsic size, since setCompoundDrawables uses these
            // bounds as given; for example, a 100x50 px drawable is drawn at 40x20.
            drawable.setBounds(0, 0, (int)(drawable.getIntrinsicWidth()*0.4), (int)(drawable.getIntrinsicHeight()*0.4));
            mTitle.setCompoundDrawables(null, null, drawable, null);
            mTitle.setText(mName);
            // The text size in sp is chosen from the name's length, so longer names can get a
            // smaller font.
            mTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, Helpers.getFontSizeForTextSize(this, mTitle, mName.length()));
            mTitle.setTypeface(Fonts.getInstance(this).getmAlmonBold());
            mTitle.setVisibility(View.VISIBLE);
        }
    }

    private void setFabHeader() {
        // Both values come from app settings, and an empty string means the default look is kept.
        String color = WallaAppSettings.getInstance().getSettingString("fab_icon_header_color");
        String iconUrl = WallaAppSettings.getInstance().getSettingString("fab_icon_header_url");

        if(!iconUrl.isEmpty()) {
            Glide.with(this)
                    .load(iconUrl)
                    .into(mTitleImage);

            mTitleImage.setVisibility(View.VISIBLE);
        }

        if(!color.isEmpty())
            mToolBar.setBackgroundColor(Color.parseColor(color));
    }

    private void setNoHeader() {
        mAppbar.setVisibility(View.GONE);
        // With the app bar gone, the WebView gets new match-parent params with zero margins, which
        // replace any layout rules it had so it fills the freed space.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.setMargins(0, 0, 0, 0);
        mWebView.setLayoutParams(layoutParams);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        mWebView.setFocusable(true);
        mWebView.setFocusableInTouchMode(true);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.setFocusableInTouchMode(true);
        mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

        // Below Lollipop the WebView starts not focusable in touch mode. The first touch release
        // requests focus and turns it back on, and returning false still lets the WebView handle
        // the touch.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            mWebView.setFocusableInTouchMode(false);
            mWebView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_UP && !v.hasFocus()) {
                        v.requestFocus();

                        if (mWebView != null) {
                            mWebView.setFocusableInTouchMode(true);
                        }
                    }
                    return false;
                }
            });
        }
        // The client is installed before loadUrl so the first navigation and its onPageFinished go
        // through it.
        setDefaultWebViewClient();
        // This fixed user agent replaces the WebView default for every request.
        mWebView.getSettings().setUserAgentString("Mozilla/5.0 (Linux; Android 4.4.2; Nexus 5 Build/KOT49H) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/32.0.1700.99 Mobile Safari/537.36/Walla");
        mWebView.loadUrl(mUrl);
        CookieManager.getInstance().setAcceptCookie(true);
        // Two cookies on the page URL tell the page the app name and the app version.
        CookieManager.getInstance().setCookie(mUrl, "app_name=" + getString(R.string.app_name_dfp));
        CookieManager.getInstance().setCookie(mUrl, "app_version=" + GeneralUtils.getAppVersion(WallaApplication.getInstance()));
    }

    private void setDefaultWebViewClient(){
        mWebView.setWebViewClient(new WebViewClient() {
            // The String overload serves older API levels and the WebResourceRequest overload
            // serves API 24 and up; both delegate to processUrlLoading so the routing rules live
            // in one place.
            @SuppressWarnings("deprecation")
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return processUrlLoading(url);
            }

            @TargetApi(Build.VERSION_CODES.N)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return processUrlLoading(request.getUrl().toString());
            }


            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Any exception while hiding the overlay is swallowed so a finished page load
                // cannot crash the screen.
                try {
                    hideProgressBar();
                } catch (Exception ignored) {
                }
            }
        });
    }

    /**
     * Returns true when the WebView must not load the URL itself, because it was handled here or
     * blocked, and false to let the WebView load it. The network check comes first, so with no
     * connection every navigation is blocked, including deep links and the pseudo-URLs below.
     */
    private boolean processUrlLoading(String url) {
        Logger.l("shouldOverrideUrlLoading: " + url);
        if (!GeneralUtils.isNetworkAvail(mContext)) {
            Logger.l("network not avail");
            return  true;
        }
        else if (url == null) {
            return false;
        }
        else if (url.equals("wallawebview://removeWebviewLoader")) {
            hideProgressBar();
            return true;
        }
        else if (url.contains("page-resize")) {
            return true;
        }
        else if (!(url.contains("tel:") || url.contains("mailto:") || url.contains("market:")
                || url.contains("sms:") || url.contains("geo:") || url.contains("mms:"))) {
            // Pseudo-URL that closes the screen.
            if (url.equals("wallasports://backpressed")) {
                finish();
                return true;
            }
            else if (url.startsWith("walla://")) {
                WallaUrlScheme.getInstance().schemeParse(url, mContext, false);
                return true;
            }
            else if (url !=null){
                // Other URLs are loaded explicitly into this WebView and true is returned, so
                // navigation stays inside the app.
                mWebView.loadUrl(url);
            }
            return true;
        }
        else {
            // External schemes are handed to the system
            try {
                // If no app can handle the URL, the failure is only logged and the URL is still
                // consumed.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } catch (ActivityNotFoundException e) {
                Logger.l("no activity for url: " + url);
            }
            return true;
        }
    }

    private void registerAndShowAds() {
        // Ads load only when the application's mIsFusionOn flag is set and a non-empty DFP name
        // was passed.
        if (!WallaApplication.getInstance().mIsFusionOn) {
            return;
        }
        if(mDfpEname  != null && !mDfpEname.isEmpty()){
            setUserCurrentLocation();
            // mCurrentMediaZone and mAdLayout are inherited from BaseWallaActivity; the ad layout
            // is built before loadNextInterstitial runs.
            mCurrentMediaZone =  GeneralUtils.getFullAdUnit(mDfpEname);
            mAdLayout = new AdLayout(mCurrentMediaZone, WallaApplication.getInstance(), true, true, WallaApplication.getInstance().mAdsExtraParams, getGeoGroupsIds());
            loadNextInterstitial();
        }
    }

    private void hideProgressBar() {
        // The null and isShown guards let onPageFinished and the ready pseudo-URL both call this
        // without harm.
        if (mProgressContainer != null && mProgressContainer.isShown()) {
            mProgressContainer.setVisibility(View.GONE);
        }
        if (mWebView != null && !mWebView.isShown()) {
            mWebView.setVisibility(View.VISIBLE);
        }
    }


    @OnClick(R.id.back_btn)
    public void onBaclBtnClicked(View v) {
        finish();
    }


    @OnClick(R.id.actionbar_reload)
    public void onReloadClicked(View v) {

        Animation aniRotate = AnimationUtils.loadAnimation(mContext, R.anim.rotate);
        // A repeat count of 2 plays the rotation three times in total.
        aniRotate.setRepeatCount(2);
        v.startAnimation(aniRotate);

        mWebView.reload();
    }


    @Override
    public AnalyticsBuilder getAnalyticsDefaultValues() {
        return mAnalyticsBuilder
                .setScreenType("item_page")
                .setVerticalSummary(mCurrVerticalSummary)
                .setScreenName(mCategorySummary.NewMedia);
    }

    @Override
    public void onBackPressed() {
        // Back first steps through the WebView history; only on the first page does the activity
        // close, with a slide-out transition.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        }
        else{
            super.onBackPressed();
            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        }
    }

    /*APP INDEXING*/

    @Override
    protected void onStart() {
        super.onStart();
        setAppIndexAction(
                mName,
                Uri.parse(String.format("android-app://com.solledex/walla/webview?%s", mUrl))
                , Uri.parse(mUrl));
    }

    @Override
    protected void onStop() {
        // Ends the indexing action started in onStart before the activity stops.
        endAppIndexingAction();
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After the base teardown the views are hidden and the WebView destroyed; any exception
        // from destroy is ignored.
        setViewGone();
        try {
            mWebView.destroy();
        }catch (Exception ex){
        }

    }

}
