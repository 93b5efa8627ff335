/*
 * Shows one article in a WebView inside a fragment and keeps the native UI in step with the page:
 * loader, error panel, pull-to-refresh, fullscreen video, and the save and share buttons.
 * onCreateView builds mItem from the arguments and resolves its vertical, which also sets
 * mActivity. It then calls initArticle, which picks the page URL and sets up the WebView's
 * settings, cookies, script bridges and clients; the first item loads at once, while the others
 * wait for loadUrl(). Page scripts reach back through custom URLs handled in processUrlLoading and
 * through console messages prefixed TOPIC_ID, which drive notification topic registration. Page
 * start starts a timer and schedules an ad request 100 ms later; page finish hides the loader,
 * reports the load time and runs any pending share. onDestroyView detaches and destroys the
 * WebView and cancels the pending ad request.
 */
package com.solledex.ui.fragments;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.annotation.TargetApi;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.Patterns;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.webkit.ConsoleMessage;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.lorlemex.helpers.Fonts;
import com.lorlemex.helpers.GeneralUtils;
import com.lorlemex.helpers.ShareHelper;
import com.lorlemex.logger.Logger;
import com.lorlemex.notifications_api.NotificationManager;
import com.lorlemex.shared.WallaSharedPreferences;
import com.lorlemex.widgets.buttons.SaveArticleBtn;
import com.taboola.android.js.TaboolaJs;
import com.solledex.R;
import com.solledex.WallaApplication;
import com.solledex.ads.AdLayout;
import com.solledex.ads.listeners.WallaAdListener;
import com.solledex.analytics.AnalyticsTagManager;
import com.solledex.analytics.AnalyticsWebInterface;
import com.solledex.network.api.performance.Performance;
import com.solledex.objects.main_page.Item;
import com.solledex.objects.verticals.VerticalSummary;
import com.solledex.ui.base.BaseWallaActivity;
import com.solledex.ui.listeners.IAdShowListener;
import com.solledex.ui.listeners.IOnSingleItemReady;
import com.solledex.ui.listeners.ItemScreenWebInterface;
import com.solledex.ui.screen.ItemScreen;
import com.solledex.ui.screen.MagazineFragmentScreen;
import com.solledex.utils.Consts;
import com.solledex.utils.Enums;
import com.solledex.utils.Helpers;
import com.solledex.utils.WallaNewsSettings;
import com.solledex.utils.WallaUrlScheme;
import com.solledex.webinterfaces.ItemWebInterface;
import com.solledex.webinterfaces.StoriesWebInterface;

import il.co.solledex.wcl.utils.NetworkUtils;
import il.co.solledex.wcl.utils.UiUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;

public class ItemFragment extends Fragment implements SaveArticleBtn.OnArticleSaved, ViewTreeObserver.OnScrollChangedListener {

    private static final String ADS_ID = "AAID";

    /**
     * Fullscreen view handed over by the chrome client. It is non-null only while fullscreen is
     * showing, and that also makes onShowCustomView refuse a second one.
     */
    private View mCustomView;
    private FrameLayout mCustomViewContainer;
    private WebChromeClient.CustomViewCallback mCustomViewCallback;
    private WebChromeClient mWebChromeClient = null;
    private BaseWallaActivity mActivity;
    private WebView mWebView;
    private Item mItem;
    /**
     * URL of the page this fragment shows. initArticle sets it and the address bar handler can
     * replace it; cookies are keyed to it, and processUrlLoading compares requests against it.
     */
    private String mUrl = "";
    private RelativeLayout mItemContainer, mRoot;
    private LinearLayout mErrorContainer, mProgressContainer;
    private VerticalSummary mVerticalSummary;
    /**
     * Set only in initMagazineItem, so a non-null value marks magazine mode for
     * trySetFloatingForMagazineItem.
     */
    private ItemFragment mFragment;
    private SwipeRefreshLayout mSwipToRefresh;
    /**
     * Handler and runnable for the delayed ad request. They are kept in fields so removeHandler
     * can cancel a pending request before posting a new one, and again on teardown.
     */
    private Handler mHoldeRequest;
    private IAdShowListener mOnShowAds;
    /**
     * True from the start of initArticle until onPageStarted; while true, requestAdsWhenShow does
     * nothing.
     */
    private boolean mIsContentLoading = true;
    private String adInfo;
    private WallaApplication mWallaApplication;
    private Runnable mHoldeRunanable;
    private Toolbar mHeader;
    private ItemScreenWebInterface mItemScreenInterface;
    /**
     * Holds the start timestamp between startLoadingTime and endLoadingTime, then is overwritten
     * with the elapsed milliseconds.
     */
    private long mLoadingTime;
    private Performance mPerformance;
    private SaveArticleBtn mBtnSaveArticle;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        mItemContainer = (RelativeLayout) inflater.inflate(R.layout.item_fragment, container, false);
        // init must run first: it binds the views and builds mItem from the arguments, and
        // setVerticalDetails reads mItem.VerticalID.
        init();
        // If was an error loading website data
        if (!setVerticalDetails()) {
            // setVerticalDetails has already asked the activity to finish in this case, so no view
            // is created.
            return null;
        }
        // mActivity is assigned only inside setVerticalDetails, and the font lookup here and the
        // refresh colour in setSwipeToRefresh both read it, so they must come after that call.
        initErrorMessage();
        showLoader(true);
        mErrorContainer.setVisibility(View.GONE);
        // Only the magazine screen gets the in-fragment header with share, font size and save
        // buttons.
        if (getActivity() instanceof MagazineFragmentScreen) {
            initMagazineItem();
        }
        setSwipeToRefresh();
        // false makes initArticle do the full WebView setup rather than just loading a new URL.
        initArticle(false);
        handleAddressBar();
        return mItemContainer;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mWebView != null) {
            mWebView.onResume();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // When the host does not implement ItemScreenWebInterface the field stays null, and
        // addJavascriptInterface passes that null to two of the bridges.
        if (context instanceof ItemScreenWebInterface) {
            mItemScreenInterface = (ItemScreenWebInterface) context;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            // Asks the page's player script to pause before the WebView itself is paused.
            mWebView.loadUrl("javascript:window.WallaPlayerApi.pause()");
            // Calls WebView.onPause through reflection; each failure type is logged under its own
            // numbered tag.
            Class.forName("android.webkit.WebView")
                    .getMethod("onPause", (Class[]) null)
                    .invoke(mWebView, (Object[]) null);
        } catch (ClassNotFoundException e) {
            Log.i("AppLog", "onPause: 1");
        } catch (NoSuchMethodException e) {
            Log.i("AppLog", "onPause: 2");
        } catch (InvocationTargetException e) {
            Log.i("AppLog", "onPause: 3");
        } catch (IllegalAccessException e) {
            Log.i("AppLog", "onPause: 4");
        } catch (Exception e) {
            // A null mWebView also ends here, because loadUrl above is called on it first.
            Log.i("AppLog", "onPause: 5");
        }
    }

    @Override
    public void onDestroyView() {
        try {
            // Mirrors the registerWebView call in initArticle, so the WebView is unregistered
            // under the same flag before it is destroyed.
            if (WallaApplication.getInstance().mIsTaboolaOn) {
                TaboolaJs.getInstance().unregisterWebView(mWebView);
            }
            ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            if (mWebView.getChildCount() > 0) {
                mWebView.removeAllViews();
                mWebView.destroy();
            } else if(mWebView != null) {
                mWebView.destroy();
            }
        } catch (Exception e) {
            Log.i("AppLog", "onDestroyView");
        } finally {
            // Runs even when WebView teardown throws, so the ad listener and any pending delayed
            // ad request are always released with the view.
            mItemContainer = null;
            mOnShowAds = null;
            removeHandler();
            super.onDestroyView();
        }
    }

    @Override
    public Animator onCreateAnimator(int transit, boolean enter, int nextAnim) {
        Animator anim = super.onCreateAnimator(transit, enter, nextAnim);

        // When the base class gives no animator, the transition resource id is inflated directly.
        if (anim == null && nextAnim != 0) {
            anim = AnimatorInflater.loadAnimator(getActivity(), nextAnim);
        }

        if (anim != null) {
            // Renders the view on a hardware layer while it animates; the listener drops the layer
            // when the animation ends.
            getView().setLayerType(View.LAYER_TYPE_HARDWARE, null);

            anim.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    getView().setLayerType(View.LAYER_TYPE_NONE, null);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }

                @Override
                public void onAnimationStart(Animator animation) {
                }
            });
        }

        return anim;
    }

    private void init() {
        bindViews();
        getExtraParams();

        if (mItem.ID == null || mItem.VerticalID == null) {
            getActivity().onBackPressed();
        }
    }

    private void bindViews() {
        mRoot = (RelativeLayout) ((RelativeLayout) mItemContainer
                .findViewById(R.id.root_frame));
        mErrorContainer = (LinearLayout) mItemContainer
                .findViewById(R.id.error_container);
        mProgressContainer = (LinearLayout) mItemContainer
                .findViewById(R.id.progress_container);
        mSwipToRefresh = (SwipeRefreshLayout) mItemContainer.findViewById(R.id.item_refresh_layout);
        mProgressContainer.setBackgroundColor(Color.parseColor("#FFFFFF"));
        mWallaApplication = WallaApplication.getInstance();
        // Trace named for this screen; startLoadingTime opens it when a page starts and
        // endLoadingTime closes it.
        mPerformance = new Performance("ItemFragment");
    }

    private void getExtraParams() {
        // Reads back the keys written by newInstance into a fresh Item. MediaUrl_72, Type, RedLine
        // and IsLive are stored there but are not copied into mItem here.
        Bundle args = getArguments();
        mItem = new Item();
        mItem.ID = args.getString(Consts.ITEM_ID);
        mItem.PathID = args.getString(Consts.ITEM_PATH);
        mItem.VerticalID = args.getString(Consts.VERTICAL_ID);
        mItem.ProviderId = args.getString(Consts.PROVIDER_ID);
        mItem.Page = args.getString(Consts.ITEM_PAGE);
        mItem.MediaUrl_18 = args.getString(Consts.IMAGE_18);
        mItem.Title = args.getString(Consts.ITEM_TITLE);
        mItem.SubTitle = args.getString(Consts.ITEM_SUB_TITLE);
        mItem.WebUrl = args.getString(Consts.WEB_URL);
        mItem.WriterID = args.getString(Consts.WRITER_ID);
        mItem.IsBlog = args.getBoolean(Consts.IS_BLOG);
        mItem.IsQuote = args.getBoolean(Consts.IS_QUOTE);
        mItem.OpenFromNotification = args.getBoolean(Consts.OPENED_FROM_NOTIFICATION);
    }

    private void initMagazineItem() {
        // Setting mFragment here is what marks magazine mode. The same reference is also passed to
        // the font size dialog.
        mFragment = this;
        RelativeLayout header = (RelativeLayout) mItemContainer.findViewById(R.id.fake_item_header);
        header.setVisibility(View.VISIBLE);
        // The header colour comes from the vertical summary keyed "134", whatever vertical this
        // item belongs to.
        header.setBackgroundColor(Color.parseColor(WallaApplication.getInstance().getWallaApi().mHashMapVertialSummaries.get("134").Color));
        ImageView share = (ImageView) header.findViewById(R.id.item_header_item_share);
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Helpers.shareItem(mActivity, mItem, ShareHelper.ShareItemType.generalNews);
            }
        });

        ImageView shareFacebook = (ImageView) header.findViewById(R.id.item_header_item_share_facebook);
        shareFacebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Helpers.shareItem(mActivity, mItem, ShareHelper.ShareItemType.facebookNews);
            }
        });

        ImageView shareWhatsApp = (ImageView) header.findViewById(R.id.item_header_item_share_whatsapp);
        shareWhatsApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Helpers.shareItem(mActivity, mItem, ShareHelper.ShareItemType.whatsappNews);
            }
        });

        ((ImageView)header.findViewById(R.id.back_btn)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });

        ImageView changeFontSize = (ImageView) header.findViewById(R.id.item_header_change_font_size);
        changeFontSize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WallaApplication.getInstance().sendGoogleAnalyticsEvent(Consts.ANALYTICS_UI_ACTION,
                        Consts.ANALYTICS_UI_ACTION_CLICK, Consts.ANALYTICS_UI_TEXT_SIZE, 0L);
                // The font size helper takes a SparseArray of fragments; here it holds only this
                // one, at key 0.
                SparseArray fragments = new SparseArray<>();
                fragments.append(0, mFragment);
                Helpers.showChangeFontSizeScroll(getActivity(), fragments);
            }
        });

        mBtnSaveArticle = (SaveArticleBtn) header.findViewById(R.id.item_header_save_article);
        // Must follow the findViewById above, since initSaveArticle sets a listener on
        // mBtnSaveArticle and refreshes its state.
        initSaveArticle();
    }

    private void setSwipeToRefresh() {
        mSwipToRefresh.setColorSchemeColors(ContextCompat.getColor(mActivity, R.color.colorPrimary));
        mSwipToRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The analytics event is sent on every pull, including while the error panel is
                // showing.
                AnalyticsTagManager.sendPullToRefreshEvent(
                        getActivity(), "item_page", mItem.ID, (BaseWallaActivity) getActivity());
                // Reloads only when the error panel is hidden; handleAddressBar then hides the
                // address bar again.
                if (!isErrorDialogVisible()) {
                        mWebView.reload();
                        handleAddressBar();
                }
            }
        });
    }

    public void setSwipeToRefreshColor(int color) {
        if (mSwipToRefresh != null) {
            mSwipToRefresh.setColorSchemeColors(color);
        }
    }

    /**
     * Load a new item into the existing fragment
     */
    public void loadNewItemOnSameFragment(Item item) {
        // Fields are copied into the existing mItem, so anyone holding getItem() sees the new
        // item. Page and WriterID are copied too, so initArticle builds the URL from the new item.
        mItem.ID = item.ID;
        mItem.Page = item.Page;
        mItem.WriterID = item.WriterID;
        mItem.VerticalID = item.VerticalID;
        mItem.PathID = item.PathID;
        mItem.ProviderId = item.ProviderId;
        mItem.Title = item.Title;
        mItem.SubTitle = item.SubTitle;
        mItem.WebUrl = item.WebUrl;
        mItem.MediaUrl_18 = item.MediaUrl_18;
        mItem.OpenFromNotification = item.OpenFromNotification;
        mItem.IsBlog = item.IsBlog;
        mItem.IsQuote = item.IsQuote;
        mItem.IsLive =  item.IsLive;
        // Clearing the thumbnail makes the save button's completeness check fail, so saving the
        // new item first fetches it in full.
        mItem.MediaUrl_29 = null;
        if (mItem.ID == null || mItem.VerticalID == null) {
            getActivity().onBackPressed();
        }
        // If was an error loading website data and the item is null
        if (!setVerticalDetails()) {
            return;
        }
        initErrorMessage();
        showLoader(true);
        mErrorContainer.setVisibility(View.GONE);

        // true reuses the WebView that is already set up and only loads the new URL.
        initArticle(true);
        if(mBtnSaveArticle != null){
            // Updates the save button's state for the new item ID.
            mBtnSaveArticle.setSaveBtn(mItem.ID);
        }
    }

    /**
     * Retry loading the item after an error
     */
    private void getJsonObject() {
        // Clears the error panel and shows the loader before trying again with the existing
        // WebView.
        mErrorContainer.setVisibility(View.GONE);
        showLoader(true);
        initArticle(true);
        if (!NetworkUtils.isNetworkAvail(getActivity())) {
            setErrorMessage(Enums.ErrorType.NetworkError);
            return;
        }
        // A non-null fetched item reruns initArticle with false, which repeats the full WebView
        // setup; a null result leaves the screen as it is.
        Helpers.getSingleItem(mItem, new IOnSingleItemReady() {
            @Override
            public void onItemReady(Item item) {
                if (item != null) {
                    initArticle(false);
                }
            }
        });
    }

    /**
     * Initialize form when there is an error connecting the web service
     */
    private void initErrorMessage() {
        // Initialize the error message when pressing the refresh button
        TextView errorTitle = (TextView) mErrorContainer.findViewById(R.id.error_title);
        TextView errorMsg = (TextView) mErrorContainer.findViewById(R.id.error_msg);
        TextView errorRetry = (TextView) mErrorContainer.findViewById(R.id.retry);
        errorTitle.setTypeface(Fonts.getInstance(mActivity).getmAlmonBold());
        errorMsg.setTypeface(Fonts.getInstance(mActivity).getmAlmoniRegular());
        errorRetry.setTypeface(Fonts.getInstance(mActivity).getmAlmonBold());
        // The retry button is the only entry point to getJsonObject.
        errorRetry.setOnClickListener(view -> getJsonObject());
    }

    /**
     * Set message for errors
     */
    private void setErrorMessage(Enums.ErrorType errorType) {
        // Set the specific message for each error
        TextView errorMsg = (TextView) mErrorContainer.findViewById(R.id.error_msg);
        ImageView networkErrorImage = (ImageView) mErrorContainer.findViewById(R.id.img_network_error);
        ImageView generalErrorImage = (ImageView) mErrorContainer.findViewById(R.id.img_general_error);
        // Only NetworkError and GeneralError change the message and image; any other value just
        // switches the containers below.
        switch (errorType) {
            case NetworkError:
                networkErrorImage.setVisibility(View.VISIBLE);
                generalErrorImage.setVisibility(View.GONE);
                errorMsg.setText(getString(R.string.error_no_network));
                break;
            case GeneralError:
                networkErrorImage.setVisibility(View.GONE);
                generalErrorImage.setVisibility(View.VISIBLE);
                errorMsg.setText(getString(R.string.error_general));
                break;
            default:
                break;
        }
        // Hides the page and the loader and shows the panel; isErrorDialogVisible later reports
        // this state.
        mProgressContainer.setVisibility(View.GONE);
        mRoot.setVisibility(View.GONE);
        mErrorContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Set vertical details -
     * Get the vertical details according to the current item's vertical ID
     */
    private boolean setVerticalDetails() {
        // Needs both the vertical summaries map and an attached activity. mActivity is set only
        // here, so every later use of it depends on this method having returned true.
        if (!(WallaApplication.getInstance().getWallaApi().mHashMapVertialSummaries == null || getActivity() == null)) {
            mActivity = (BaseWallaActivity) getActivity();
            mVerticalSummary = WallaApplication.getInstance().getWallaApi().mHashMapVertialSummaries.get(mItem.VerticalID);
            if (mVerticalSummary == null) {
                // Fall back to the default vertical
                mVerticalSummary = WallaApplication.getInstance().getWallaApi().mHashMapVertialSummaries.get("1");
            }
            // The activity's toolbar, hidden while a fullscreen video is showing and shown again
            // afterwards.
            mHeader = (Toolbar)mActivity.findViewById(R.id.toolbar);
        } else {
            getActivity().finish();
            return false;
        }
        return true;
    }

    //fragment arguments
    public static ItemFragment newInstance(Item item) {
        // Packs the item into fragment arguments so the framework can recreate the fragment;
        // getExtraParams reads them back.
        ItemFragment f = new ItemFragment();
        Bundle b = new Bundle();
        b.putString(Consts.ITEM_ID, item.ID);
        b.putString(Consts.ITEM_PATH, item.PathID);
        b.putString(Consts.VERTICAL_ID, item.VerticalID);
        b.putString(Consts.IMAGE_72, item.MediaUrl_72);
        b.putString(Consts.IMAGE_18, item.MediaUrl_18);
        b.putString(Consts.ITEM_TITLE, item.Title);
        b.putString(Consts.ITEM_SUB_TITLE, item.SubTitle);
        b.putString(Consts.TYPE, item.Type);
        b.putString(Consts.RED_LINE, item.RedLine);
        b.putString(Consts.PROVIDER_ID, item.ProviderId);
        b.putString(Consts.WEB_URL, item.WebUrl);
        b.putString(Consts.ITEM_PAGE, item.Page);
        b.putString(Consts.WRITER_ID, item.WriterID);
        b.putBoolean(Consts.IS_BLOG, item.IsBlog);
        b.putBoolean(Consts.IS_QUOTE, item.IsQuote);
        b.putBoolean(Consts.IS_LIVE, item.IsLive);
        b.putBoolean(Consts.OPENED_FROM_NOTIFICATION, item.OpenFromNotification);

        f.setArguments(b);
        return f;
    }

    public void changeWebViewFont(int textSizeProgress) {
        // The slider value is inserted as an integer through %d. The resizing itself is done by
        // the page's own script, applied to the article-content elements.
        String jpString = String.format("javascript:Walla.TextResize.init(document.getElementsByClassName('article-content')).resize(%d)", textSizeProgress);
        mWebView.loadUrl(jpString);
    }

    public void initArticle(boolean reuseWebView) {
        // Marks content as loading again, so requestAdsWhenShow waits until onPageStarted for the
        // new page.
        mIsContentLoading = true;
        mErrorContainer.setVisibility(View.GONE);
        // Without a network or a resolved vertical, the error panel replaces the page and no URL
        // is built.
        if (!NetworkUtils.isNetworkAvail(getActivity())) {
            setErrorMessage(Enums.ErrorType.NetworkError);
            return;
        }
        if (mVerticalSummary == null) {
            setErrorMessage(Enums.ErrorType.GeneralError);
            return;
        }

        // setup content
        if (mVerticalSummary.ID.equals("12")) {
            mUrl = String.format(WallaNewsSettings.getInstance().getSettingString("yoram_vertical_url"), mItem.ID);
        } else if (mItem.WriterID != null) {
            //if different writer has different base url
            mUrl = String.format(WallaNewsSettings.getInstance().getSettingString("writer_webview_url"), mVerticalSummary.Domain, mItem.WriterID);
        } else {
            mUrl = String.format(mItem.IsQuote ? WallaNewsSettings.getInstance().getSettingString("quote_webview_url") :
                    mItem.IsBlog ? WallaNewsSettings.getInstance().getSettingString("blog_webview_url") :
                            WallaNewsSettings.getInstance().getSettingString("article_webview_url"), mVerticalSummary.Domain, mItem.ID);
            mUrl += mItem.Page;
        }

        // Remote debugging of web contents is turned on only when the app is built debuggable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled(
                    (mWallaApplication.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        }
        // Reuse the existing web view when one is already set up
        if (reuseWebView && mWebView != null) {
            // Returns before the setup below, because settings, cookies, bridges and clients are
            // already attached to this WebView.
            mWebView.loadUrl(mUrl);
            return;
        }

        // Uses the WebView from the layout this fragment inflated.
        mWebView = (WebView) mItemContainer.findViewById(R.id.item_webview);
        setUserAgent();
        if (WallaApplication.getInstance().mIsTaboolaOn) {
            // Registered only while the flag is on; onDestroyView checks the same flag to
            // unregister.
            TaboolaJs.getInstance().registerWebView(mWebView);
            TaboolaJs.getInstance().setOnClickListener(mWebView, (id, clickUrl, originalUrl, defaultWillHandle) -> {
                // Only when the library says it would handle the click itself is the original URL
                // sent through the app's URL scheme parser instead.
                if (defaultWillHandle) {
                    WallaUrlScheme.getInstance().schemeParse(originalUrl, getActivity(), false);
                }
                return false;
            });
        }

        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setAllowFileAccess(true);
        //enable local storage for javascript
        mWebView.getSettings().setDomStorageEnabled(true);
        // The cookies are set for mUrl before any load, so the first request for the page can
        // carry them.
        CookieManager.getInstance().setAcceptCookie(true);
        CookieManager.getInstance().setCookie(mUrl, "app_name=" + getString(R.string.app_name_dfp));
        CookieManager.getInstance().setCookie(mUrl, "app_version=" + GeneralUtils.getAppVersion(mWallaApplication));
        // The advertising ID cookie is added later, when a background lookup finishes, independent
        // of when the page starts loading.
        setAdIdCookie();
        // Added before the first loadUrl, because the WebView exposes injected objects only to
        // pages loaded after they are added.
        addJavascriptInterface();
        mWebView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        // Remove focus from webview so toolbar can be scrolled without disturbing the webview
        mWebView.setFocusableInTouchMode(false);
        // The first touch release gives the WebView focus and makes it focusable again. Returning
        // false leaves every event to the WebView's own handling.
        mWebView.setOnTouchListener((v, event) -> {
            if(event.getAction() == MotionEvent.ACTION_UP && !v.hasFocus()) {
                v.requestFocus();
                // Allow webview scrolling (reset)
                mWebView.setFocusableInTouchMode(true);
            }
            return false;
        });
        // Each scroll calls onScrollChanged, which allows pull-to-refresh only at the very top of
        // the page.
        mWebView.getViewTreeObserver().addOnScrollChangedListener(this);
        setDefaultWebViewClient();

        mWebChromeClient = new WebChromeClient() {

            @Override
            public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
                // if a view already exists then immediately terminate the new one
                if (mCustomView != null) {
                    callback.onCustomViewHidden();
                    return;
                }

                // Hides the toolbar and the page so that only the fullscreen view remains.
                mHeader.setVisibility(View.GONE);
                mWebView.setVisibility(View.GONE);

                // Pull-to-refresh and the item pager swipe are both turned off, so gestures on the
                // video neither refresh the page nor change the item.
                enableSwipeToRefresh(false);
                mActivity.setItemViewPagerSwipeEnabled(false);

                // Add the custom view to its container.
                mCustomViewContainer = (FrameLayout) mRoot
                        .findViewById(R.id.customViewContainer);
                mCustomView = view;
                mCustomViewContainer.setVisibility(View.VISIBLE);
                mCustomViewContainer.addView(view);
                // The callback is kept so onHideCustomView can tell the WebView when fullscreen
                // ends.
                mCustomViewCallback = callback;

                // Use the fullscreen (no status bar) view while the custom view is shown
                WindowManager.LayoutParams attributes = mActivity.getWindow().getAttributes();
                attributes.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
                attributes.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
                mActivity.getWindow().setAttributes(attributes);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    mActivity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
                } else {
                    mActivity.getWindow().getDecorView().setSystemUiVisibility(
                            View.SYSTEM_UI_FLAG_LOW_PROFILE);
                }
                // Lets the sensor rotate the screen during fullscreen; onHideCustomView forces
                // portrait again.
                mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
            }

            @Override
            public void onHideCustomView() {
                super.onHideCustomView();
                // Returns early when nothing fullscreen is showing, so a repeated hide has no
                // effect.
                if (mCustomView == null) {
                    return;
                }

                mHeader.setVisibility(View.VISIBLE);
                mWebView.setVisibility(View.VISIBLE);

                // Reverses what onShowCustomView disabled: pull-to-refresh and the item pager
                // swipe.
                mSwipToRefresh.setEnabled(true);
                mActivity.setItemViewPagerSwipeEnabled(true);

                mCustomViewContainer.setVisibility(View.GONE);

                // Hide the custom view.
                mCustomView.setVisibility(View.GONE);

                // Remove the custom view from its container.
                mCustomViewContainer.removeView(mCustomView);
                // Tells the WebView the fullscreen view is gone before the reference is cleared.
                mCustomViewCallback.onCustomViewHidden();
                mCustomView = null;

                //Show the status bar after leaving fullscreen
                mActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                mActivity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);

                //set back portrait orientation
                mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

            }

            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                // Console lines starting with TOPIC_ID are the reply to getTopicId. substring(8)
                // drops the 8-character prefix, so TOPIC_ID42 gives 42. Returning true marks the
                // message as handled; any other message returns false.
                if (consoleMessage.message().startsWith("TOPIC_ID")) {
                    String topicId = consoleMessage.message().substring(8);
                    isTopicRegistered(topicId);
                    return true;
                } else {
                    return false;
                }
            }
        };
        mWebView.setWebChromeClient(mWebChromeClient);

        // Only the first item shown by the activity loads at once and clears the flag. Later
        // fragments stay empty until loadUrl() is called on them.
        if (mActivity.isFirstItemLoaded) {
            mWebView.loadUrl(mUrl);
            mActivity.isFirstItemLoaded = false;
        }

        // Reset the item so the openFromNotification flag is off
        mItem.OpenFromNotification = false;
    }

    /**
     * The three bridge names become script objects on the page; two of them forward calls to
     * mItemScreenInterface.
     */
    private void addJavascriptInterface() {
        /*
         * Hook up the Javascript to this APP.
         * This is the interface that receives calls by javascript and vice
         * versa
         **/
        mWebView.addJavascriptInterface(new AnalyticsWebInterface(getActivity()), "AnalyticsWebInterface");
        mWebView.addJavascriptInterface(new StoriesWebInterface(mItemScreenInterface), "StoriesWebInterface");
        mWebView.addJavascriptInterface(new ItemWebInterface(mItemScreenInterface), "ItemWebInterface");
    }

    private void handleAddressBar() {
        // However the preference reads, the address bar ends up hidden; this runs on creation and
        // after each pull-to-refresh.
        EditText addressBar = (EditText) mItemContainer.findViewById(R.id.webAddressTxtVw);
        WallaSharedPreferences preferences = WallaSharedPreferences.getInstance(getActivity());
        preferences.getPrefBoolean("address_tester_v2", false);
        addressBar.setVisibility(View.GONE);
    }

    /**
     * Handles the address bar's editor action and returns true in every branch. Done loads the
     * typed URL or restores the item's web URL; any other action only hides the keyboard.
     */
    private boolean onAddressBarEditorAction(EditText addressBar, TextView v, int actionId, KeyEvent event) {
        boolean handled = false;
        if (actionId == EditorInfo.IME_ACTION_DONE) {
           String inputUrl = addressBar.getText().toString();
            // A typed URL is loaded only if it is non-empty and matches the platform's web URL
            // pattern; otherwise a toast is shown and the bar is reset to mItem.WebUrl.
            if (!inputUrl.isEmpty() && Patterns.WEB_URL.matcher(inputUrl).matches()) {
                mUrl = inputUrl;                mWebView.loadUrl(mUrl);
                hideKeyboard();
                handled = true;
            } else {
                Toast.makeText(mWallaApplication, "Invalid URL", Toast.LENGTH_SHORT).show();
                mUrl = mItem.WebUrl;
                addressBar.setText(mUrl);
                hideKeyboard();
                handled = true;
            }
        } else {
            hideKeyboard();
            handled = true;
        }
        return handled;
    }

    private void hideKeyboard() {
        try {
            // The activity is cast to AppCompatActivity; a failed cast or helper error is caught
            // and logged.
            UiUtils.hideSoftKeyboard((AppCompatActivity) getActivity());
        } catch(Exception e) {
            Log.i("AppLog", "hideKeyboard");
            e.printStackTrace();
        }
    }

    private void setUserAgent() {
        if (mWebView != null) {
            String bs = mWebView.getSettings().getUserAgentString();
            // The app name, version and platform are appended to the WebView's default user agent,
            // so requests identify as coming from the app.
            String appVersion = String.format(" WebViewApp WallaNews/%s Android", GeneralUtils.getAppVersion(mWebView.getContext()));
            mWebView.getSettings().setUserAgentString(bs + appVersion);
        }
    }

    /**
     * Set the advertising id cookie for the article url
     */
    private void setAdIdCookie() {
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                try {
                    // The ID is looked up on a background thread because the advertising ID client
                    // blocks while it fetches.
                    return AdvertisingIdClient.getAdvertisingIdInfo(getActivity()).getId();
                } catch (NullPointerException | IOException | GooglePlayServicesNotAvailableException | GooglePlayServicesRepairableException e) {
                    Log.i("AppLog", "setAdIdCookie");
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPostExecute(String result) {
                // result is null when the lookup failed, and then no cookie is set. The cookie is
                // keyed to mUrl as it is when the lookup finishes.
                if (result != null) {
                    // Pass the advertising id to the web page
                    CookieManager.getInstance().setCookie(mUrl, "advertiser_id=" + result);
                }
            }

        }.execute();
    }

    private void isTopicRegistered(String topicId) {
        NotificationManager notramManager = NotificationManager.getInstance();
        List<String> topicIds = notramManager.getRegisteredTopicIds();
        // The register prompt appears only when the list exists and lacks this topic; a null list
        // shows nothing.
        if (topicIds != null && !topicIds.contains(topicId)) {
            showRegisterToTopic();
        }
    }

    public void loadUrl() {
        // Loads mUrl only if the WebView has not loaded anything yet, which starts the deferred
        // first load for fragments skipped in initArticle. It always resumes the WebView.
        if (mWebView.getUrl() == null){
            mWebView.loadUrl(mUrl);
        }
        mWebView.onResume();
    }

    private void setDefaultWebViewClient() {
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url){
                // Both overloads of shouldOverrideUrlLoading send the URL string through
                // processUrlLoading.
                return processUrlLoading(url);
            }

            @TargetApi(Build.VERSION_CODES.N)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return processUrlLoading(request.getUrl().toString());
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // A page that finishes after the fragment has detached is ignored.
                if (getActivity() != null) {
                    // Hides the loader and applies the text size; if the host is not an
                    // ItemScreen, the cast throws and is logged here after the loader has already
                    // been removed.
                    try {
                        super.onPageFinished(view, url);
                        onRemoveLoaderCalled();
                        ((ItemScreen) getActivity()).setCurrentTextSize();
                    } catch (Exception e) {
                        Log.i("AppLog", "onPageFinished");
                    }
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Every page start, including reloads, restarts the load timer and schedules an ad
                // request.
                startLoadingTime();
                requestAdsWhenContentReady();
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }
        });
    }

    /**
     * A true return tells the WebView not to load the URL. Every non-null URL returns true, so the
     * WebView never follows links on its own. Only the branch that matches mUrl loads the page
     * again, through loadUrl.
     */
    private boolean processUrlLoading(String url) {
        Logger.l("shouldOverrideUrlLoading: " + url);

        // While offline, every navigation is blocked without any message.
        if (!GeneralUtils.isNetworkAvail(mActivity)) {
            Logger.l("network not avail");
            return true;
        }

        try {
            // A request whose decoded form equals mUrl is loaded directly into this WebView.
            if (URLDecoder.decode(url, "UTF-8").equals(mUrl)) {
                mWebView.loadUrl(mUrl);
                return true;
            }
        } catch (UnsupportedEncodingException e){
            Log.i("AppLog", "processUrlLoading 1");
        }

        if (url == null) {
            return false;
        }
        // Lets the page remove the loader itself, the same way onPageFinished does.
        if (url.equals("wallawebview://removeWebviewLoader")) {
            onRemoveLoaderCalled();
            return true;
        }
        // The page asks to subscribe to a notification topic; registerForTopic parses it from the
        // URL.
        if (url.contains("walla://settings?topicId=")) {
            registerForTopic(url);
            return true;
        }
        //video player
        if (url.startsWith("walla://playvideo")) {
            ((BaseWallaActivity) ((BaseWallaActivity) getActivity())).mIsPlayVideoPressed = true;
            // Query parameters of the video URL are passed on to the app-level video player.
            HashMap<String, String> params = GeneralUtils.paramsUrlSpliter(url);
            mWallaApplication.playVideoScheme(mActivity, params, mVerticalSummary.NewMedia, mItem.ProviderId, mItem.WebUrl);
            // Pauses the WebView so page media stops while the native player is showing.
            mWebView.onPause();
            return true;
        }

        // Open item links through the url scheme instead of the browser
        if (url.contains("news-site.example/item")) {
            try {
                URI uri = new URI(url);
                String domain = uri.getHost();
                String verticalID = mWallaApplication.getWallaApi().getVerticalIDForDomainName(domain);
                // A domain with no known vertical falls through, and such a URL then opens in an
                // external app through the http branch below.
                if (verticalID != null) {
                    String path = uri.getPath();

                    // "item/" is 5 characters, so the ID is everything after it: a path of
                    // /item/123 gives 123.
                    String itemId = path.substring(path.indexOf("item/") + 5);
                    String urlSchemeArticleParseUrl = String.format("walla://article?itemId=%s&verticalId=%s", itemId, verticalID);
                    WallaUrlScheme.getInstance().schemeParse(urlSchemeArticleParseUrl, getActivity(), false);
                    return true;
                }

            } catch (URISyntaxException e) {
                // A malformed URI is consumed and not opened.
                Log.i("AppLog", "processUrlLoading 2");
                return true;
            }
        }

        if (url.startsWith("walla://")) {
            WallaUrlScheme.getInstance().schemeParse(url, mActivity, false);
            return true;
        }
        // http(s) and whatsapp links are handed to whichever app handles ACTION_VIEW. A missing
        // handler throws ActivityNotFoundException, which is a RuntimeException and is caught
        // here.
        if (url.startsWith("http") || url.startsWith("whatsapp")) {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } catch (RuntimeException e) {
                Log.i("AppLog", "processUrlLoading 3");
            }
            return true;
        }
        // Any other scheme is swallowed with no action.
        return true;
    }

    /**
     * Subscribe to the topic given at the end of the url
     */
    private void registerForTopic(String url) {
        if (url == null || url.trim().isEmpty()) {
            return;
        }
        // Everything after "topicId=" is used as the topic ID. "topicId=7" gives "7", and
        // "topicId=12" gives "12".
        String topicId = url.substring(url.indexOf("topicId=") + "topicId=".length());

        // Whether the subscribe call succeeds or fails, showRegSuccess reports the outcome back to
        // the page's script.
        NotificationManager.getInstance().subscribeToTopic(Helpers.getAppId(), topicId,
                () -> showRegSuccess(true), () -> showRegSuccess(false));

    }

    /**
     * Share the item once if a share was requested
     */
    private void shareItem() {
        WallaSharedPreferences sharedPref = WallaSharedPreferences.getInstance(getActivity());
        // A one-shot flag: it is cleared before sharing, so each request shares once, on the next
        // page finish.
        if (sharedPref.getPrefBoolean("share_item", false)) {
            sharedPref.setPrefBoolean("share_item", false);
            Helpers.shareItem(mActivity, mItem, ShareHelper.ShareItemType.generalNews);
        }
    }

    public void scrollTop() {
        try {
            if (mWebView != null) {
                // Scrolls the page to its top-left corner when a WebView exists.
                mWebView.scrollTo(0, 0);
            }
        } catch (Exception e) {
            Log.i("AppLog", "scrollTop");
        }
    }

    public boolean pauseYoutube() {
        // Returns true when it closed a visible fullscreen view and false when none was showing.
        if (mCustomViewContainer != null && mCustomViewContainer.getVisibility() == View.VISIBLE) {
            mWebChromeClient.onHideCustomView();
            return true;
        }
        return false;
    }

    private void requestAdsWhenContentReady() {
        // Called from onPageStarted, so ads become requestable as soon as a page begins loading.
        mIsContentLoading = false;
        requestAds();
    }

    public void requestAdsWhenShow() {
        // Ignored while content is loading; once a page has started, each call schedules another
        // ad request.
        if (!mIsContentLoading) {
            requestAds();
        }
    }

    private void requestAds() {
        // Cancels any pending request first, so quick successive calls lead to a single callback.
        removeHandler();
        mHoldeRunanable = new Runnable() {
            @Override
            public void run() {
                // The listener can be cleared by hideAdViews or onDestroyView before the delay
                // runs out; the request is then dropped.
                if (mOnShowAds != null) {
                    mOnShowAds.onShowAds("check for id");
                }
            }
        };
        if (mHoldeRequest == null) {
            mHoldeRequest = new Handler();
        }
        // The callback fires 100 ms after the last call.
        mHoldeRequest.postDelayed(mHoldeRunanable, 100);
    }


    /**
     * Hide the ad containers and destroy the web views inside them
     *
     * @param removeCallback also remove the show ads callback
     */
    public void hideAdViews(boolean removeCallback) {
        // Hides the banner and floating ad containers and destroys any WebView inside them.
        setViewGone(getView().findViewById(R.id.banner_ad_container));
        setViewGone(getView().findViewById(R.id.bottom_floating_container));
        if (removeCallback) {
            removeShowAdsCallBack();
        }
    }

    private void setViewGone(View view) {
        if (view != null) {
            view.setVisibility(View.GONE);
            try {
                // The container's first child is taken to be a WebView. An empty container
                // returns, and a child of another type throws a ClassCastException that is caught
                // and logged.
                WebView wv = (WebView) ((ViewGroup) view).getChildAt(0);
                if (wv == null) {
                    return;
                }
                ((ViewGroup) (view)).removeView(wv);
                if (wv.getChildCount() > 0) {
                    wv.removeAllViews();
                    wv.destroy();
                }
                wv.destroy();

            } catch (Exception e) {
                Log.i("AppLog", "setViewGone " + e.getMessage());
            }
        }
    }

    //ads
    public void setShowAdsCallBack(IAdShowListener li) {
        mOnShowAds = li;
    }

    private void removeShowAdsCallBack() {
        this.mOnShowAds = null;
    }

    private void removeHandler() {

        // Removes only the most recently posted runnable; earlier ones were already cancelled when
        // it replaced them.
        if (mHoldeRequest != null && mHoldeRunanable != null) {
            mHoldeRequest.removeCallbacks(mHoldeRunanable);
        }
    }

    /**
     * Check if the error dialog is shown
     */
    public boolean isErrorDialogVisible() {
        return (mErrorContainer.getVisibility() == View.VISIBLE);
    }

    /**
     * Get the current item
     */
    public Item getItem() {
        return mItem;
    }

    /**
     * Need to set the bottom_floating_container background color to be like the one of the backaround theme
     */
    private void trySetFloatingForMagazineItem(final AdLayout adLayout) {
        // Runs only in magazine mode and while this fragment still has a view.
        if (mFragment != null && mFragment.getView() != null) {
            final FrameLayout adFloatingContainer = (FrameLayout) mFragment.getView().findViewById(R.id.bottom_floating_container);
            mActivity.setViewBackgroundColorAccordingToTheme(adFloatingContainer);

            adLayout.registerForAdsInline(new WallaAdListener() {
                @Override
                public void onAdLoaded(PublisherAdView adView) {
                    // The ad is added to the magazine screen's banner only if the fragment is
                    // still attached when it loads.
                    MagazineFragmentScreen activity = (MagazineFragmentScreen) getActivity();
                    if (activity != null) {
                        super.onAdLoaded(adView);
                        activity.addBannerAd(adView);
                    }
                }
            }, "floating_mobile_app", adFloatingContainer, mActivity);
        }
    }

    protected void startLoadingTime() {
        mPerformance.startTrace("item_loading");
        // Stores the start time in milliseconds; endLoadingTime turns it into a duration.
        mLoadingTime = System.currentTimeMillis();
    }

    protected void endLoadingTime() {
        mPerformance.endTrace("item_loading");
        // Elapsed time replaces the start time: a start at 5000 and an end at 7300 give 2300.
        mLoadingTime = System.currentTimeMillis() - mLoadingTime;

        // Sends the ms value of the time to load item to Google analytics
        VerticalSummary vertical = WallaApplication.getInstance().getWallaApi().getVerticalSummary(mItem.VerticalID);

        // The trace is already closed at this point; only the analytics timing is skipped when the
        // vertical or its NewMedia is missing.
        if (vertical == null || vertical.NewMedia == null) {
            return;
        }

        String itemLabel = String.format(Consts.ANALYTICS_ITEM, vertical.NewMedia, mItem.PathID, mItem.ID);
        // Durations are capped at 10000 ms, so 12500 is reported as 10000 and 2300 stays 2300.
        mLoadingTime = mLoadingTime < 10000L ? mLoadingTime : 10000L;
        WallaApplication.getInstance().sendGoogleAnalyticsTimingEvent("Loading",
                "item", String.format("Loading_ms_%s", itemLabel), mLoadingTime);
    }


    private void initSaveArticle() {
        mBtnSaveArticle.setOnClickListener(view -> {
            AnalyticsTagManager.sendClickEvent(ItemFragment.this.mActivity, "item_navigation_bar", "star", ItemFragment.this.mActivity);
            // Saves straight from mItem only when title, subtitle, red line and thumbnail are all
            // set. Otherwise the full item is fetched first, and a null result saves nothing.
            if (ItemFragment.this.mItem.Title != null && ItemFragment.this.mItem.SubTitle != null && ItemFragment.this.mItem.RedLine != null && ItemFragment.this.mItem.MediaUrl_29 != null) {
                ItemFragment.this.mBtnSaveArticle.saveArticle(ItemFragment.this.mItem, ItemFragment.this);
            } else {
                Helpers.getSingleItem(mItem, item -> {
                    if (item != null) {
                        ItemFragment.this.mBtnSaveArticle.saveArticle(item, ItemFragment.this);
                    }
                });
            }
        });
        // Sets the button's initial state for the current item ID.
        mBtnSaveArticle.setSaveBtn(mItem.ID);
    }

    @Override
    public void onArticleSaved(com.lorlemex.objects.Item item, boolean isSet) {
        // The event label depends only on the vertical's NewMedia and the item ID, falling back to
        // the summary keyed "1" like setVerticalDetails.
        VerticalSummary summary = WallaApplication.getInstance().getWallaApi().mHashMapVertialSummaries.get(item.VerticalID);
        if (summary == null) {
            // Fall back to the default vertical
            summary = WallaApplication.getInstance().getWallaApi().mHashMapVertialSummaries.get("1");
        }
        String newMedia = summary.NewMedia;
        String saveArticle = String.format(Consts.ANALYTICS_UI_SAVE_ARTICLE, newMedia, item.ID);
        WallaApplication.getInstance().sendGoogleAnalyticsEvent(Consts.ANALYTICS_UI_ACTION, Consts.ANALYTICS_UI_ACTION_CLICK, saveArticle, 0L);
    }

    /**
     * Reached both from onPageFinished and from the page's loader-removal URL. It hides the
     * loader, reports timing, stops the refresh spinner, shares if requested, and asks the page
     * for its topic.
     */
    public void onRemoveLoaderCalled() {
        showLoader(false);
        endLoadingTime();
        if (mSwipToRefresh != null) {
            mSwipToRefresh.setRefreshing(false);
        }
        shareItem();
        // Starts the topic chain: the page logs TOPIC_ID plus its topic, onConsoleMessage catches
        // it, and isTopicRegistered may show the register prompt.
        getTopicId();
    }

    private void showLoader(boolean isShow) {
        // The loader shows only when the application-wide mShowLoader flag is on.
        if (isShow && WallaApplication.getInstance().mShowLoader) {
            mProgressContainer.setVisibility(View.VISIBLE);
        } else if (mProgressContainer.isShown()) {
            mProgressContainer.setVisibility(View.GONE);
            mRoot.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onScrollChanged() {
        if(mWebView == null) {
            return;
        }
        // Pull-to-refresh is enabled only at scroll position 0, so pulling down inside a scrolled
        // page scrolls it and does not refresh.
        mSwipToRefresh.setEnabled( mWebView.getScrollY() == 0);
    }

    public void getTopicId() {
        // The result comes back through the console, prefixed with TOPIC_ID, and onConsoleMessage
        // picks it up.
        mWebView.loadUrl("javascript:console.log(\"TOPIC_ID\"+Walla.pushRegistration.topicId());");
    }

    public void showRegisterToTopic() {
        // Asks the page's script to show its notification registration prompt.
        mWebView.loadUrl("javascript:console.log(Walla.pushRegistration.show());");
    }

    public void showRegSuccess(boolean isRegister) {
        // %b writes true or false into the page's registration callback.
        mWebView.loadUrl(String.format("javascript:Walla.pushRegistration.pushRegCallback(%b)", isRegister));
    }

    public void enableSwipeToRefresh(boolean mode) {
        if (mSwipToRefresh != null) {
            mSwipToRefresh.setEnabled(mode);
        }
    }

    public void closeLargeImage() {
        if (mWebView != null) {
            // Asks the page's script to close an open large image; does nothing when there is no
            // WebView.
            mWebView.loadUrl("javascript:Walla.LargeImage.prototype.closeLargeImge()");
        }
    }

    public void closeFullScreenStory() {
        if (mWebView != null) {
            // Asks the page's script to close open story units; does nothing when there is no
            // WebView.
            mWebView.loadUrl("javascript:window.APESTER.closeUnits()");
        }
    }
}
