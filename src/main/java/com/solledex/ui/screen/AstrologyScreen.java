/*
 * Horoscope screen: it loads the list of zodiac signs, shows them on a cyclic wheel, and when a
 * sign is picked it animates into a detail view with today's and tomorrow's texts. Both network
 * results arrive in onDone and are kept on the shared WallaAstrologyAPI instance, which holds the
 * list, the id-keyed map, the current sign and two completion flags. The detail text is filled
 * only once both flags are set. The chosen sign id is stored in preferences under
 * "astrologyZodiacId" so it is reopened on the next visit. The arrow on the top container animates
 * back to the wheel and clears that stored choice.
 */
package com.solledex.ui.screen;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.lorlemex.helpers.Fonts;
import com.lorlemex.helpers.GeneralUtils;
import com.lorlemex.shared.WallaSharedPreferences;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.solledex.R;
import com.solledex.WallaApplication;
import com.solledex.ads.AdLayout;
import com.solledex.ads.listeners.WallaAdListener;
import com.solledex.analytics.AnalyticsBuilder;
import com.solledex.network.api.WallaAstrologyAPI;
import com.solledex.ui.base.BaseWallaActivity;
import com.solledex.ui.base.adapters.AstrologyWheelAdapter;
import com.solledex.ui.base.parallax.ParallaxScrollView;
import com.solledex.ui.base.wheels.WheelView;
import com.solledex.ui.dialogs.DialogBuilder;
import com.solledex.ui.dialogs.DialogFactory;
import com.solledex.ui.listeners.IGeneralListener;
import com.solledex.utils.Enums;

import il.co.solledex.wcl.utils.NetworkUtils;

public class AstrologyScreen extends BaseWallaActivity implements
        IGeneralListener {

    /**
     * members - normal
     */
    private Context mContext;
    private TextView mZodiacNameTitle;
    private TextView mAstrologyForToday;
    private TextView mAstrologyForTomorrow;
    private LinearLayout mRootContainerElement;
    private LinearLayout mTopContainer;
    private ImageView mZodiacImage;
    /**
     * Shown only when the forward animation ends, and hidden as soon as the back animation starts,
     * so it cannot be tapped mid-transition.
     */
    private ImageView mArrowZodiacName;
    /**
     * indicate if user have clicked on any zodiac element from wheel
     */
    private boolean mIsChoose = false;
    /**
     * hold the user last search
     */
    private int mUserLastSeachZodiacID;
    /**
     * members - objects
     */
    private WallaApplication mWallaApplication;
    /**
     * Shared API holder read throughout; onDone reads its mIsAstrologyListDone and
     * mIsAstrologyZodiacDone flags to decide when the detail texts can be shown.
     */
    private WallaAstrologyAPI mWallaAstrologyAPI;
    private WallaSharedPreferences mWallaSharedPrefrences;
    /**
     * members - sub views
     */
    private RelativeLayout mZodiacWheelListContainer;
    /**
     * Assigned in initUI, which runs after initData, and faded in or out by animateZodiacViews.
     */
    private ParallaxScrollView mZodiacScrollView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setWallaProgress();

        setContentView(R.layout.astrology);

        initMenu();
        mContext = this;
        mWallaApplication = WallaApplication.getInstance();
        mWallaSharedPrefrences = mWallaApplication.getSharedPrefs();
        mWallaAstrologyAPI = WallaAstrologyAPI.getInstance(this);

        // The instance comes from getInstance and may keep its completion flags from an earlier
        // visit, so they are cleared here; otherwise the first onDone could fill the detail view
        // from old data.
        if (mWallaAstrologyAPI != null) {
            mWallaAstrologyAPI.mIsAstrologyListDone = false;
            mWallaAstrologyAPI.mIsAstrologyZodiacDone = false;
        }

        // initData starts the list request and the ads; if there is no network it shows a retry
        // dialog and leaves the request for later.
        initData();
        initUI();

        sendAnalytics();
    }

    private void sendAnalytics() {
        String httpPath = setAnalyticsName("horoscope");
        WallaApplication.getInstance().sendGoogleAnalyticsPageView(httpPath);
    }

    private void initUI() {
        setViews();
        /**
         * set top margins
         */
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // With a translucent status bar the content draws underneath it, so the header
            // separator is pushed down by 73dp to stay visible.
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            View header = findViewById(R.id.separator_header);
            RelativeLayout.LayoutParams lay = (RelativeLayout.LayoutParams) header.getLayoutParams();
            lay.topMargin = GeneralUtils.dpToPx(73);
            header.setLayoutParams(lay);
        }
        mZodiacScrollView = (ParallaxScrollView) findViewById(R.id.zodiac_scroll_view);

    }

    private void setViews() {
        mRootContainerElement = (LinearLayout) findViewById(R.id.root_conainer_element);
        mZodiacNameTitle = (TextView) findViewById(R.id.zodiac_name_title);
        mAstrologyForToday = (TextView) findViewById(R.id.astrology_today);
        mAstrologyForTomorrow = (TextView) findViewById(R.id.astrology_tommorow);
        mTopContainer = (LinearLayout) findViewById(R.id.top_container);
        final LinearLayout arrowContainer = (LinearLayout) mTopContainer
                .findViewById(R.id.top_container_arrow_image);
        mArrowZodiacName = (ImageView) mTopContainer.findViewById(R.id.arrow_zodiac_name);
        mZodiacImage = (ImageView) findViewById(R.id.zodiac_image_top);
        mZodiacWheelListContainer = (RelativeLayout) findViewById(R.id.zodiac_list_wheel_container);
        TextView textAstrologyForToday = (TextView) findViewById(R.id.astrology_today_title);
        TextView textAstrologyForTomorrow = (TextView) findViewById(R.id.astrology_tommorow_title);
        Fonts font = Fonts.getInstance(mContext);
        mZodiacNameTitle.setTypeface(font.mAlmoniLight);
        textAstrologyForToday.setTypeface(font.mAlmonBold);
        textAstrologyForTomorrow.setTypeface(font.mAlmonBold);
        // Tapping the arrow area runs the reverse animation, which returns the screen to the wheel
        // and forgets the stored sign.
        arrowContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                animateZodiacViews(true);
            }
        });
    }

    private void initData() {
        // The instance is fetched again because the network dialog's retry calls this method
        // directly.
        mWallaAstrologyAPI = WallaAstrologyAPI.getInstance(this);
        // Without network nothing is requested and no ads are set up. Each retry re-checks the
        // network, so the dialog can appear again; the negative button closes the screen.
        if (NetworkUtils.isNetworkAvail(this)) {
            registerAndShowAds();
            mWallaAstrologyAPI.getAstrologyZodiacList(this);
        }
        else {
            showNetworkErrorDialog();
            return;
        }
    }


    private void showNetworkErrorDialog() {
        new DialogFactory(mContext).buildNetworkErrorDialog(new DialogBuilder.OnPositiveClicked() {
            @Override
            public void onClick(Dialog dialog) {
                initData();
            }
        },new DialogBuilder.OnNegativeClicked() {
            @Override
            public void onClick(Dialog dialog) {
                finish();
            }
        }).show();
    }

    private void registerAndShowAds() {
        // Ads are created only when the application's fusion flag is on, using the
        // "astrology/main/" ad unit, an interstitial attempt and a floating banner.
        if (WallaApplication.getInstance().mIsFusionOn) {
            setUserCurrentLocation();
            mCurrentMediaZone = GeneralUtils.getFullAdUnit("astrology/main/");
            mAdLayout = new AdLayout(mCurrentMediaZone,
                    WallaApplication.getInstance(), true, true, WallaApplication
                    .getInstance().mAdsExtraParams,
                    getGeoGroupsIds());
            tryShowInterstitial(null);
            trySetFloating(mAdLayout);
        }
    }

    /**
     * Callback for both requests: the list request (AstrologyZodiacList) and the single-sign
     * request (AstrologyZodiac). The progress indicator is hidden on every callback, whatever its
     * source or status.
     */
    @Override
    public void onDone(int listenerSource, int listenerStatus) {
        hideWallaProgress();
        if (listenerSource == Enums.ListenerSource.AstrologyZodiacList
                .getIntListenerSource()) {
            if (listenerStatus == Enums.ListenerStatus.Fail
                    .getIntListenerStatus()) {
                // A failed list leaves nothing to show, so the only choices are to retry the same
                // request or close the screen.
                new DialogFactory(mContext).buildGeneralErrorDialog(
                        new DialogBuilder.OnPositiveClicked() {
                            @Override
                            public void onClick(Dialog dialog) {
                                mWallaAstrologyAPI
                                        .getAstrologyZodiacList(AstrologyScreen.this);
                            }
                        }, new DialogBuilder.OnNegativeClicked() {
                            @Override
                            public void onClick(Dialog dialog) {
                                finish();
                            }
                        }).show();

            } else if (listenerStatus == Enums.ListenerStatus.Success
                    .getIntListenerStatus()) {
                mWallaAstrologyAPI.mIsAstrologyListDone = true;
                initWheelZodiacsDisplay();
                // -1 means no stored choice. Otherwise the stored sign opens directly; an id
                // missing from the list maps to index 0 through getZodiacIndexItemForId.
                mUserLastSeachZodiacID = mWallaSharedPrefrences.getPrefInt(
                        "astrologyZodiacId", -1);
                if (mUserLastSeachZodiacID != -1) {
                    setSingleZodiac(getZodiacIndexItemForId(mUserLastSeachZodiacID));
                }
            }
        } else if (listenerSource == Enums.ListenerSource.AstrologyZodiac
                .getIntListenerSource()) {
            if (listenerStatus == Enums.ListenerStatus.Fail
                    .getIntListenerStatus()) {
                // ListenerSource.AstrologyZodiac
                new DialogFactory(mContext).buildGeneralErrorDialog(new DialogBuilder.OnPositiveClicked() {
                    @Override
                    public void onClick(Dialog dialog) {
                        // The retry sends the same stored id again and looks up its name in
                        // mZodiacHashList by that id.
                        mWallaAstrologyAPI.getAstrologyZodiac(mUserLastSeachZodiacID,mWallaAstrologyAPI.mZodiacHashList.get(mUserLastSeachZodiacID).Name, AstrologyScreen.this);
                        dialog.dismiss();
                    }
                }, new DialogBuilder.OnNegativeClicked() {
                    @Override
                    public void onClick(Dialog dialog) {
                        // Declining only closes the dialog: the detail view stays open but its
                        // texts stay unfilled.
                        dialog.dismiss();
                    }
                }).show();
            } else if (listenerStatus == Enums.ListenerStatus.Success
                    .getIntListenerStatus()) {
                mWallaAstrologyAPI.mIsAstrologyZodiacDone = true;
            }
        }

        // Runs after every callback. For example, list success with the sign still pending sets
        // only the first flag and nothing is filled; the later sign success sets the second flag
        // and the texts then appear.
        if (mWallaAstrologyAPI.mIsAstrologyListDone
                && mWallaAstrologyAPI.mIsAstrologyZodiacDone) {
            initSingleZodiacDisplay();
        }
    }

    /**
     * Fills the detail texts and image from mCurrentZodiac; the image is found by drawable name,
     * and getIdentifier gives 0 when no drawable has that name.
     */
    private void initSingleZodiacDisplay() {
        mAstrologyForToday.setText(mWallaAstrologyAPI.mCurrentZodiac.Today);
        mAstrologyForTomorrow
                .setText(mWallaAstrologyAPI.mCurrentZodiac.Tomorrow);
        int resID = getResources().getIdentifier(mWallaAstrologyAPI.mCurrentZodiac.ImageName, "drawable", getPackageName());
        mZodiacImage.setImageResource(resID);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        View menuLayout = getSupportActionBar().getCustomView();
        TextView menuText = (TextView) menuLayout.findViewById(R.id.vertical_title);
        menuText.setText(getString(R.string.menu_horoscope));
        menuText.setTypeface(Fonts.getInstance(this).getmAlmonBold());
        View backButt = menuLayout.findViewById(R.id.back_btn);
        // The back button starts MainScreen with the extra "vid"="main" instead of finishing this
        // activity.
        backButt.setOnClickListener(v -> {
            Intent intent = new Intent(AstrologyScreen.this, MainScreen.class);
            intent.putExtra("vid", "main");
            startActivity(intent);
        });
        return true;
    }

    /**
     * isBack false plays the forward transition: the top container slides from 111dp to 0 and
     * grows from 1.0 to 1.1, the scroll view fades in from 0 to 1, and the image slides from 98dp
     * to 0 with the same scaling. isBack true swaps every start and end value.
     */
    private void animateZodiacViews(boolean isBack) {
        float alphaStart = 0;
        float scaleStart = 1.0f;
        float scaleEnd = 1.1f;
        float alphaEnd = 1;
        int topContainerStartY = GeneralUtils.dpToPx(111);
        int topContainerEndY = 0;
        int zodiacImageStartY = GeneralUtils.dpToPx(98);
        int zodiacImageEndY = 0;
        if (isBack) {
            alphaStart = 1;
            scaleStart = 1.1f;
            scaleEnd = 1.0f;
            alphaEnd = 0;
            topContainerStartY = 0;
            topContainerEndY = GeneralUtils.dpToPx(111);
            zodiacImageStartY = 0;
            zodiacImageEndY = GeneralUtils.dpToPx(98);
        }
        AnimatorSet animSetTopContainer = new AnimatorSet();
        animSetTopContainer.playTogether(ObjectAnimator.ofFloat(mTopContainer,
                "translationY", topContainerStartY, topContainerEndY),
                ObjectAnimator.ofFloat(mTopContainer, "scaleX", scaleStart,
                        scaleEnd), ObjectAnimator.ofFloat(mTopContainer,
                        "scaleY", scaleStart, scaleEnd), ObjectAnimator
                        .ofFloat(mZodiacScrollView, "alpha", alphaStart, alphaEnd));
        final boolean finalIsBack = isBack;
        // Only the top-container set carries this listener, so all visibility and state changes
        // follow its timing.
        animSetTopContainer.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                if (finalIsBack) {
                    mZodiacWheelListContainer.setVisibility(View.GONE);
                    mArrowZodiacName.setVisibility(View.GONE);
                }
                // Each transition starts with the detail text scrolled back to the top.
                mZodiacScrollView.mScrollView.fullScroll(View.FOCUS_UP);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (finalIsBack) {
                    // The wheel is rebuilt before mCurrentZodiac is cleared, so it reopens
                    // positioned on the sign just viewed. After that the stored choice is reset to
                    // -1, the current sign and its done flag are cleared, and the faded-out scroll
                    // view is hidden.
                    initWheelZodiacsDisplay();
                    mWallaSharedPrefrences.setPrefInt("astrologyZodiacId", -1);
                    mWallaAstrologyAPI.mCurrentZodiac = null;
                    mWallaAstrologyAPI.mIsAstrologyZodiacDone = false;
                    mZodiacScrollView.setVisibility(View.GONE);
                } else {
                    mArrowZodiacName.setVisibility(View.VISIBLE);
                }
            }
        });
        // Both animator sets last 500 ms and start together, so the container and the image move
        // in step.
        animSetTopContainer.setDuration(500);
        animSetTopContainer.start();
        AnimatorSet animSetImageZodiac = new AnimatorSet();
        animSetImageZodiac.playTogether(ObjectAnimator.ofFloat(mZodiacImage,
                "translationY", zodiacImageStartY, zodiacImageEndY),
                ObjectAnimator.ofFloat(mZodiacImage, "scaleX", scaleStart,
                        scaleEnd), ObjectAnimator.ofFloat(mZodiacImage, "scaleY",
                scaleStart, scaleEnd));
        animSetImageZodiac.setDuration(500);
        animSetImageZodiac.start();
    }

    // init the display of the zodiacs list wheel
    private void initWheelZodiacsDisplay() {
        /**
         * User have not choose and arrived to view the list of astrology Zodiac
         * wheel data needed
         */
        mIsChoose = false;
        /**
         * set layout elements visible and gone
         */
        mZodiacWheelListContainer.setVisibility(View.VISIBLE);
        // The wheel state hides the detail header and image; setSingleZodiac shows them again.
        mZodiacImage.setVisibility(View.GONE);
        mTopContainer.setVisibility(View.GONE);

        mRootContainerElement
                .setBackgroundResource(R.drawable.astrology_bg_for_list);

        /**
         * get main view and set the wheel and init the data
         */
        final TextView currentItemText = (TextView) findViewById(R.id.zodiac_name);
        currentItemText.setTypeface(Fonts.getInstance(mContext).getmAlmoniLight());
        // wheel
        final WheelView wheel = (WheelView) findViewById(R.id.zodiac_list_wheel);

        // The adapter is created only on the first call and receives the current sign at that
        // moment; later calls reuse it.
        if (wheel.getViewAdapter() == null) {
            wheel.setViewAdapter(new AstrologyWheelAdapter(mContext,
                    mWallaAstrologyAPI.mZodiacArrayList, wheel, currentItemText,
                    mWallaAstrologyAPI.mCurrentZodiac));
            wheel.setCyclic(true);
        }

        /**
         * set first zodiac name
         */
        if (mWallaAstrologyAPI.mCurrentZodiac != null) {
            // With a current sign, the wheel turns to its index; otherwise the label shows the
            // first list entry. This needs a non-empty list.
            currentItemText.setText(mWallaAstrologyAPI.mCurrentZodiac.Name);
            int wheelItemId = getZodiacIndexItemForId(mWallaAstrologyAPI.mCurrentZodiac.ID);
            wheel.setCurrentItem(wheelItemId);
        } else {
            currentItemText
                    .setText(mWallaAstrologyAPI.mZodiacArrayList.get(0).Name);
        }

        /**
         * get arrows and set onclick
         */
        ImageView arrowUp = (ImageView) findViewById(R.id.arrow_astrology_up);
        ImageView arrowDown = (ImageView) findViewById(R.id.arrow_astrology_down);

        // Each arrow moves the wheel by one item with animation; because the wheel is cyclic,
        // moving past either end wraps around.
        arrowUp.setOnClickListener((view) -> wheel.setCurrentItem(wheel.getCurrentItem() - 1, true));

        arrowDown.setOnClickListener((view) -> wheel.setCurrentItem(wheel.getCurrentItem() + 1, true));
        /**
         * set clicking listener to wheel on click
         */
        wheel.addClickingListener((wheelView, position) -> {
            // A tap opens the detail view only when it hits the centered item and no sign is
            // already open; mIsChoose is cleared on entering the wheel and set in setSingleZodiac.
            if (!mIsChoose && wheelView.getCurrentItem() == position)// to lock
                // and unlock
                // zodiac
                setSingleZodiac(position);
        });
    }

    /**
     * Linear search for a sign's position by id. If the list's ids are 5, 7 and 9, id 9 gives 2,
     * while id 4 or an empty list gives 0.
     */
    private int getZodiacIndexItemForId(int zodiacId) {
        int index = 0;
        for (int i = 0; i < mWallaAstrologyAPI.mZodiacArrayList.size(); i++) {
            if (mWallaAstrologyAPI.mZodiacArrayList.get(i).ID == zodiacId) {
                index = i;
                return index;
            }
        }
        return index;
    }

    /**
     * show single zodiac page according to the zodiac index that user have choose
     *
     */
    private void setSingleZodiac(int index) {
        // Set first so further wheel taps are ignored while the detail view is open.
        mIsChoose = true;
        mZodiacImage.setVisibility(View.VISIBLE);
        mZodiacWheelListContainer.setVisibility(View.GONE);
        mZodiacNameTitle
                .setText(mWallaAstrologyAPI.mZodiacArrayList.get(index).Name);
        int resID = getResources().getIdentifier(
                mWallaAstrologyAPI.mZodiacArrayList.get(index).ImageName,
                "drawable", getPackageName());
        mZodiacImage.setImageResource(resID);
        mRootContainerElement.setBackgroundResource(R.drawable.astrology_bg_below);
        mZodiacScrollView.setVisibility(View.VISIBLE);
        mTopContainer.setVisibility(View.VISIBLE);
        // Forward transition; the views it moves were made visible just above.
        animateZodiacViews(false);
        // The id is stored in preferences so the same sign reopens in onDone after the next list
        // load.
        mUserLastSeachZodiacID = mWallaAstrologyAPI.mZodiacArrayList.get(index).ID;
        /**
         * set user choise
         */
        mWallaSharedPrefrences.setPrefInt("astrologyZodiacId", mUserLastSeachZodiacID);
        // Starts the detail request; its result returns to onDone under the AstrologyZodiac
        // source, which sets the second flag.
        mWallaAstrologyAPI.getAstrologyZodiac(mUserLastSeachZodiacID, mWallaAstrologyAPI.mZodiacHashList.get(mUserLastSeachZodiacID).Name, this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        String ConstInsightScreen = "הורוסקופ";
        // The app-indexing action started here is ended in onStop, so the two calls must stay
        // paired.
        setAppIndexAction(ConstInsightScreen, Uri.parse("android-app://com.solledex/walla/horoscope"), Uri.parse("http://astrology.portal.example/"));

    }

    @Override
    protected void onStop() {
        // Ended before super.onStop, the reverse of the order used in onStart.
        endAppIndexingAction();
        super.onStop();

    }

    private void trySetFloating(AdLayout adsLayout) {
        FrameLayout floatingAdContainer = (FrameLayout) findViewById(R.id.bottom_floating_container);
        // The floating container's background follows the current theme before the banner is
        // placed into it.
        setViewBackgroundColorAccordingToTheme(floatingAdContainer);
        // The banner is requested for the "floating_mobile_app" slot and placed in the bottom
        // floating container.
        adsLayout.registerForAdsInline(new WallaAdListener() {
            /**
             * On ad loaded successfully
             */
            @Override
            public void onAdLoaded(PublisherAdView adView) {
                super.onAdLoaded(adView);
            }

        }, "floating_mobile_app", floatingAdContainer, mContext);
    }

    @Override
    public void onPause() {
        setViewGone();
        super.onPause();
    }

    @Override
    public AnalyticsBuilder getAnalyticsDefaultValues() {
        return null;
    }
}
