/*
 * Shows the categories of one vertical as swipeable pages in a JazzyViewPager and drives ads,
 * analytics and app indexing for whichever page is current. init reads the vertical and category
 * ids from the intent, picks the page list and then jumps to the requested page. Each page
 * selection runs onPageSelectedLogic, which updates mCurrentPosition and mCurrCategory and posts a
 * delayed runnable. That runnable hands this activity to the current fragment as its ads callback,
 * and the fragment later calls onShowAds. onShowAds then builds one AdLayout and fills the banner,
 * floating and strip slots. Ad targeting goes through the shared mAdsExtraParams map on the
 * application, so keys are put before building the AdLayout and removed after.
 */
package com.solledex.ui.screen;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Menu;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.jfeinstein.jazzyviewpager.JazzyViewPager;
import com.lorlemex.helpers.Fonts;
import com.lorlemex.shared.ViewServer;
import com.solledex.R;
import com.solledex.WallaApplication;
import com.solledex.ads.AdLayout;
import com.solledex.ads.listeners.WallaAdListener;
import com.solledex.analytics.AnalyticsBuilder;
import com.solledex.analytics.AnalyticsTagEvent;
import com.solledex.analytics.AnalyticsTagManager;
import com.solledex.network.api.WallaAPI;
import com.solledex.objects.category.Category;
import com.solledex.objects.main_page.Item;
import com.solledex.objects.main_page.ItemAd;
import com.solledex.objects.verticals.SubVerticalSummary;
import com.solledex.objects.verticals.VerticalSummary;
import com.solledex.ui.base.BaseWallaActivity;
import com.solledex.ui.base.adapters.CategoryFragmentAdapter;
import com.solledex.ui.fragments.BaseWallaFragment;
import com.solledex.ui.fragments.CategoryFragment;
import com.solledex.ui.listeners.IAdShowListener;
import com.solledex.ui.listeners.InterstitialClosedInterface;
import com.solledex.utils.Consts;
import com.solledex.utils.Helpers;
import com.solledex.utils.WallaNewsSettings;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as the show-ads listener for its fragments and as an interstitial-closed receiver, whose
 * callback does nothing here.
 */
public class CategoryScreen extends BaseWallaActivity implements
		IAdShowListener, InterstitialClosedInterface {

	private Context mContext;
	public static final String ARG_VERTICAL_ID = "vid";
	public static final String ARG_CATEGORY_ID = "cid";
	public static final String ARG_PARENT_CATEGORY_ID = "pcid";
	/**
	 * Id of the vertical from the intent, parsed as a long in init to find the vertical summary;
	 * the header and back button also use it.
	 */
	public String mVerticalID;
	private String mCategoryID;
	/**
	 * Built once in init over either the vertical's subverticals or one parent category's
	 * subcategories, both in reversed order; page index i is item i of that list.
	 */
	private CategoryFragmentAdapter mPagerAdapter;
	private JazzyViewPager mViewPager;
	/**
	 * Category of the visible page, replaced on every selection; onShowAds, the ad params and
	 * analytics all read it.
	 */
	private SubVerticalSummary mCurrCategory = null;
	/**
	 * Set from the argument of registerAndShowAds; while true, the banner and floating slots are
	 * skipped, but the vertical strip is still set.
	 */
	public boolean mIsOnRefreshing = false;
	private String mParentCategoryID;
	/**
	 * Created with the activity, so its runnables run on the thread that built it.
	 */
	private Handler mAdsHandler = new Handler();
	/**
	 * Only the latest pending ads runnable is kept, so the earlier one can be cancelled when pages
	 * change quickly.
	 */
	private Runnable mAdsRunable;
	/**
	 * Tells the first page selection apart from later ones, which are marked as swipes in the ad
	 * params.
	 */
	private boolean mFirstLoad = true;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// Layout and setup are skipped when mIsDestroyed is already set after the base onCreate.
		if (mIsDestroyed) {
			return;
		}
		setContentView(R.layout.activity_category);
		// Add it to the ViewServer
		ViewServer.get(this).addWindow(this);
		init();
	}

	@Override
	public void onResume() {
		super.onResume();
		if (mIsDestroyed) {
			return;
		}
		// Notify ViewServer that it is resumed
		ViewServer.get(this).setFocusedWindow(this);

		// The initial page selection in init already sends analytics, so the first resume skips
		// it; later resumes, such as coming back from another screen, report the page again.
		if (!mIsFirstLoad) {
			sendAnalytics();
		} else
			mIsFirstLoad = false;
	}

	@Override
	public void onDestroy() {
		// Ad views are hidden before the base teardown runs.
		hideAdViews();
		// Remove it from the ViewServer
		ViewServer.get(this).removeWindow(this);
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		hideAdViews();
		super.onBackPressed();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Only the category extra is read, so the vertical and the page list built in init stay
		// the same; the id is looked up among the vertical's subverticals.
		if (intent.getStringExtra(ARG_CATEGORY_ID) != null) {
			mCategoryID = intent.getStringExtra(ARG_CATEGORY_ID);
			goToCategory(mCategoryID);
		}

	}
	
	@Override
	protected void onMenuItemClicked(int position, String id) {
		// The position indexes the API's menu vertical list, and the new MainScreen gets that
		// vertical's id under the same key as ARG_VERTICAL_ID.
		VerticalSummary v = WallaAPI.getInstance(this).mMenuVertialSummaries
				.get(position);
		Intent myintent = new Intent(CategoryScreen.this, MainScreen.class);
		myintent.putExtra("vid", v.ID);
		startActivity(myintent);
	}

	@SuppressWarnings("deprecation")
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);

		String verticalTitle = "";
		String backgroundColor = "";
		View abView = getSupportActionBar().getCustomView();
		TextView headerTitle = (TextView) abView
				.findViewById(R.id.vertical_title);
		ImageView icon = (ImageView) abView.findViewById(R.id.header_nopager_icon);
		ImageView newIcon = (ImageView) abView.findViewById(R.id.header_nopager_new_icon);
		// Without a vertical summary, the app name and a fixed blue are used so Color.parseColor
		// below still gets a valid string.
		if (mCurrVerticalSummary != null) {
			verticalTitle = mCurrVerticalSummary.Name;
			backgroundColor = mCurrVerticalSummary.Color;
		} else {
			verticalTitle = getString(R.string.app_name);
			backgroundColor = "#00AEEC"; // default color
		}

		// this vertical shows a logo instead of the title
		if(mVerticalID.equals("259"))
		{
			headerTitle.setVisibility(View.GONE);
			icon.setVisibility(View.GONE);
			newIcon.setImageResource(R.drawable.buzzit_pager_logo);
			newIcon.setVisibility(View.VISIBLE);			
		}
		else{
		// The text size comes from the title length, so longer titles can be given a smaller size
		// to fit the header.
		headerTitle.setText(verticalTitle);
		headerTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP,
				Helpers.getFontSizeForTextSize(this, headerTitle,
						(verticalTitle.length())));
		Typeface tf = Fonts.getInstance(this).mAlmonBold;
		headerTitle.setTypeface(tf);
		}

		changeActionBarColor(Color.parseColor(backgroundColor));

		// Back opens MainScreen for the current vertical instead of just finishing this screen.
		View back_btn = abView.findViewById(R.id.back_btn);
		back_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent myintent = new Intent(CategoryScreen.this,
						MainScreen.class);
				myintent.putExtra(ARG_VERTICAL_ID, mVerticalID);
				startActivity(myintent);

			}
		});
		setHeaderOnClick();
		return true;

	}

	private void init() {
		mContext = this;

		// The vertical extra is required: Long.parseLong throws if it is missing or not numeric.
		mVerticalID = getIntent().getStringExtra(ARG_VERTICAL_ID);
		mCategoryID = getIntent().getStringExtra(ARG_CATEGORY_ID);

		mParentCategoryID = getIntent().getStringExtra(ARG_PARENT_CATEGORY_ID);

		mCurrVerticalSummary = WallaAPI.getInstance(this).getVerticalSummary(
				Long.parseLong(mVerticalID));

		mViewPager = (JazzyViewPager) findViewById(R.id.content_pager);
		// With a parent id, the pages are that parent's subcategories and cid picks the page among
		// them.
		if (mParentCategoryID != null) {
			mCurrCategory = mCurrVerticalSummary
					.getCategory(mParentCategoryID);
			mPagerAdapter = new CategoryFragmentAdapter(
					getSupportFragmentManager(), this,
					mCurrCategory.SubCategoriesReversesd);

			mViewPager.setAdapter(mPagerAdapter);

		} else {// no parent given
			mCurrCategory = mCurrVerticalSummary.getCategory(mCategoryID);
			// The id is not a top-level category of the vertical, so its parent is found and used,
			// and mParentCategoryID is set so the sub-category path below is taken.
			if (mCurrCategory == null) { // that mean the sub category wasnt in
											// the list !
				mCurrCategory = mCurrVerticalSummary
						.getParentFromSubCategory(mCategoryID);
				mParentCategoryID = mCurrCategory.ID;
				mPagerAdapter = new CategoryFragmentAdapter(
						getSupportFragmentManager(), this,
						mCurrCategory.SubCategoriesReversesd);
			} else
				mPagerAdapter = new CategoryFragmentAdapter(
						getSupportFragmentManager(), this,
						mCurrVerticalSummary.SubVerticalsReversed);

			// The adapter must be attached before the setCurrentItem calls made by the goTo
			// methods.
			mViewPager.setAdapter(mPagerAdapter);

		}

		// Give the adapter a reference to the pager
		mPagerAdapter.mJazzy = mViewPager;

		// ViewPager keeps one page on each side of the current one alive, which matches the
		// neighbour check in refreshVertical.
		mViewPager.setOffscreenPageLimit(1);
		mViewPager
				.setTransitionEffect(JazzyViewPager.TransitionEffect.Standard);

		// this listener will notify on screen change different action
		mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int arg0) {
				try {
					onPageSelectedLogic(arg0);
				} catch (NullPointerException npe) {

				}
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}

		});
		// Navigation runs last, after the adapter and page listener are set, so a selected page
		// goes through onPageSelectedLogic.
		if (mParentCategoryID != null) {
			goToSubCategory(mCategoryID);
		} else
			goToCategory(mCategoryID);

	}

	/**
	 * Searches the vertical's subverticals for the id; when none matches, nothing happens and the
	 * pager stays where it is.
	 */
	public void goToCategory(final String mCategoryID) {
		for (int i = 0; i < mCurrVerticalSummary.SubVerticalsReversed.size(); i++) {

			if (mCurrVerticalSummary.SubVerticalsReversed.get(i).ID
					.equals(mCategoryID)) {
				refreshVertical(i);
				mViewPager.setCurrentItem(i, true);
				// setCurrentItem to the page already shown sends no selection callback, so page 0
				// on a fresh pager is handled by hand.
				if (i == 0)
					onPageSelectedLogic(0);
				break;
			}

		}
	}

	/**
	 * Marks the next ad request as not coming from a swipe, then refreshes the fragment at index
	 * only if it exists and is at most one page from the current one; for example, with
	 * mCurrentPosition 3, indexes 2, 3 and 4 refresh and 5 does not.
	 */
	protected void refreshVertical(int index) {
		WallaApplication.getInstance().mAdsExtraParams.put("slide", "no");
		BaseWallaFragment fragmentToBeRefreshed = ((BaseWallaFragment) mPagerAdapter
				.getRegisteredFragment(index));
		// Only refresh the current fragment or its neighbours
		if (fragmentToBeRefreshed != null
				&& (index == mCurrentPosition || index == mCurrentPosition + 1 || index == mCurrentPosition - 1))
			fragmentToBeRefreshed.startRefresh();

	}

	/**
	 * Same search as goToCategory but over the parent's subcategories, without a refresh.
	 */
	public void goToSubCategory(final String mCategoryID) {

		for (int i = 0; i < mCurrCategory.SubCategoriesReversesd.size(); i++) {

			if (mCurrCategory.SubCategoriesReversesd.get(i).ID
					.equals(mCategoryID)) {
				mViewPager.setCurrentItem(i, true);
				if (i == 0)
					onPageSelectedLogic(0);
				break;
			}

		}
	}

	private void onPageSelectedLogic(int position) {

		/* In order not to spam, we are saving only the last Runnable to be saved */
		if (mAdsRunable != null)
			mAdsHandler.removeCallbacks(mAdsRunable);
		// The ads work is deferred, so the fragment callback comes 100 ms after the last of
		// several fast swipes.
		mAdsRunable = new Runnable() {

			@Override
			public void run() {
				try {
					setAdsCallBack();
				} catch (NullPointerException npe) {

				}

			}
		};

		tryShowInterstitial(this);

		hideAdViews();
		endAppIndexingAction();

		// Position and category must be updated before sendAnalytics, which reads mCurrCategory.
		mCurrentPosition = position;
		mCurrCategory = mPagerAdapter.getCategory(mCurrentPosition);

		// Every selection after the first one is tagged as a swipe; refreshVertical resets the key
		// to no.
		if (!mFirstLoad)
			WallaApplication.getInstance().mAdsExtraParams.put("slide", "yes");
		else
			mFirstLoad = false;

		sendAnalytics();

		changeActionBarColor(Color.parseColor(mCurrVerticalSummary.Color));

		mAdsHandler.postDelayed(mAdsRunable, 100);

	}


	/**
	 * Sends a swipe event and a page view for this screen.
	 */
	private void sendAnalytics() {

		WallaApplication.getInstance().sendGoogleAnalyticsEvent(
				Consts.ANALYTICS_UI_ACTION, Consts.ANALYTICS_UI_ACTION_SWIPE,
				Consts.ANALYTICS_UI_SWIPE_CATEGORIES, 0);

		WallaApplication app = WallaApplication.getInstance();

		app.sendGoogleAnalyticsPageView(this);

		HashMap<String, String> eventParams = new HashMap<String, String>();
		eventParams.put("vertical", mCurrVerticalSummary.NewMedia);
		eventParams.put("category", mCurrCategory.NewMedia);

	}


	/**
	 * Tapping the header scrolls the visible page's fragment back to its top.
	 */
	private void setHeaderOnClick() {
		RelativeLayout headerOutSync = (RelativeLayout) findViewById(R.id.header_custom_nopager);
		if (headerOutSync != null)
			headerOutSync.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					BaseWallaFragment frag = ((BaseWallaFragment) mPagerAdapter
							.getRegisteredFragment(mCurrentPosition));
					if (frag != null) {
						frag.scrollToTop();
					}
				}
			});
	}


	/* this will call the Ads library */
	public void registerAndShowAds(boolean first) {

		// No ads when fusion is off
		if(!WallaApplication.getInstance().mIsFusionOn)
			return;

		// mCurrCategory must already be set by a page selection, as its media zone, id and ad unit
		// prefix go into the request.
		setUserCurrentLocation();
		mIsOnRefreshing = first;
		mCurrentMediaZone = mCurrCategory.MediaZone;

		CategoryFragment fragment = (CategoryFragment) mPagerAdapter
				.getRegisteredFragment(mCurrentPosition);

		Category category = null;
		if (fragment != null)
			category = fragment.getCategory();
		else
			category = new Category();

		WallaApplication
				.getInstance()
				.mAdsExtraParams
				.put("vertical_name",
						mCurrVerticalSummary.NewMedia);
		WallaApplication
				.getInstance()
				.mAdsExtraParams
				.put("category_id",
						mCurrCategory.ID);
		WallaApplication
				.getInstance()
				.mAdsExtraParams
				.put("adUnit",
						mCurrCategory.AdUnitPrefix);
		WallaApplication
				.getInstance()
				.mAdsExtraParams
				.put("exclusive", category == null ? "not" :
						 category.Exclusive);

		// The AdLayout is built while the four category keys are in the shared map; the slot calls
		// below all share this one AdLayout.
		mAdLayout = new AdLayout(mCurrentMediaZone, WallaApplication.getInstance(), true,
				true,
				WallaApplication.getInstance().mAdsExtraParams,
				getGeoGroupsIds());

		// The position is captured once, so all three slots target the same fragment even if the
		// page changes meanwhile.
		final int categoryPosition = mCurrentPosition;
		loadNextInterstitial();
		trySetBanner(mAdLayout, categoryPosition);
		trySetFloating(mAdLayout, categoryPosition);
		trySetVerticalStrip(mAdLayout, categoryPosition);

		// The category keys are removed so they do not leak into ad requests made elsewhere with
		// the same map; the slide key stays.
		WallaApplication
				.getInstance()
				.mAdsExtraParams
				.remove("vertical_name");
		WallaApplication
				.getInstance()
				.mAdsExtraParams
				.remove("category_id");
		WallaApplication.getInstance().mAdsExtraParams
				.remove("adUnit");

		WallaApplication
				.getInstance()
				.mAdsExtraParams
				.remove("exclusive");
	}

	private void trySetVerticalStrip(final AdLayout adLayout,
			int categoryPosition) {
		BaseWallaFragment f = (BaseWallaFragment) mPagerAdapter
				.getRegisteredFragment(categoryPosition);
		// The settings map gives ad names as keys and content ids as values; a LinkedHashMap keeps
		// the strips in insertion order.
		LinkedHashMap<String, String> verticalAdsNames = WallaNewsSettings
				.getInstance().getVerticalsAdsEnames();
		// outside the main vertical only a single "main" strip is used
		if (!mCurrVerticalSummary.ID.equals(Consts.MAIN))
		{
			verticalAdsNames = new LinkedHashMap<String, String>();
			verticalAdsNames.put("main", "0");
		}

		Object[] enames = verticalAdsNames.keySet().toArray();

		ArrayList<ItemAd> itemAdSet = new ArrayList<ItemAd>();

		// One strip ad is created per ad name, each with that name's content id and the same space
		// and AdLayout.
		for (int i = 0; i < enames.length; i++) {
			ItemAd itemAd = new ItemAd();
			itemAd.mAdLayout = adLayout;
			itemAd.mContentID = verticalAdsNames.get(enames[i]);
			itemAd.mSpace = "category_strip_mobile_app";
			itemAd.verticalAdEname = (String) enames[i];
			itemAdSet.add(itemAd);
		}
		f.setVerticalStrips(itemAdSet);
	}

	private void trySetBanner(AdLayout adLayout, int categoryPosition) {
		
		BaseWallaFragment fragment = (BaseWallaFragment) mPagerAdapter.getRegisteredFragment(categoryPosition);
		if (fragment != null
				&& !mIsOnRefreshing)// don't show a banner while refreshing
		{
			// Old ads are cleared before the new banner item is set on the fragment.
			fragment.removePreviousAds();
			ItemAd itemAd = new ItemAd();
			itemAd.mAdLayout = adLayout;
			itemAd.mSpace = "top_mobile_app";
			itemAd.Type = "banner_item";
			fragment.setBanner(itemAd);
		}
	}

	/* registers the floating ad in the fragment's bottom container */
	private void trySetFloating(AdLayout adLayout, int categoryPosition) {

		final Fragment frag = mPagerAdapter
				.getRegisteredFragment(categoryPosition);
		if (frag != null
				&& !mIsOnRefreshing// don't show a floating while refreshing
				&& frag.getView() != null) {

			// The floating ad lives in the fragment's bottom container, so the fragment must
			// already have a view.
			FrameLayout mFloatingHolder = (FrameLayout) frag.getView()
					.findViewById(R.id.bottom_floating_container);
			setViewBackgroundColorAccordingToTheme(mFloatingHolder);

			adLayout.registerForAdsInline(new WallaAdListener() {
				@Override
				public void onAdLoaded(PublisherAdView bannerView) {
					super.onAdLoaded(bannerView);
					// The loaded ad view is passed to addBannerAd.
					addBannerAd(bannerView);
				}
			}, "floating_mobile_app", mFloatingHolder, this);

		}
	}

	private void hideAdViews() {
		setViewGone();
	}

	/**
	 * Registers this activity as the current fragment's ads callback and asks it to request ads
	 * once shown; with no registered fragment, nothing is asked.
	 */
	private void setAdsCallBack() {
		BaseWallaFragment f = ((BaseWallaFragment) mPagerAdapter
				.getRegisteredFragment(mCurrentPosition));

		if (f != null) {
			try {
				f.setShowAdsCallBack(this);
				f.requestAdsWhenShow();
			} catch (NullPointerException e) {

			}
		}
	}

	/**
	 * Builds an in-app deep link holding the category and vertical ids and a web address on the
	 * vertical's domain with the category id, and sets them as the app indexing action.
	 */
	private void sendPageIndexing() {
		if (mCurrVerticalSummary != null && mCurrCategory != null) {
			setAppIndexAction(
					mCurrCategory.Name,
					Uri.parse(String
							.format("android-app://com.solledex/walla/subvertical?subverticalId=%s&verticalId=%s",
									mCurrCategory.ID, mCurrCategory.VerticalID)),
					Uri.parse(String.format("http://%s/category/%s",
									mCurrVerticalSummary.Domain, mCurrCategory.ID)));
		}
	}

	// ********************************* IAdShowListener Start
	// *********************************//

	@Override
	public void onShowAds(String categoryID) {
		// Only the category on screen may trigger ads and indexing; calls from a page the user has
		// already left are ignored.
		if (mCurrCategory.ID.equals(categoryID)) {
			tryShowInterstitial(this);
			registerAndShowAds(false);
			sendPageIndexing();
		}
	}

	// ********************************* IAdShowListener End
	// *********************************//

	// **** Analytics implementations
	@Override
	public AnalyticsBuilder getAnalyticsDefaultValues() {
		// The screen name joins vertical and category names with an underscore, e.g. vertical News
		// and category Sports give News_Sports; without a category it is just the vertical name.
		String sectionName = mCurrVerticalSummary.Name;

		if (mCurrCategory != null) {
			sectionName = String.format("%s_%s", sectionName,
					mCurrCategory.Name);
		}
		
		return mAnalyticsBuilder.setVerticalSummary(mCurrVerticalSummary)
				.setSubVerticalSummary(mCurrCategory).setScreenName(sectionName)
				.setScreenType("vertical_screen");
	}

	/**
	 * Receives item-click events from the event bus and sends a vertical_page_clicks event.
	 */
	@Subscribe
	public void getAnalyticsItemClickEvent(AnalyticsTagEvent event) {
		String group_name = "";
		// group "0" means the item belongs to the parent group
		if (event.getItemsRow().groupID.equals("0")) {
			group_name = ((VerticalSummary) event.getVerticalSummaryHashMap()
					.get(event.getItem().VerticalID))
					.getCategory(event.getItemsRow().parentGroupId).Name;
		} else {
			group_name = ((VerticalSummary) event.getVerticalSummaryHashMap()
					.get(event.getItem().VerticalID))
					.getCategory(event.getItemsRow().groupID).Name;
		}
		Item mItem = event.getItem();
		// Marketing items are reported as commercial, all others as regular.
		String item_content_type = mItem.IsMarketingContent ? "commercial" : "regular";
		AnalyticsTagManager.sendItemClickEvent(mContext,
				"vertical_page_clicks", group_name, item_content_type,
				mItem, this);
	}

	@Override
	public void onInterstitialClosed(AdLayout adLayout) {
	}

}
