package com.solledex.mail.ui.screens;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.auth.api.phone.SmsRetrieverClient;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.solledex.mail.MailManager;
import com.solledex.mail.R;
import com.solledex.mail.ads.AdLayout;
import com.solledex.mail.ads.listeners.FullscreenAdListener;
import com.solledex.mail.analytics.AnalyticsEvent;
import com.solledex.mail.analytics.AnalyticsTagManager;
import com.solledex.mail.api.PostNotificationApi;
import com.solledex.mail.sms.SmsVerification;
import com.solledex.mail.ui.tutorial.slides.TutorialActivity;
import com.solledex.mail.utils.Consts;
import com.solledex.mail.utils.MailSharedPreferences;
import com.solledex.mail.utils.WallaMailSettings;
import com.solledex.mail.utils.mint_utils.GeneralUtils;

import java.util.ArrayList;
import java.util.Map;

public class LoginActivity extends AppCompatActivity {

    public static final String EXTRA_FEATURE_FLAG = "feature_flag_ads";
    public static final String EXTRA_MAIL_ID = "mail_id";
    private ProgressBar mLoader;
    private Toolbar mToolBar;

    private boolean mIsShare;

    /**
     * Request code for the tutorial screen; onActivityResult moves on to the mails list on any
     * result code carrying it.
     */
    private final int REQ_TUTORIAL = 1;
    private WebView mWebView;
    /**
     * Exact URLs the login page navigates to as commands; shouldOverrideUrlLoading compares whole
     * strings, so any extra query parameter makes a URL load normally.
     */
    private final String JS_COMMAND_START_SMS_RETRIEVER = "walla://mailpage?action=startsmsretriever";
    private final String JS_COMMAND_LOG_IN_SUCCESS = "walla://mailpage?action=loginsuccess";
    private final String JS_COMMAND_SET_OTP = "javascript:window.Walla.setOtp(%s)";

    /**
     * True when no "press back again" toast is pending; the first back press clears it and
     * showBackToast sets it back after 2000 ms.
     */
    private boolean mToastIsHide = true;
    /**
     * Mail id taken from the launch intent or, failing that, from preferences; init writes it back
     * to preferences at the end.
     */
    private String mailId = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // MailManager must be initialized before init, because registerAndShowAds and the ad setup
        // read its state.
        if (!MailManager.getInstance().isInitialized())
            MailManager.getInstance().init(getApplication(), true, false);
        init();
    }

    @Override
    protected void onDestroy() {

        try {
            // Exceptions are swallowed so that super.onDestroy in the finally block always runs.
            destroyWebView();
        } catch (Exception e) {
        } finally {
            super.onDestroy();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // A new intent, for example a share, re-inflates the layout and reruns the whole init
        // sequence, so isShareIntent and handleExtras see the new intent.
        setContentView(R.layout.activity_login);
        init();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Whatever the tutorial returns, the flow continues to the mails list; the mails list
        // (code 9999) finishing with RESULT_OK closes this screen too.
        if (requestCode == REQ_TUTORIAL) {
            goToNextActivity();
        } else if (resultCode == RESULT_OK && requestCode == 9999) {
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Back never navigates on the first press; it only shows the toast. A second press within
        // 2 s goes back in the WebView history if possible, otherwise it leaves the activity.
        if (mToastIsHide) {
            mToastIsHide = false;
            showBackToast();
        } else if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Order matters: handleExtras must fill mailId before it is saved on the last line, and
     * initViews must bind mWebView before handleSettings can trigger initWebView.
     */
    private void init() {
        setLayoutDirection();
        mIsShare = isShareIntent();
        handleExtras();
        resetBgTime();
        initViews();
        handleSettings();
        MailSharedPreferences.getInstance(this).setPrefString(Consts.MAIL_ID, mailId);
    }

    private void setLayoutDirection() {
        // The layout is forced right-to-left whatever the device locale is.
        getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
    }

    private boolean isShareIntent() {
        String action = getIntent().getAction();
        return (action != null && !action.isEmpty() &&
                (action.equals(Intent.ACTION_SEND) ||
                        action.equals(Intent.ACTION_SEND_MULTIPLE)));
    }

    private void handleExtras() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            mailId = extras.getString(EXTRA_MAIL_ID, null);
        }

        // Falls back to the stored id and clears it. init then stores mailId again, so with no
        // extra and "abc" stored, mailId becomes "abc" and the preference ends holding "abc".
        if (mailId == null) {
            mailId = MailSharedPreferences.getInstance(getApplication()).getPrefString(Consts.MAIL_ID, null);
            MailSharedPreferences.getInstance(getApplication()).setPrefString(Consts.MAIL_ID, null);
        }
    }

    private void resetBgTime() {
        Map<String, ?> map = MailSharedPreferences.getInstance(getApplication()).getAllKeysMap();
        if (map != null) {
            for (Map.Entry<String, ?> entry : map.entrySet()) {
                // Removes every preference whose key merely contains the text, wherever it appears
                // in the key.
                if (entry != null && entry.getKey().contains("BackgroundTimerActivity")) {
                    MailSharedPreferences.getInstance(getApplication()).removePref(entry.getKey());
                }
            }
        }
    }

    private void initViews() {
        mLoader = (ProgressBar) findViewById(R.id.progress_wheel);
        mToolBar = findViewById(R.id.toolbar);
        mWebView = findViewById(R.id.login_webview);
    }

    private void handleSettings() {
        // registerAndShowAds is passed as the callback that runs once the settings are loaded, so
        // the WebView is never set up before the settings exist.
        WallaMailSettings.getInstance(this).init(this::registerAndShowAds);
    }

    private void registerAndShowAds() {
        // With the flag on, the WebView is built only in onAdClosed, after the interstitial is
        // dismissed; with it off, it is built right away.
        if (MailManager.getInstance().ismFusionOn()) {
            final Context context = this;

            AdLayout adLayout = new AdLayout(GeneralUtils.getFullAdUnit(this, "mail/main/"),
                    getApplication(),
                    true,
                    true,
                    MailManager.getInstance().getAdsExtraParams(),
                    null);
            adLayout.registerForInterstitialAd(new FullscreenAdListener() {
                @Override
                public void onAdLoaded(AdManagerInterstitialAd interstitialAd) {
                    super.onAdLoaded(interstitialAd);
                    AnalyticsTagManager.sendSinglePageView(context, new AnalyticsEvent("AdActivity"));
                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    initWebView();
                }
            }, "interstitial_mobile_app", this, false);
        } else {
            initWebView();
        }
    }

    private void sendPageViewAnalytics() {
        AnalyticsTagManager.sendPageView(this, new AnalyticsEvent("mail_login"));
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        // A stored cookie that passes isCookiesValid skips the login page entirely.
        if (isCookiesValid(WallaMailSettings.getInstance(this).getCookies())) {
            NavigateTutorial();
        } else {
            sendPageViewAnalytics();
            initToolbar();
            // The WebView setup is posted to the UI thread because this method can be reached from
            // the settings or ad callbacks.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    //webview group
                    mWebView.setVisibility(View.VISIBLE);
                    mWebView.setFocusable(true);
                    mWebView.setFocusableInTouchMode(true);
                    mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
                    mWebView.requestFocus(View.FOCUS_DOWN);
                    // Below API 18, the view is not focusable in touch mode until its first
                    // ACTION_UP while unfocused; the listener then requests focus and turns
                    // touch-mode focus back on. It returns false, so the WebView still handles
                    // every touch.
                    if (Build.VERSION.SDK_INT < 18) {
                        mWebView.setFocusableInTouchMode(false);
                        mWebView.setOnTouchListener((view, event) -> {
                            int action = event.getAction();
                            if (action == MotionEvent.ACTION_UP && !view.hasFocus()) {
                                view.requestFocus();
                                mWebView.setFocusableInTouchMode(true);
                            }
                            return false;
                        });
                    }

                    // intercept the app commands sent by the login page
                    mWebView.setWebViewClient(new WebViewClient() {
                        @Override
                        public boolean shouldOverrideUrlLoading(final WebView view, String url) {
                            Log.i("ORIXXX", "shouldOverrideUrlLoading -> url: " + url);
                            if (url.equals(JS_COMMAND_START_SMS_RETRIEVER)) {
                                startSmsRetriever();
                                // Returning true keeps the WebView from trying to load the custom
                                // scheme URL.
                                return true;
                            }

                            if (url.equals(JS_COMMAND_LOG_IN_SUCCESS)) {
                                getLoginInfo();
                                return true;
                            }

                            // Any other URL follows the default WebViewClient behaviour.
                            return super.shouldOverrideUrlLoading(view, url);
                        }

                        @Override
                        public void onPageStarted(WebView view, String url, Bitmap favicon) {
                            super.onPageStarted(view, url, favicon);
                            // The spinner is hidden as soon as the first page starts loading, not
                            // when it finishes.
                            mLoader.setVisibility(View.GONE);
                        }
                    });

                    // JavaScript and DOM storage are turned on before loadUrl, so the login page
                    // runs with both from its first load.
                    mWebView.getSettings().setJavaScriptEnabled(true);
                    mWebView.getSettings().setDomStorageEnabled(true);
                    mWebView.getSettings().setSupportZoom(true);
                    loadUrl();
                }
            });
        }
    }

    private void initToolbar() {
        mToolBar.setTitle(getString(R.string.login_title));
        setSupportActionBar(mToolBar);
        // Tapping anywhere on the toolbar closes the screen.
        mToolBar.setOnClickListener(view -> finish());
    }

    private void loadUrl() {
        try {
            final String loginUrl1 = WallaMailSettings.getInstance(this).getSettingString("LoginUrl");
            Log.d("ORIXXX", "loadUrl -> loginUrl1: " + loginUrl1);

            // The hash is appended with '&', so LoginUrl is expected to carry a query string
            // already: "…/login?x=1" becomes "…/login?x=1&app_hash=<hash>".
            final String urlParam = "&app_hash=" + getAppHash();
            final String loginUrl2 = loginUrl1 + urlParam;

            Log.d("ORIXXX", "loadUrl -> loginUrl2: " + loginUrl2);

            mWebView.loadUrl(loginUrl2);


        } catch (NullPointerException e) {
            // A NullPointerException while building or loading the URL is reported to Crashlytics
            // instead of crashing the screen.
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    private void getLoginInfo() {
        String originUrl = WallaMailSettings.getInstance(this).getSettingString("OriginUrl");
        // Reads the cookies that the WebView stored for OriginUrl once the page signalled a
        // successful login.
        String cookies = CookieManager.getInstance().getCookie(originUrl);
        if (isCookiesValid(cookies)) {
            WallaMailSettings.getInstance(this).setCookies(cookies);
            // The notification post is fire-and-forget for navigation: both success and error lead
            // to NavigateTutorial.
            new PostNotificationApi(this,
                    result -> {
                        NavigateTutorial();
                    },
                    error -> {
                        NavigateTutorial();
                    }).subscribe();
        } else {
            // If the login reported success but no valid cookie can be read, the user is offered a
            // WebView update.
            suggestWebViewUpgrade();
        }
    }

    private void NavigateTutorial() {

        // The tutorial runs only on phones and only while the "tutorial_pref" flag is false; its
        // result comes back to onActivityResult, which then calls goToNextActivity.
        if (!wasTutorialShownAlready() && !getResources().getBoolean(R.bool.isTablet))
            startActivityForResult(new Intent(this, TutorialActivity.class), REQ_TUTORIAL);
        else {
            try {
                // The WebView is detached and destroyed before leaving; a failure here is only
                // printed so navigation still happens.
                destroyWebView();
            } catch (Exception e) {
                e.printStackTrace();
            }
            goToNextActivity();
        }
    }

    private void goToNextActivity() {
        Intent intent = getIntent();
        // A share keeps the incoming intent, with its action and extras, and only retargets it to
        // MailsListActivity. setFlags replaces any flags that intent carried.
        if (mIsShare)
            startActivityForResult(intent.setClass(this, MailsListActivity.class).setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION), 9999);
        else
            startActivityForResult(new Intent(this, MailsListActivity.class).setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION), 9999);
    }

    private boolean wasTutorialShownAlready() {

        return MailSharedPreferences.getInstance(getApplication()).getPrefBoolean("tutorial_pref", false);
    }


    private void showBackToast() {
        Toast.makeText(this, R.string.press_back_again, Toast.LENGTH_SHORT).show();
        // Resets the flag after 2000 ms, which sets how long a second back press counts as a
        // confirmation.
        new Handler().postDelayed(() -> {
            mToastIsHide = true;
        }, 2000);
    }

    private void destroyWebView() {

        if (mWebView == null)
            return;

        // The view is removed from its parent before destroy, so the layout no longer holds a
        // destroyed WebView.
        ViewGroup webViewParent = (ViewGroup) mWebView.getParent();
        webViewParent.removeView(mWebView);

        if (mWebView.getChildCount() > 0) {
            mWebView.removeAllViews();
            mWebView.destroy();
        } else {
            if (mWebView != null) {
                mWebView.destroy();
            }
        }
    }

    private boolean isCookiesValid(String cookies) {

        boolean isValid = false;
        // Null or empty input returns false without logging. Otherwise the string is split on ';',
        // and the first trimmed piece that starts with "scr" returns true at once. If none
        // matches, the analytics event is logged and the result is false, so "a=1; scr=2" is valid
        // and "a=1" is not.
        if (cookies != null && !cookies.isEmpty()) {

            try {
                String[] cookiesArray = cookies.split(";");

                for (String s : cookiesArray) {
                    if (s.trim().startsWith("scr")) {
                        return true;
                    }
                }

            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }
            FirebaseAnalytics.getInstance(this).logEvent("webView_cookies_not_valid", null);
        }

        return isValid;
    }

    private void suggestWebViewUpgrade() {
        // Clearing the stored cookies means the next launch shows the login page again rather than
        // passing the cookie check.
        WallaMailSettings.getInstance(this).setCookies(null);
        Resources resources = getResources();
        // The dialog cannot be cancelled, so the user must pick update or leave; both choices end
        // this activity.
        new AlertDialog.Builder(this)
                .setCancelable(false)
                .setTitle(resources.getString(R.string.update_web_view_dialog_title))
                .setMessage(resources.getString(R.string.update_web_view_dialog_message))
                .setPositiveButton(resources.getString(R.string.update_web_view_dialog_positive_button), (dialogInterface, i) -> {
                    goToUpdateWebView();
                })
                .setNegativeButton(resources.getString(R.string.update_web_view_dialog_negative_button), (dialogInterface, i) -> {
                    FirebaseAnalytics.getInstance(this).logEvent("webView_update_refused", null);
                    LoginActivity.this.finish();
                })
                .show();
    }

    private void goToUpdateWebView() {
        FirebaseAnalytics.getInstance(this).logEvent("webView_update_accepted", null);
        try {
            // Tries the store app first and falls back to the web page if no store app handles
            // market:. The finally block closes the screen even if the fallback launch throws.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.google.android.webview")));
        } catch (ActivityNotFoundException e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.google.android.webview")));
        } finally {
            finish();
        }
    }

    private String getAppHash() {
        final SmsVerification smsVerification = new SmsVerification(this);

        final ArrayList<String> appSignatures = smsVerification.getAppSignatures();
        // The first signature from SmsVerification is the one sent to the login page; the loop
        // only logs all of them.
        final String appHash = appSignatures.get(0);

        for (int i = 0; i < appSignatures.size(); i++) {
            Log.d("ORIXXX", "getAppHash -> " + i + ": " + appSignatures.get(i));
        }

        Log.d("ORIXXX", "getAppHash -> appHash: " + appHash);
        return appHash;
    }

    private void startSmsRetriever() {
        final SmsRetrieverClient client = SmsRetriever.getClient(this);

        // Starts listening for the verification SMS. The task's success or failure is only logged
        // here; nothing else waits on it.
        final Task<Void> task = client.startSmsRetriever();

        task.addOnSuccessListener((Void v) -> {
            Log.d("ORIXXX", "startSmsRetriever -> onSuccess");
// API successfully started
        });


        task.addOnFailureListener((Exception e) -> {

// Fail to start API
            Log.e("ORIXXX", "startSmsRetriever -> onFailure: " + e.getMessage());
        });
    }
}
