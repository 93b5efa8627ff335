/*
 * Shows one item and the other items of its cached parent list in a swipeable pager, and runs the
 * toolbar, ads, analytics and sharing for whichever page is current. onCreate calls init, which
 * reads the intent extras and builds mReversedItems: either the parent list reversed and filtered
 * to items with an ID, or a single item built from the extras. init then finds the start position
 * and sets up the toolbar, pager and promo dialog in that order. mCurrentPosition,
 * mCurrVerticalSummary and mCategorySummary are shared state: page changes update them, and the
 * header colour, ad parameters and analytics read them. The implemented listener callbacks request
 * ads, pause or resume swiping and trigger shares.
 */
package com.solledex.ui.screen;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.mediarouter.app.MediaRouteButton;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.snackbar.Snackbar;
import com.jfeinstein.jazzyviewpager.JazzyViewPager;
import com.lorlemex.chromecast.ChromecastManager;
import com.lorlemex.helpers.ShareHelper;
import com.lorlemex.widgets.buttons.SaveArticleBtn;
import com.solledex.R;
import com.solledex.WallaApplication;
import com.solledex.ads.AdLayout;
import com.solledex.analytics.AnalyticsBuilder;
import com.solledex.analytics.AnalyticsTagManager;
import com.solledex.network.api.WallaAPI;
import com.solledex.objects.category.Category;
import com.solledex.objects.main_page.Item;
import com.solledex.objects.verticals.Vertical;
import com.solledex.objects.verticals.VerticalSummary;
import com.solledex.ui.base.BaseWallaActivity;
import com.solledex.ui.base.adapters.ItemsFragmentAdapter;
import com.solledex.ui.dialogs.DialogBuilder;
import com.solledex.ui.dialogs.DialogFactory;
import com.solledex.ui.dialogs.promo.PersonalPushPromoDialog;
import com.solledex.ui.fragments.ItemFragment;
import com.solledex.ui.listeners.IAdShowListener;
import com.solledex.ui.listeners.IOnSingleItemReady;
import com.solledex.ui.listeners.InterstitialClosedInterface;
import com.solledex.ui.listeners.ItemScreenWebInterface;
import com.solledex.presentation.splash.SplashActivity;
import com.solledex.utils.Consts;
import com.solledex.utils.Helpers;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Displays items in a swipeable pager.
 * <p/>
 * This activity receives an item ID through the intent extras and shows it
 * together with the other items of its parent list.
 * <p/>
 * The activity itself handles the toolbar, sharing, saving, ads and the
 * switching between items, while each item is shown by an {@code ItemFragment}
 * supplied by the {@code ItemsFragmentAdapter}.
 */
public class ItemScreen extends BaseWallaActivity implements IAdShowListener, SaveArticleBtn.OnArticleSaved, InterstitialClosedInterface, ItemScreenWebInterface {
    private Context mContext;
    private Activity mActivity;
    /**
     * Posts the delayed ads callback after a page change; a no-argument Handler binds to the
     * looper of the thread that creates the activity.
     */
    private Handler mAdsHandler = new Handler();
    /**
     * Pending ads request for the most recently selected page, kept so that a newer selection can
     * cancel it before it runs.
     */
    private Runnable mAdsRunable;
    /**
     * Holds the isOnRefreshing argument of the last registerAndShowAds call.
     */
    public boolean mIsOnRefreshing = false;
    /**
     * True until the first onPageSelected; later selections add slide=yes to the shared ad params.
     */
    private boolean mFirstLoad = true;
    private Toolbar mToolbar;
    /**
     * True between onResume and onPause.
     */
    public boolean misRunning = false;
    private SaveArticleBtn mBtnSaveArticle;
    private WallaApplication mWallaApplication;
    private PersonalPushPromoDialog personalPushPromoDialog;

    private View mCustomActionBar;
    private String mParentID;
    private String mItemID;

    private String mItemPathID;
    private int mItemIndex;
    private String mItemVerticalID;
    private String mItemPage;
    private String mWriterID;
    private boolean mIsBlog;
    private boolean mIsQuote;
    /**
     * Pages backing the pager, in reverse of the cached flat order, or one element when no parent
     * list exists; pager positions index this list directly.
     */
    private ArrayList<Item> mReversedItems;
    private ItemsFragmentAdapter mItemsFragmentAdapter;

    private Snackbar mSnackbar;
    /**
     * 0 means no overlay is open; onBackPressed treats 1 as an open full-screen story and 2 as an
     * open large image. onPauseSwipe sets it, and it returns to 0 when the overlay is closed or
     * swiping resumes.
     */
    private int itemScreenWebInterfaceType = 0;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.mActivity = this;
        // Stops when the base class has flagged the activity as destroyed, so neither the layout
        // nor init runs; mActivity is still assigned before this check.
        if (this.mIsDestroyed) return;

        setContentView(R.layout.item);
        mContext = this;
        mWallaApplication = WallaApplication.getInstance();

        // The actual code begins here.
        init();
    }


    @Override
    public void onResume() {
        super.onResume();
        misRunning = true;

        // misRunning is set before this check, so it becomes true even when the rest of resume is
        // skipped.
        if (mIsDestroyed) return;

        // Analytics are sent on every resume except the first one:
        if (!this.mIsFirstLoad) {
            sendAnalytics();
        } else if (this.mIsFirstLoad) {
            // mIsFirstLoad is the base class flag and is separate from mFirstLoad, which counts
            // page selections.
            this.mIsFirstLoad = false;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        this.misRunning = false;
    }

    @Override
    public void onDestroy() {
        // The promo dialog is dismissed before the activity goes, so it does not outlive its
        // window; the dismiss listener still stores the shown flag.
        if (this.personalPushPromoDialog != null &&
                this.personalPushPromoDialog.isShowing()) {
            this.personalPushPromoDialog.dismiss();
        }

        super.onDestroy();
    }

    @Override
    public void onRemoveLoaderCalled() {
    }

    /**
     * Back first closes an open overlay (story or large image) in the current page, and the page
     * may then use it to pause a YouTube video; only when neither applies does the activity go
     * back. When the screen was opened from a notification, SplashActivity is also started after
     * going back.
     */
    @Override
    public void onBackPressed() {
        ItemFragment currentFragment = mItemsFragmentAdapter.getRegisteredFragment(mCurrentPosition);
        // Runs before the null check; hideAdViews swallows any exception, including one from a
        // null fragment.
        hideAdViews(currentFragment);
        if (currentFragment != null) {
            if (itemScreenWebInterfaceType == 1) {
                // Full screen story is open
                currentFragment.closeFullScreenStory();
                setDefaultItemScreenWebInterfaceType();
            } else if (itemScreenWebInterfaceType == 2) {
                // Large image is open
                currentFragment.closeLargeImage();
                setDefaultItemScreenWebInterfaceType();
            } else if (!currentFragment.pauseYoutube()) {
                super.onBackPressed();
                if (mIsOpenNotifications) {
                    startActivity(new Intent(this, SplashActivity.class));
                }
            }
        } else {
            super.onBackPressed();
        }
    }

    private void init() {
        findViews();
        getExtras();
        // The vertical summary must be read before updateCategoryValue, which looks up the
        // category in it by mItemPathID.
        mCurrVerticalSummary  = WallaAPI.getInstance(mContext).getVerticalSummary(mItemVerticalID);
        updateCategoryValue();

        // When there is no parent list, either because of no parent ID or because getExtras
        // returned early on a null intent, a one-item list is built from the extras.
        if (mReversedItems == null) {
            mReversedItems = new ArrayList<>();
            Item item = getItemFromExternalContent();
            mReversedItems.add(item);
        }
        // Must run once the list is final; it gives -1 when mItemID matches no item.
        mCurrentPosition = getPositionForItemID(mItemID);
        // The toolbar comes before the pager, because the header setup and onPageSelected use
        // mCustomActionBar and mBtnSaveArticle, which are created here.
        initToolbar();
        initMenu();
        initViewPager();
        initVideoLoader();
        handlePersonalPushPromo();
    }

    public void findViews() {
        this.mToolbar = findViewById(R.id.toolbar);
        mItemViewPager = findViewById(R.id.content_pager);
    }

    /**
     * Missing string extras stay null and missing booleans default to false; the list is built
     * last because getReverseCloneListItems reads mParentID.
     */
    private void getExtras() {
        Intent intent = getIntent();
        if (intent == null) return;

        mParentID = intent.getStringExtra(Consts.PARENT_ID);
        mItemID = intent.getStringExtra(Consts.ITEM_ID);
        mItemPathID = intent.getStringExtra(Consts.ITEM_PATH);
        mItemVerticalID = intent.getStringExtra(Consts.VERTICAL_ID);
        mItemPage = intent.getStringExtra(Consts.ITEM_PAGE);
        mWriterID = intent.getStringExtra(Consts.WRITER_ID);
        mIsBlog = intent.getBooleanExtra(Consts.IS_BLOG, false);
        mIsQuote = intent.getBooleanExtra(Consts.IS_QUOTE, false);
        mReversedItems = getReverseCloneListItems();
    }

    private void updateCategoryValue() {
        // Leaves mCategorySummary unchanged when no vertical summary is known; getCategory may
        // still set it to null.
        if (mCurrVerticalSummary != null) {
            mCategorySummary = mCurrVerticalSummary.getCategory(mItemPathID);
        }
    }

    /**
     * Builds a single item from the supplied extras, used when no parent item list is available.
     * For a writer, the writer ID serves as the item ID.
     */
    private Item getItemFromExternalContent() {
        Item item = new Item();

        item.VerticalID = this.mItemVerticalID;
        // A writer item carries only the vertical and writer IDs; path, page and flags keep their
        // Item defaults.
        if (this.mWriterID != null) {
            item.WriterID = this.mWriterID;
            item.ID = this.mWriterID;
        } else {
            item.ID = this.mItemID;
            item.PathID = this.mItemPathID;
            item.OpenFromNotification = mIsOpenNotifications;
            item.IsBlog = this.mIsBlog;
            item.IsQuote = this.mIsQuote;
            // For a page extra "3" this gives "&page=3"; with no page extra it gives an empty
            // string.
            item.Page = getPageFormat();
        }

        return item;
    }

    private void initToolbar() {
        mToolbar.setVisibility(View.VISIBLE);

        initVideoLoader();

        // Writer pages get a header with no share, save or font controls; all other pages get the
        // item header with those buttons wired up.
        if (mWriterID != null) {
            mCustomActionBar = getLayoutInflater().inflate(R.layout.header_custom_nopager, null);
            mToolbar.addView(mCustomActionBar);
            initWriterToolbar();
        } else {
            mCustomActionBar = getLayoutInflater().inflate(R.layout.header_item, null);
            mToolbar.addView(mCustomActionBar);
            initSaveArticle();
            initChangeFontSize();
            setShareButtons();
        }

        // Manually remove the padding from the toolbar (ActionBar) so logo and text
        // are aligned to the edges of the screen and header
        Toolbar parent = (Toolbar) mCustomActionBar.getParent();
        parent.setPadding(0, 0, 0, 0);
        parent.setContentInsetsAbsolute(0, 0);

        // Both header layouts must contain back_btn; the click event is sent after the back press
        // has been handled.
        ImageView backBtn = mCustomActionBar.findViewById(R.id.back_btn);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
                AnalyticsTagManager.sendClickEvent(mContext, "item_navigation_bar", "back", ItemScreen.this);
            }
        });

        // Casting is wired only when the application's Chromecast flag is on.
        if (WallaApplication.getInstance().mChromecastOn) {
            initChromeCast();
        }
    }

    private void initViewPager() {
        mItemsFragmentAdapter = new ItemsFragmentAdapter(getFragmentManager(), this, mReversedItems);
        mItemViewPager.setAdapter(mItemsFragmentAdapter);
        // The adapter keeps a reference to the pager it serves.
        mItemsFragmentAdapter.mJazzy = mItemViewPager;
        mItemViewPager.setOffscreenPageLimit(0);
        mItemViewPager.setTransitionEffect(JazzyViewPager.TransitionEffect.ZoomIn);
        mItemViewPager.setFadeEnabled(true);
        mItemViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int position) {
                try {
                    // Cancels an ads request still pending from an earlier swipe, so after quick
                    // swipes only the last page asks for ads, 100 ms after it is selected.
                    if (mAdsRunable != null) {
                        mAdsHandler.removeCallbacks(mAdsRunable);
                    }
                    mAdsRunable = () -> {
                        try {
                            setAdsCallBack();
                        } catch (NullPointerException npe) {
                            // no need to handle this as it just noted that there are problems with ads
                        }
                    };
                    endAppIndexingAction();
                    // mCurrentPosition still holds the previous page at this point.
                    ItemFragment mFragmentAtPos0 = mItemsFragmentAdapter.getRegisteredFragment(mCurrentPosition);
                    if (mFragmentAtPos0 != null) {
                        hideAdViews(mFragmentAtPos0);
                        mFragmentAtPos0.onPause();
                    }
                    mCurrentPosition = position;
                    setHeaderBackgroundAndItemPageView(mReversedItems.get(position), mItemsFragmentAdapter.getRegisteredFragment(mCurrentPosition));
                    // mItemIndex feeds the editor ad parameter in registerAndShowAds.
                    mItemIndex = mReversedItems.get(position).Index;

                    // The first selection is not counted as a slide. Later ones put slide=yes into
                    // the shared params, and registerAndShowAds does not remove that key.
                    if (!mFirstLoad) {
                        WallaApplication.getInstance().mAdsExtraParams.put("slide", "yes");
                    } else {
                        mFirstLoad = false;
                    }

                    // Until the first item has loaded, the newly selected page is told here to
                    // load its URL.
                    if (!isFirstItemLoaded) {
                        mItemsFragmentAdapter.getRegisteredFragment(mCurrentPosition).loadUrl();
                    }
                    sendAnalytics();
                    mAdsHandler.postDelayed(mAdsRunable, 100);
                    setHeaderOnClick();
                    // Keeps the save button state in step with the item now shown.
                    mBtnSaveArticle.setSaveBtn(mReversedItems.get(position).ID);
                } catch (NullPointerException ex) {
                    // no need to handle this as it just noted that there are problems with ads
                }
            }
        });

        // For a single item or a start at position 0, the header, analytics and ads are set up
        // here directly rather than through onPageSelected.
        if (mReversedItems.size() == 1 || mCurrentPosition == 0) {
            // Will be called for the default item background:
            setHeaderBackgroundAndItemPageView(mReversedItems.get(0), mItemsFragmentAdapter.getRegisteredFragment(mCurrentPosition));
            sendAnalytics();
            registerAndShowAds(false);
        }
        // Moves the pager to the position of the opened item.
        mItemViewPager.setCurrentItem(mCurrentPosition);
    }

    /**
     * Inflates the loading view shown while a video is loading ({@code mVideoPlayerProgressView}).
     */
    private void initVideoLoader() {
        mWallaApplication.mVideoPlayerProgressView = getLayoutInflater().inflate(R.layout.video_loading, null);
    }

    /**
     * Shows the personal push promo popup when the intent asks for it, unless the
     * "was_personal_push_promo_shown_in_past" preference says it has already been presented to the user.
     * <p/>
     * Once the popup is dismissed, that preference is set so it won't show again.
     */
    private void handlePersonalPushPromo() {
        boolean wasPersonalPromoPushShown = WallaApplication.getInstance().getSharedPrefs().getPrefBoolean("was_personal_push_promo_shown_in_past", false);
        if (wasPersonalPromoPushShown) return;

        // Check if showing of popup was requested for this screen or not
        Intent intent = getIntent();
        if (intent == null) return;

        boolean shouldShowPromoPush = intent.getBooleanExtra("show_personal_push_promo", false);
        if (!shouldShowPromoPush) return;

        // At this point we know we need to show the promo popup
        this.personalPushPromoDialog = new PersonalPushPromoDialog(this);
        // The flag is stored on dismiss rather than on show, so a popup closed by onDestroy also
        // counts as shown.
        this.personalPushPromoDialog.setOnDismissListener(dialog -> {
            WallaApplication.getInstance().getSharedPrefs().setPrefBoolean("was_personal_push_promo_shown_in_past", true);
        });
        this.personalPushPromoDialog.show();
    }

    private void initWriterToolbar() {
        // From here on mItemID holds the writer ID, so analytics report it as item_id.
        mItemID = mWriterID;
        TextView title = findViewById(R.id.vertical_title);
        title.setText(mCurrVerticalSummary.Name);
    }

    /**
     * Connecting shows an indefinite snackbar. Connecting or disconnecting hides it and logs a
     * casting on or off event. An error shows a network dialog whose positive button retries the
     * last cast and whose negative button closes the screen.
     */
    private void initChromeCast() {
        MediaRouteButton mediaRouteButton = findViewById(R.id.item_header_chrome_cast);
        ChromecastManager.getInstance().initCastingActivity(this, mediaRouteButton, new ChromecastManager.OnSessionConnectingListener() {
            @Override
            public void onConnecting() {
                showChromecastSnackbar(true);
            }
        }, new ChromecastManager.OnSessionConnectedListener() {
            @Override
            public void onConnected() {
                showChromecastSnackbar(false);
                WallaApplication.getInstance().sendGoogleAnalyticsEvent(Consts.ANALYTICS_UI_ACTION,
                        Consts.ANALYTICS_UI_ACTION_CLICK,
                        Consts.ANALYTICS_CASTING_SESSION_ON, 0L);
            }
        }, new ChromecastManager.OnSessionDisconnectedListener() {
            @Override
            public void onDisconnected() {
                showChromecastSnackbar(false);
                WallaApplication.getInstance().sendGoogleAnalyticsEvent(Consts.ANALYTICS_UI_ACTION,
                        Consts.ANALYTICS_UI_ACTION_CLICK,
                        Consts.ANALYTICS_CASTING_SESSION_OFF, 0L);
            }
        }, new ChromecastManager.OnErrorListener() {
            @Override
            public void onError(Exception e) {
                new DialogFactory(mContext).buildNetworkErrorDialog(new DialogBuilder.OnPositiveClicked() {
                    @Override
                    public void onClick(Dialog dialog) {
                        ChromecastManager.getInstance().retryLastCast(mContext);
                    }
                }, new DialogBuilder.OnNegativeClicked() {
                    @Override
                    public void onClick(Dialog dialog) {
                        finish();
                    }
                }).show();
            }

        });
    }

    /**
     * When we are waiting for Chromecast to connect, display snackbar with message indicating so
     */
    private void showChromecastSnackbar(boolean shouldShow) {
        if (shouldShow) {
            // Create snackbar with indefinite duration so that it will display until we dismiss it
            this.mSnackbar = Snackbar.make(mDrawerLayout, "\u05de\u05ea\u05d7\u05d1\u05e8 \u05dcChromecast...", Snackbar.LENGTH_INDEFINITE);
            View view = this.mSnackbar.getView();
            view.setBackgroundColor(ContextCompat.getColor(this, R.color.black));
            TextView snack = view.findViewById(R.id.snackbar_text);
            snack.setTextColor(ContextCompat.getColor(this, R.color.white));
            // The text alignment API exists only from API 17; older versions rely on gravity
            // alone.
            if (Build.VERSION.SDK_INT >= 17) {
                snack.setTextAlignment(View.TEXT_ALIGNMENT_GRAVITY);
            }
            snack.setGravity(Gravity.RIGHT);
            this.mSnackbar.show();
        } else {
            // Hiding does nothing when no snackbar was made or it is no longer shown.
            if (mSnackbar != null && mSnackbar.isShown()) {
                this.mSnackbar.dismiss();
            }
        }
    }

    private void setShareButtons() {
        // Setup general share button
        ImageView shareInItemPage = mCustomActionBar.findViewById(R.id.item_header_item_share);
        // The three header buttons and the on…ShareClicked callbacks all go through
        // performItemShare, so each tag and share type pair is the same on either path.
        shareInItemPage.setOnClickListener(view -> performItemShare("share", ShareHelper.ShareItemType.generalNews));

        // Setup facebook share button
        ImageView shareInItemPageFacebook = mCustomActionBar.findViewById(R.id.item_header_item_share_facebook);
        shareInItemPageFacebook.setOnClickListener(view -> performItemShare("share_facebook", ShareHelper.ShareItemType.facebookNews));

        // Setup Whatsapp share button
        ImageView shareInItemPageWhatsapp = mCustomActionBar.findViewById(R.id.item_header_item_share_whatsapp);
        shareInItemPageWhatsapp.setOnClickListener(view -> performItemShare("share_whatsapp", ShareHelper.ShareItemType.whatsappNews));
    }

    /**
     * Given an analytics tag and a share item type, share currently open article by those parameters
     */
    private void performItemShare(String AnalyticsTagManagerTag, ShareHelper.ShareItemType shareItemType) {
        // Send out relevant analytics
        AnalyticsTagManager.sendClickEvent(this.mContext, "item_navigation_bar", AnalyticsTagManagerTag, this);

        // Proceed with performing item share
        Item currItem = mReversedItems.get(mItemViewPager.getCurrentItem());
        Helpers.shareItem(this.mContext, currItem, shareItemType);
    }

    /**
     * Sets the text size for every cached fragment.
     */
    public void setCurrentTextSize() {
        int size = Helpers.getTextSize();
        SparseArray<ItemFragment> fragmentsArray = mItemsFragmentAdapter.getAllRegisteredFragment();
        // Only fragments the adapter has registered are updated; keyAt walks the SparseArray
        // entries in key order.
        for (int i = 0; i < fragmentsArray.size(); i++) {
            ItemFragment mFragmentAtPos = fragmentsArray.get(fragmentsArray.keyAt(i));
            if (mFragmentAtPos != null) {
                // The font is set one step above the stored size, so a stored 3 becomes 4.
                mFragmentAtPos.changeWebViewFont(size + 1);
            }
        }
    }

    /**
     * Set again on every page selection; mCurrentPosition is read inside the click, so a tap
     * scrolls whichever page is current at that moment.
     */
    private void setHeaderOnClick() {
        RelativeLayout header = mCustomActionBar.findViewById(R.id.item_header);
        header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ItemFragment mFragmentAtPos0 = mItemsFragmentAdapter.getRegisteredFragment(mCurrentPosition);
                if (mFragmentAtPos0 != null) {
                    mFragmentAtPos0.scrollTop();
                }
            }
        });
    }

    private void sendAnalytics() {
        WallaApplication.getInstance().sendGoogleAnalyticsPageView(this);
        HashMap<String, String> additionalFields = new HashMap<>();
        // The vertical and category entries are added only when their summaries are known.
        if (mCurrVerticalSummary != null)
            additionalFields.put("vertical", mCurrVerticalSummary.NewMedia);
        if (mCategorySummary != null)
            additionalFields.put("category", mCategorySummary.NewMedia);
        additionalFields.put("item_id", mItemID);
    }

    /**
     * Switches the shared vertical, path and category state to the given item, then paints the
     * header, status bar and pull-to-refresh with the vertical colour. Nothing changes when the
     * item has no vertical or the summaries are not loaded.
     */
    public void setHeaderBackgroundAndItemPageView(Item item, ItemFragment itemFragment) {
        if (item.VerticalID == null || mWallaApplication.getWallaApi().mHashMapVertialSummaries == null)
            return;
        this.mCurrVerticalSummary = mWallaApplication.getWallaApi().mHashMapVertialSummaries.get(item.VerticalID);
        this.mItemPathID = item.PathID;
        updateCategoryValue();
        //set header background color
        RelativeLayout customHeader = mCustomActionBar.findViewById(R.id.item_header);

        if (mCurrVerticalSummary != null && mCurrVerticalSummary.Color != null) {

            // Color.parseColor accepts forms such as #RRGGBB or #AARRGGBB and throws
            // IllegalArgumentException on other text.
            int headerColor = Color.parseColor(mCurrVerticalSummary.Color);
            if (customHeader != null) {
                customHeader.setBackgroundColor(headerColor);
            }
            //Set status bar color to change
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                // The status bar gets a darker shade of the header colour, which needs the
                // system-bar drawing flag set on Lollipop and later.
                getWindow().setStatusBarColor(getDarkColor(headerColor));
            }

            if (itemFragment != null) {
                itemFragment.setSwipeToRefreshColor(headerColor);
            }
        }

        // A page view is recorded only for verticals that have a NewMedia value.
        if (mCurrVerticalSummary != null && mCurrVerticalSummary.NewMedia != null) {
            mWallaApplication.articlePageView(item, mCurrVerticalSummary.Name);
        }
    }

    /**
     * Changes only mCurrVerticalSummary and the header colour, and finds the header through the
     * activity's view tree; path, category, status bar and page views stay as they are.
     */
    public void setHeaderBackground(String verticalID) {
        if (verticalID == null || mWallaApplication.getWallaApi().mHashMapVertialSummaries == null)
            return;
        this.mCurrVerticalSummary = mWallaApplication.getWallaApi().mHashMapVertialSummaries.get(verticalID);
        if (mCurrVerticalSummary == null || mCurrVerticalSummary.Color == null)
            return;
        int headerColor = Color.parseColor(mCurrVerticalSummary.Color);
        findViewById(R.id.item_header).setBackgroundColor(headerColor);
    }


    /**
     * Returns null without a parent ID, so init builds a single-item list. MAIN takes the cached
     * main-page items. Any other ID takes the vertical's items and then appends the category's
     * items stored under the same ID. The list is walked from its end and items with a null or
     * empty ID are dropped; for example [A, B with empty ID, C] gives [C, A].
     */
    private ArrayList<Item> getReverseCloneListItems() {
        if (mParentID == null) return null;

        ArrayList<Item> items = null;
        ArrayList<Item> flatItems;
        if (mParentID.equals(Consts.MAIN)) {
            if (mWallaApplication.mMainObjectCache != null) {
                // clone copies the list but not the items, so the Item objects are shared with the
                // cache.
                flatItems = (ArrayList<Item>) mWallaApplication.mMainObjectCache.mFlatItems.clone();
            } else {
                System.out.println("restartApplication happend cause mWallaApplication.mMainObjectCache null");
                // Without the main cache the app is restarted, and this screen carries on with an
                // empty list.
                restartApplication();
                flatItems = new ArrayList<>();
            }
        } else {
            flatItems = new ArrayList<>();
            Vertical vertical = mWallaApplication.mVerticalCacheList.get(mParentID);
            if (vertical != null) {
                flatItems = (ArrayList<Item>) vertical.mFlatItems.clone();
            }
            Category category = mWallaApplication.mCategoryCacheList.get(mParentID);
            if (category != null) {
                flatItems.addAll((ArrayList<Item>) category.mFlatItems.clone());
            }
        }
        if (flatItems != null) {
            items = new ArrayList<>();
            for (int i = flatItems.size() - 1; i >= 0; i--) {
                Item item = flatItems.get(i);
                if (item.ID != null && !item.ID.isEmpty())
                    items.add(flatItems.get(i));
            }
        }

        return items;
    }

    /**
     * Linear search for the first item whose ID equals the given one; gives -1 when none matches.
     */
    private int getPositionForItemID(String ID) {
        for (int pos = 0; pos < mReversedItems.size(); pos++) {
            if (mReversedItems.get(pos).ID.equals(ID)) return pos;
        }
        return -1;
    }

    /**
     * Returning true keeps the options menu enabled even though nothing is inflated into it.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Do not inflate menu in item screen
        return true;
    }

    /**
     * Returns 0 before the list exists.
     */
    public int getItemsCount() {
        return mReversedItems != null ? mReversedItems.size() : 0;
    }

    public void initChangeFontSize() {
        ImageView changeFontSize = mCustomActionBar.findViewById(R.id.item_header_change_font_size);
        // A tap sends a tag manager click and a Google Analytics event, then opens the font size
        // control over all registered fragments.
        changeFontSize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                AnalyticsTagManager.sendClickEvent(ItemScreen.this, "item_navigation_bar", "font_size_open", ItemScreen.this);
                WallaApplication.getInstance().sendGoogleAnalyticsEvent(Consts.ANALYTICS_UI_ACTION,
                        Consts.ANALYTICS_UI_ACTION_CLICK, Consts.ANALYTICS_UI_TEXT_SIZE, 0L);
                Helpers.showChangeFontSizeScroll(mActivity, mItemsFragmentAdapter.getAllRegisteredFragment());
            }
        });
    }

    /**
     * Return the value of the "page" parameter, when supplied from past activity (if any)
     * Otherwise, return empty string
     */
    private String getPageFormat() {
        return (mItemPage != null && !mItemPage.isEmpty()) ? "&page=" + mItemPage : "";
    }

    private void setDefaultItemScreenWebInterfaceType() {
        this.itemScreenWebInterfaceType = 0;
    }


    /**
     * Fills the ads extra params for the current item, builds the ad layout
     * and loads the next interstitial.
     */
    public void registerAndShowAds(boolean isOnRefreshing) {
        // Does nothing when the fusion flag is off or no vertical summary is known.
        if (!mWallaApplication.mIsFusionOn || mCurrVerticalSummary == null) return;
        setUserCurrentLocation();
        this.mIsOnRefreshing = isOnRefreshing;
        String adUnit;
        String verticalNewMedia, verticalOrCategoryID;

        // When a category is known, its media zone, ad unit, NewMedia and ID are used instead of
        // the vertical's.
        if (mCategorySummary == null) {
            mCurrentMediaZone = mCurrVerticalSummary.MediaZone;
            adUnit = mCurrVerticalSummary.AdUnitPrefix;
            verticalNewMedia = mCurrVerticalSummary.NewMedia;
            verticalOrCategoryID = mCurrVerticalSummary.ID;
        } else {
            mCurrentMediaZone = mCategorySummary.MediaZone;
            adUnit = mCategorySummary.AdUnitPrefix;
            verticalNewMedia = mCategorySummary.NewMedia;
            verticalOrCategoryID = mCategorySummary.ID;
        }
        ItemFragment mFragmentAtPos = mItemsFragmentAdapter.getRegisteredFragment(mCurrentPosition);
        if (mFragmentAtPos != null) {
            // item_id comes from the fragment's own item and is skipped while the current page's
            // fragment is not registered yet.
            mWallaApplication.mAdsExtraParams.put("item_id", mFragmentAtPos.getItem().ID);
        }
        // An index of -1 leaves out the editor parameter.
        if (mItemIndex != -1) {
            mWallaApplication.mAdsExtraParams.put("editor", String.valueOf(mItemIndex));
        }

        mWallaApplication.mAdsExtraParams.put("vertical_name", verticalNewMedia);
        mWallaApplication.mAdsExtraParams.put("category_id", verticalOrCategoryID);
        mWallaApplication.mAdsExtraParams.put("adUnit", adUnit);

        int index = mCurrentPosition;
        // The AdLayout receives the shared params map while the item keys are still in it; they
        // are removed straight after, so later ads for other pages do not inherit them.
        mAdLayout = new AdLayout(mCurrentMediaZone, WallaApplication.getInstance(), true, true, mWallaApplication.mAdsExtraParams, getGeoGroupsIds());
        loadNextInterstitial(false);

        //remove extra params:
        mWallaApplication.mAdsExtraParams.remove("item_id");
        mWallaApplication.mAdsExtraParams.remove("editor");
        mWallaApplication.mAdsExtraParams.remove("vertical_name");
        mWallaApplication.mAdsExtraParams.remove("category_id");
        mWallaApplication.mAdsExtraParams.remove("adUnit");


    }

    /**
     * Any exception is ignored, including one from a null fragment.
     */
    private void hideAdViews(ItemFragment fragment) {
        try {
            fragment.hideAdViews(true);
        } catch (Exception e) {
        }
    }

    private void setAdsCallBack() {
        // Set the ads callback for the current fragment and request its ads.
        ItemFragment mFragmentAtPos0 = mItemsFragmentAdapter.getRegisteredFragment(mCurrentPosition);
        if (mFragmentAtPos0 != null) {
            try {
                // Registers this activity as the page's ads listener, so the page can report back
                // through onShowAds, then asks it to request ads once shown.
                mFragmentAtPos0.setShowAdsCallBack(this);
                mFragmentAtPos0.requestAdsWhenShow();
            } catch (NullPointerException ex) {
                // no need to handle this as it's just noted that there are problems with ads
            }
        }
    }

    private void manageSwipe(boolean isOn) {
        // Paging is toggled on the calling thread, while the pull-to-refresh change is posted to
        // the UI thread for the current page.
        mItemViewPager.setPagingEnabled(isOn);
        runOnUiThread(() -> mItemsFragmentAdapter.getRegisteredFragment(mCurrentPosition).enableSwipeToRefresh(isOn));
    }

    private void sendPageIndexing() {
        ItemFragment mFragmentAtPos0 = mItemsFragmentAdapter.getRegisteredFragment(mCurrentPosition);
        if (mFragmentAtPos0 == null) return;

        try {
            Item item = mFragmentAtPos0.getItem();
            if (item == null) return;

            // Builds an app-indexing action from the item title, a deep link with the item ID and
            // vertical ID as its itemId and verticalId query values, and the item's web URL.
            setAppIndexAction(item.Title,
                    Uri.parse(String.format("android-app://com.solledex/walla/article?itemId=%s&verticalId=%s", item.ID, item.VerticalID)),
                    Uri.parse(item.WebUrl));
        } catch (ClassCastException ex) {
            // A ClassCastException raised while building the action ends the method without
            // indexing.
            return;
        }
    }

    private void initSaveArticle() {
        mBtnSaveArticle = mCustomActionBar.findViewById(R.id.item_header_save_article);
        // Saves at once when the item already has a title, subtitle and red line; otherwise it
        // fetches the full item first and saves it when it arrives, skipping a null result. The
        // prompt manager is told on every tap, whether or not the save has finished.
        mBtnSaveArticle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                AnalyticsTagManager.sendClickEvent(mContext, "item_navigation_bar", "star", ItemScreen.this);
                Item currItem = mReversedItems.get(mItemViewPager.getCurrentItem());
                if (currItem.Title != null && currItem.SubTitle != null && currItem.RedLine != null) {
                    mBtnSaveArticle.saveArticle(currItem, ItemScreen.this);
                } else {
                    Helpers.getSingleItem(currItem, new IOnSingleItemReady() {
                        @Override
                        public void onItemReady(Item item) {
                            if (item != null) {
                                mBtnSaveArticle.saveArticle(item, ItemScreen.this);
                            }
                        }
                    });
                }

                mPromptManager.onFavoritesLaunch();
            }
        });
        // Sets the button state for the opened item; onPageSelected updates it after each page
        // change.
        mBtnSaveArticle.setSaveBtn(mItemID);
    }

    @Override
    public void onShowAds(String type) {
        // Tries to show the interstitial, rebuilds the ads for the current page and sends app
        // indexing for it.
        tryShowInterstitial(this);
        registerAndShowAds(false);
        sendPageIndexing();
    }

    @Override
    public void onArticleSaved(com.lorlemex.objects.Item itemToSave, boolean isSaved) {
        VerticalSummary summary = WallaApplication.getInstance().getWallaApi().mHashMapVertialSummaries.get(itemToSave.VerticalID);
        if (summary == null) {
            // Fall back to the default vertical
            summary = WallaApplication.getInstance().getWallaApi().mHashMapVertialSummaries.get("1");
        }
        String verticalNewMedia = summary.NewMedia;
        // The label is filled from the vertical's NewMedia and the saved item's ID using the
        // ANALYTICS_UI_SAVE_ARTICLE format.
        String label = String.format(Consts.ANALYTICS_UI_SAVE_ARTICLE, verticalNewMedia, itemToSave.ID);
        WallaApplication.getInstance().sendGoogleAnalyticsEvent(Consts.ANALYTICS_UI_ACTION, Consts.ANALYTICS_UI_ACTION_CLICK, label, 0L);
    }

    @Override
    public void onInterstitialClosed(AdLayout layout) {
        // After an interstitial closes, the prompt manager counts both an item launch and a
        // favourite item launch.
        mPromptManager.onItemLaunch();
        mPromptManager.onFavoriteItemLaunch();
    }

    @Override
    public void onPauseSwipe(int interfaceType) {
        // Remembers which overlay is open so that back can close it, and stops paging and
        // pull-to-refresh while it is open.
        this.itemScreenWebInterfaceType = interfaceType;
        manageSwipe(false);
    }

    @Override
    public void onResumeSwipe(int interfaceType) {
        // Swiping resumes and the overlay type returns to 0, so back behaves normally again.
        manageSwipe(true);
        setDefaultItemScreenWebInterfaceType();
    }

    @Override
    public void onWhatsappShareClicked() {
        // Uses the same share path and analytics tag as the header's WhatsApp button.
        performItemShare("share_whatsapp", ShareHelper.ShareItemType.whatsappNews);
    }

    @Override
    public void onFacebookShareClicked() {
        performItemShare("share_facebook", ShareHelper.ShareItemType.facebookNews);
    }

    @Override
    public void onGeneralShareClicked() {
        performItemShare("share", ShareHelper.ShareItemType.generalNews);
    }

    @Override
    public AnalyticsBuilder getAnalyticsDefaultValues() {
        // The pager's current item is read before the null checks.
        Item currItem = mReversedItems.get(mItemViewPager.getCurrentItem());

        // Returns null when no vertical summary is known. Otherwise it fills the shared builder
        // with the vertical, category and item, and a screen name formatted from the vertical
        // name, path ID and item ID.
        if (mCurrVerticalSummary == null || currItem == null)
            return null;

        String screenValue = String.format(Consts.ANALYTICS_ITEM, mCurrVerticalSummary.Name, currItem.PathID, currItem.ID);

        return mAnalyticsBuilder
                .setVerticalSummary(mCurrVerticalSummary)
                .setSubVerticalSummary(mCategorySummary)
                .setItem(currItem)
                .setScreenName(screenValue)
                .setScreenType("item_page");
    }
}
