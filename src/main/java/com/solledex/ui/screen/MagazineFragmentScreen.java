/*
 * Shows the magazine vertical "134" as a front flip-page fragment with a detail card behind it
 * that can be flipped into view. onCreate reads the cached vertical summaries and the intent
 * extras, then either fetches the vertical as JSON through Volley (getJsonObject) or goes straight
 * to displayContent. A successful fetch caches the parsed vertical and calls displayContent, which
 * builds both fragments, starts listening to back stack changes and sets up ads. flipCard and
 * onBackPressed move between the two cards, with mShowingBack and canPressBack deciding what a
 * back press does. Fetch failures fill a shared error container, and its retry button runs the
 * fetch again.
 */
package com.solledex.ui.screen;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.lorlemex.helpers.Fonts;
import com.lorlemex.logger.LogLevel;
import com.lorlemex.logger.Logger;
import com.solledex.R;
import com.solledex.WallaApplication;
import com.solledex.ads.AdLayout;
import com.solledex.analytics.AnalyticsBuilder;
import com.solledex.network.api.WallaAPI;
import com.solledex.network.api.parsers.VerticalParser;
import com.solledex.objects.verticals.Vertical;
import com.solledex.ui.base.BaseWallaActivity;
import com.solledex.ui.fragments.ItemFragment;
import com.solledex.ui.fragments.MagazineFrontFragment;
import com.solledex.ui.listeners.InterstitialClosedInterface;
import com.solledex.utils.Consts;
import com.solledex.utils.Helpers;

import il.co.solledex.wcl.utils.NetworkUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import org.json.JSONObject;

public class MagazineFragmentScreen extends BaseWallaActivity implements FragmentManager.OnBackStackChangedListener, InterstitialClosedInterface {
    /**
     * Static, so each newly created instance overwrites it; displayContent reads it to skip
     * committing fragments once the activity is gone or finishing, and the weak reference does not
     * keep a destroyed activity in memory.
     */
    private static WeakReference<BaseWallaActivity> wrActivity;
    /**
     * Used by flipCard to delay menu invalidation until the flip animation has run.
     */
    public Handler mHandler;
    public ItemFragment mMagazineBack;
    public MagazineFrontFragment mMagazineFront;
    public Vertical mVertical;
    protected LinearLayout mErrorContainer;
    protected RelativeLayout mRoot;
    protected LinearLayout mProgressContainer;
    private Bundle mSavedInstanceState;
    /**
     * True while the detail card is on screen; onBackPressed finishes the activity when this is
     * false and flips back to the front when it is true.
     */
    private boolean mShowingBack = false;
    private String mItemID;
    private String mParentVerticalID;
    /**
     * The intent extra replaces this default in onCreate and may be null, in which case
     * getJsonObject adds no itemId parameter.
     */
    private String mMagItemID = " ";
    /**
     * Filled in onCreate from the summary's color string and used as the status bar color while
     * the detail card shows.
     */
    private int mMagazinColor;
    protected boolean mIsContentReady = false;
    protected boolean mIsContentLoading = true;

    /**
     * Creating the Views and making all needed wiring
     */

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wrActivity = new WeakReference<BaseWallaActivity>(MagazineFragmentScreen.this);
        mHandler = new Handler();
        mSavedInstanceState=savedInstanceState;
        setContentView(R.layout.magazine_activity_flip);
        mRoot = (RelativeLayout) findViewById(R.id.root_frame);
        mErrorContainer = (LinearLayout) findViewById(R.id.error_container);
        mProgressContainer = (LinearLayout) findViewById(R.id.progress_container);
        // The progress view stays visible and the root stays hidden until displayContent or an
        // error path changes them.
        mProgressContainer.setVisibility(View.VISIBLE);
        initErrorMessage();
        hideView(mRoot);

        // Without the summaries map the "134" summary cannot be read, so setup stops after the
        // general error is shown.
        if (WallaAPI.getInstance(this).mHashMapVertialSummaries==null) {

            setErrorGeneral();
            hideView(mProgressContainer);
            mErrorContainer.setVisibility(View.VISIBLE);
            return;
        }

        // May be null if the map has no "134" entry; the analytics call below checks for this.
        mCurrVerticalSummary = WallaAPI.getInstance(this).mHashMapVertialSummaries.get("134");

        Intent loInt = getIntent();
        mItemID = loInt.getStringExtra(Consts.ITEM_ID);
        mMagItemID = loInt.getStringExtra(Consts.MAG_ITEM_ID);
        mParentVerticalID = loInt.getStringExtra(Consts.VERTICAL_ID);
        // When there are no items yet, the data is fetched and displayContent runs later from the
        // response callback instead.
        if (mVertical == null || mVertical.mFlatItems.size() == 0){
            getJsonObject();
        }else {
            displayContent();
        }

        if (mCurrVerticalSummary != null) {
            String loAnalyticsName = setAnalyticsName(mCurrVerticalSummary.NewMedia);
            WallaApplication.getInstance().sendGoogleAnalyticsPageView(loAnalyticsName);
        }

        // Color.parseColor throws on a malformed string, and a missing summary throws a
        // NullPointerException; both fall back to the value below.
        try {
            mMagazinColor = Color.parseColor(WallaApplication.getInstance().getWallaApi().mHashMapVertialSummaries.get("134").Color);
        } catch (Exception e) {
            mMagazinColor = android.R.color.holo_orange_dark;
        }

    }

    protected void hideView(View pView){
        if (pView != null){
            pView.setVisibility(View.GONE);
        }
    }

    /**
     * Display the actual magazine fragments
     */
    private void displayContent() {
        // Marks content as ready before the views switch, so this flag is set on every path that
        // shows the magazine.
        mIsContentReady = true;
        hideView(mProgressContainer);
        mRoot.setVisibility(View.VISIBLE);
        // The first item gives an initial back card, which the same transaction hides so the front
        // shows first.
        mMagazineBack = ItemFragment.newInstance(mVertical.mFlatItems.get(0));
        mMagazineFront = MagazineFrontFragment.newInstance(mItemID, mParentVerticalID);
        Activity activity = wrActivity.get();
        // Fragments restored by the FragmentManager after recreation are replaced by the new ones,
        // so they are not duplicated. State loss is allowed because this can
        // run from a network callback after state was saved.
        if (activity != null && !activity.isFinishing()) {
            getFragmentManager()
                    .beginTransaction()
                    .replace(R.id.container, mMagazineBack)
                    .hide(mMagazineBack)
                    .add(R.id.container, mMagazineFront)
                    .commitAllowingStateLoss();
        } else {
            // Otherwise, which card is showing is taken from the back stack count.
            mShowingBack = (getFragmentManager().getBackStackEntryCount() > 0);
        }
        // Back stack changes then recompute mShowingBack from the entry count in
        // onBackStackChanged.
        getFragmentManager().addOnBackStackChangedListener(this);
        registerAndShowAds();
    }

    private void initErrorMessage() {
        TextView titleText = (TextView) mErrorContainer.findViewById(R.id.error_title);
        TextView errorText = (TextView) mErrorContainer.findViewById(R.id.error_msg);
        TextView retry = (TextView) mErrorContainer.findViewById(R.id.retry);
        titleText.setTypeface(Fonts.getInstance(this).getmAlmonBold());
        errorText.setTypeface(Fonts.getInstance(this).getmAlmoniRegular());
        retry.setTypeface(Fonts.getInstance(this).getmAlmonBold());
        // Retry runs the whole fetch again, including the interstitial attempt and the network
        // check.
        retry.setOnClickListener(view -> getJsonObject());
    }

    protected void setErrorNetwork() {
        TextView errorText = (TextView) mErrorContainer.findViewById(R.id.error_msg);
        ImageView errorNetworkImage = (ImageView) mErrorContainer.findViewById(R.id.img_network_error);
        ImageView errorGeneralImage = (ImageView) mErrorContainer.findViewById(R.id.img_general_error);
        errorNetworkImage.setVisibility(View.VISIBLE);
        errorGeneralImage.setVisibility(View.GONE);
        String network = getString(R.string.error_no_network);
        errorText.setText(network);
    }

    protected void setErrorGeneral() {
        // Any exception while looking up or updating the error views is swallowed, so showing an
        // error never crashes the screen itself.
        try {
            TextView errorText = (TextView) mErrorContainer.findViewById(R.id.error_msg);
            ImageView errorNetworkImage = (ImageView) mErrorContainer.findViewById(R.id.img_network_error);
            ImageView errorGeneralImage = (ImageView) mErrorContainer.findViewById(R.id.img_general_error);
            errorNetworkImage.setVisibility(View.GONE);
            errorGeneralImage.setVisibility(View.VISIBLE);
            String general = getString(R.string.error_general);
            errorText.setText(general);
        } catch (Exception ignored) {
        }
    }

    private void getJsonObject() {
        // An interstitial is tried on every fetch, retries included, before the network check.
        tryShowInterstitial(this);

        mIsContentLoading = true;
        hideView(mErrorContainer);
        // With no connection nothing is queued: only the network error is shown, and progress and
        // content are hidden.
        if (!NetworkUtils.isNetworkAvail(this)) {
            setErrorNetwork();
            hideView(mRoot);
            hideView(mProgressContainer);
            mErrorContainer.setVisibility(View.VISIBLE);
            return;
        }

        // The helper returns a template with one %s placeholder that is filled with "134"; for
        // mMagItemID "42" the string "&itemId=42" is then appended to it.
        String url = Helpers.getVerticalApiUrl(this);
        String singleItem = "";
        if (mMagItemID != null) {
            singleItem = String.format("&itemId=%s", mMagItemID);
        }
        final String url1 = String.format(url, "134") + singleItem;

        JsonObjectRequest JsonObjReq = new JsonObjectRequest(Request.Method.GET, url1, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                VerticalParser parser = new VerticalParser(response);
                mVertical = parser.getResult();
                // The vertical is cached under its ID before the emptiness check, so a vertical
                // with no items is cached as well.
                WallaApplication.getInstance().mVerticalCacheList.put(mVertical.ID, mVertical);
                // displayContent reads item 0 of the flat items, so an empty list must end here
                // with the general error.
                if (mVertical.mFlatItems.isEmpty()) {
                    setErrorGeneral();
                    hideView(mRoot);
                    hideView(mProgressContainer);
                    mErrorContainer.setVisibility(View.VISIBLE);
                    return;
                }
                displayContent();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // error message
                StringBuilder loErrorMessage = new StringBuilder();
                loErrorMessage.append("error getting response from url : " + url1 + "\n");
                // Message, cause and status code are added only when present; a response with no
                // networkResponse logs just the URL and the parts that exist.
                if(error != null){
                    if(error.getMessage() != null)
                        loErrorMessage.append("message: " + error.getMessage() + "\n");
                    if(error.getCause() != null)
                        loErrorMessage.append("cause: " + error.getCause() + "\n");
                    if(error.networkResponse != null)
                        loErrorMessage.append("status code: " + error.networkResponse.statusCode);
                }
                HashMap<String, String> replacement = new HashMap<>();
                replacement.put("errorMessage", loErrorMessage.toString());
                Logger.updateVisualLog(LogLevel.Error, "walla", loErrorMessage.toString());

                // Any Volley error shows the general error, not the network one, since the network
                // check already passed before the request.
                setErrorGeneral();
                hideView(mRoot);
                hideView(mProgressContainer);
                mErrorContainer.setVisibility(View.VISIBLE);
            }
        });
        WallaApplication.getInstance().addToRequestQueue(JsonObjReq);
    }

    /**
     * Cleared for 500 ms after a re-flip so that a back press during the card animation is
     * ignored.
     */
    boolean canPressBack = true;
    /**
     * The first flip builds the back card from the front's current page. Later flips replace the
     * existing one with a card for the current page. These transactions are not put on the back stack, so mShowingBack is set
     * here by hand.
     */
    public void flipCard() {
        mShowingBack = true;
        if (mMagazineBack == null) {
            // On the first flip the card is built from the item on the front's current page, then
            // added while the front is hidden.
            mMagazineBack = ItemFragment.newInstance(mMagazineFront.mAdapter.mItems.get(mMagazineFront.mFlipView.getCurrentPage()));
            getFragmentManager()
                    .beginTransaction()
                    .setCustomAnimations(R.anim.card_flip_right_in, R.anim.card_flip_right_out, R.anim.card_flip_left_in, R.anim.card_flip_left_out)
                    .add(R.id.container, mMagazineBack)
                    .hide(mMagazineFront)
                    .commit();
        } else {
            // The old card is kept so it can be removed in the same transaction that adds its
            // replacement for the current page.
            ItemFragment loOldBack = mMagazineBack;
            mMagazineBack = ItemFragment.newInstance(mMagazineFront.mAdapter.mItems.get(mMagazineFront.mFlipView.getCurrentPage()));
            getFragmentManager()
                    .beginTransaction()
                    .setCustomAnimations(R.anim.card_flip_right_in, R.anim.card_flip_right_out, R.anim.card_flip_left_in, R.anim.card_flip_left_out)
                    .remove(loOldBack)
                    .add(R.id.container, mMagazineBack)
                    .hide(mMagazineFront)
                    .commit();

            setStatusBarColor(mMagazinColor);
            // Only re-flips start this lockout; the first flip leaves canPressBack as it is.
            canPressBack = false;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    canPressBack = true;
                }
            }, 500);
        }
        // Runs on both branches, about when the 500 ms lockout ends, so the menu updates after the
        // flip.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                invalidateOptionsMenu();
            }
        }, 500);
    }

    @Override
    public void supportInvalidateOptionsMenu() {
        // Only calls the parent; it adds no behaviour.
        super.supportInvalidateOptionsMenu();
    }

    @Override
    public void onBackStackChanged() {
        // When the back stack changes, invalidate the options menu (action bar)
        mShowingBack = getFragmentManager().getBackStackEntryCount() > 0;
        invalidateOptionsMenu();
    }

    @Override
    public void onBackPressed() {
        // With the front showing, back leaves the screen instead of flipping.
        if (!mShowingBack) {
            finish();
            return;
        }

        // A back press during the lockout after a re-flip is ignored and leaves mShowingBack
        // unchanged.
        if (!canPressBack)
            return;

        // Set by hand because the show/hide transaction below is not put on the back stack.
        mShowingBack = false;
        invalidateOptionsMenu();

        setViewGone();
        // else go back
        getFragmentManager()
                .beginTransaction()
                .setCustomAnimations(R.anim.card_flip_right_in, R.anim.card_flip_right_out, R.anim.card_flip_left_in, R.anim.card_flip_left_out)
                .show(mMagazineFront)
                .hide(mMagazineBack)
                .commit();
        // Resets the status bar that flipCard colored, so the front shows without the magazine
        // color.
        setStatusBarColor(android.R.color.transparent);
    }

    /**
     * Register and Show Mint Fusion Ads here
     */
    private void registerAndShowAds() {

        // Ads are set up only when the fusion flag is on; the media zone comes from the "134"
        // summary read in onCreate.
        if (WallaApplication.getInstance().mIsFusionOn) {

            setUserCurrentLocation();
            mCurrentMediaZone = mCurrVerticalSummary.MediaZone;

            mAdLayout = new AdLayout(mCurrentMediaZone, WallaApplication.getInstance(), true, true,
                    WallaApplication.getInstance().mAdsExtraParams, getGeoGroupsIds());

            // Queues the next interstitial, the one that tryShowInterstitial can later show before
            // a fetch.
            loadNextInterstitial();
        }

    }

    @Override
    public void onInterstitialClosed(AdLayout adLayout) {
        // The front fragment exists only after displayContent, so a closed interstitial before
        // content loads does nothing here.
        if (mMagazineFront != null)
            mMagazineFront.peakNextOnce();
    }

    @Override
    public AnalyticsBuilder getAnalyticsDefaultValues() {
        // Analytics defaults mark this as a category screen named after the summary's NewMedia
        // value, read from the summary loaded in onCreate.
        return mAnalyticsBuilder.setScreenType("category_screen")
                .setVerticalSummary(mCurrVerticalSummary).setScreenName(mCurrVerticalSummary.NewMedia);
    }

}
