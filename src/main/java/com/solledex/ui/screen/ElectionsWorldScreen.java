/*
 * Shows an elections section as a swipeable pager of pages, with a horizontal tab strip, a colored
 * title bar and ads on the native page. At start it reads a start tab index from the launch
 * extras, takes color and title from the cached summary for vertical "120", and downloads a JSON
 * menu. On success the menu is reversed and drives both the tab strip and the pager adapter; on
 * failure the pager shows one native page and the tabs are hidden. Selecting a page updates the
 * tab highlight, a promo banner and analytics, and after a short delay asks the native page for
 * ads, which leads back to onShowAds to build the banner and floating ads.
 */
package com.solledex.ui.screen;

import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.lorlemex.helpers.volleyExtension.VolleySingleton;
import com.solledex.R;
import com.solledex.WallaApplication;
import com.solledex.ads.AdLayout;
import com.solledex.ads.listeners.WallaAdListener;
import com.solledex.analytics.AnalyticsBuilder;
import com.solledex.analytics.AnalyticsTagManager;
import com.solledex.analytics.WallaAnalyticsEvents;
import com.solledex.network.api.WallaAPI;
import com.solledex.objects.hamal.HamalTickerItem;
import com.solledex.objects.main_page.ItemAd;
import com.solledex.objects.special.MenuObject;
import com.solledex.ui.base.BaseWallaActivity;
import com.solledex.ui.base.adapters.MenuItemListAdapter;
import com.solledex.ui.custom.HamalPromoCustomView;
import com.solledex.ui.fragments.ElectionsVerticalFragment;
import com.solledex.ui.fragments.ElectionsWebViewFragment;
import com.solledex.ui.listeners.IAdShowListener;
import com.solledex.ui.listeners.InterstitialClosedInterface;
import com.solledex.utils.WallaNewsSettings;

import java.util.Collections;
import java.util.List;

/**
 * Acts as the pager's page listener, the native page's ad callback and its ticker click handler.
 */
public class ElectionsWorldScreen extends BaseWallaActivity implements ViewPager.OnPageChangeListener, IAdShowListener, ElectionsVerticalFragment.HamalTickerClickListener, InterstitialClosedInterface {

	@BindView(R.id.elections_world_view_pager) ViewPager electionsWorldViewPager;
	@BindView(R.id.elections_world_top_view) View electionsWorldTopView;
	@BindView(R.id.elections_world_tab_recycler_view) RecyclerView electionsWorldTabRecyclerView;
	@BindView(R.id.elections_world_menu_view) View electionsWorldMenuView;
	@BindView(R.id.elections_world_title) TextView electionsWorldTitle;
	@BindView(R.id.elections_world_back_image) ImageView electionsWorldBackImage;
	@BindView(R.id.hamal_promo_custom_view) HamalPromoCustomView hamalPromoCustomView;


	/**
	 * Key used to look up this section's summary, to create the native page fragment and as the
	 * ads vertical_id.
	 */
	public final static String ELECTIONS_VERTICAL_ID = "120";

	/**
	 * Section color from the summary or the default resource; setTopViewColor sets it before the
	 * tab adapter reads it for its colors.
	 */
	private int verticalColor;
	private ElectionsWorldFragmentPagerAdapter fragmentPagerAdapter;
	/**
	 * Stays null until a menu with at least one entry loads; while null, the adapter shows one
	 * native page.
	 */
	private MenuObject menuObject;
	private MenuItemListAdapter menuItemsAdapter;


	/**
	 * Tab index counted in the menu's downloaded order, before it is reversed; 0 when missing or
	 * not a number.
	 */
	private int startIndex = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_elections_world_screen);
		ButterKnife.bind(this);
		// getExtras and setVerticalSummary must run first, because the color, title and menu steps
		// read startIndex and mCurrVerticalSummary.
		getExtras();
		setVerticalSummary();
		setTopViewColor();
		setElectionsWorldTitle();
		// The menu arrives asynchronously, so the pager has no adapter until the success or error
		// callback runs.
		fetchElectionsMenu();
		setBackButton();
		setHamalPromoCustomViewListener();
		sendAnalyticsScreenView();
		tryShowInterstitial(this);
	}

	private void getExtras()
	{
		Bundle extras = getIntent().getExtras();
		if(extras != null)
		{
			try {
				// A missing key gives null, which Integer.valueOf rejects with
				// NumberFormatException, so that case also lands on 0.
				String index = extras.getString("index");
				this.startIndex = Integer.valueOf(index);
			}
			catch (NumberFormatException e){
				this.startIndex = 0;
			}

		}
	}

	private void setVerticalSummary() {
		try{
			// Any exception here leaves mCurrVerticalSummary unchanged; the following steps fall
			// back to defaults when it is null.
			mCurrVerticalSummary = WallaAPI.getInstance(this).mHashMapVertialSummaries.get(ELECTIONS_VERTICAL_ID);
		}
		catch (Exception e){
			e.printStackTrace();
		}
	}

	private void setTopViewColor() {
		if (mCurrVerticalSummary != null && mCurrVerticalSummary.ContentColor != null)
			verticalColor = Color.parseColor(mCurrVerticalSummary.ContentColor);
		else verticalColor = getResources().getColor(R.color.elections_world_default_color);
		electionsWorldTopView.setBackgroundColor(verticalColor);
	}

	private void setElectionsWorldTitle() {
		String title;
		if (mCurrVerticalSummary != null && mCurrVerticalSummary.Name != null)
			title = mCurrVerticalSummary.Name;
		else title = getResources().getString(R.string.elections_world_default_title);
		electionsWorldTitle.setText(title);
		electionsWorldTitle.setContentDescription(title);
	}


	private void fetchElectionsMenu() {

		String url = WallaNewsSettings.getInstance().getSettingString("election_menu_url");
		StringRequest request = new StringRequest(Request.Method.GET, url,
				response -> {
					Gson gson = new Gson();
					MenuObject menu;
					try {
						menu = gson.fromJson(response, MenuObject.class);
					} catch (JsonParseException e) {
						menu = null;
					}
					// An unparsable body, a null list or an empty list all take the error path.
					if(menu != null && menu.getElections()!=null && menu.getElections().size()>0)
					{
						menuObject = menu;
						// The list is reversed before the tabs and pager are built, so both use
						// the same order; for example [A, B, C] becomes [C, B, A].
						Collections.reverse(menuObject.getElections());
						setElectionsMenuRecyclerView(menuObject);
						setViewPagerAdapter();
						showMenuView();
						// The listener is added only after the adapter exists, since
						// onPageSelected reads menuObject and menuItemsAdapter.
						electionsWorldViewPager.addOnPageChangeListener(this);
						moveToStartPage();
					}
					else onElectionsMenuFetchError();
				},
				error -> onElectionsMenuFetchError());
		VolleySingleton.getInstance().getRequestQueue().add(request);
	}

	/**
	 * Example: with three entries and startIndex 0, the position is 3 - 1 - 0 = 2, the entry that
	 * came first in the downloaded list.
	 */
	private void moveToStartPage() {
		// The menu list is reversed, so the start index counts from the end
		int moveToPosition = (menuObject.getElections().size() - 1 - startIndex);
		// setCurrentItem clamps out-of-range positions. A startIndex past the menu size therefore
		// fails the check below, and onPageSelected is not called directly.
		// The listener only fires when the page changes, so the direct call covers the case where
		// the pager is already on the start page.
		boolean alreadyOnStartPage = electionsWorldViewPager.getCurrentItem() == moveToPosition;
		electionsWorldViewPager.setCurrentItem(moveToPosition);
		if(alreadyOnStartPage)
			onPageSelected(moveToPosition);
	}

	private void showMenuView() {
		electionsWorldTabRecyclerView.setVisibility(View.VISIBLE);
		electionsWorldMenuView.setVisibility(View.VISIBLE);
	}

	private void hideMenuView() {
		electionsWorldTabRecyclerView.setVisibility(View.GONE);
		electionsWorldMenuView.setVisibility(View.GONE);
	}

	private void setElectionsMenuRecyclerView(final MenuObject menu) {
		RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
		electionsWorldTabRecyclerView.setLayoutManager(layoutManager);
		// Tapping a tab moves the pager, which fires onPageSelected and so updates the tab
		// highlight.
		menuItemsAdapter = new MenuItemListAdapter(menu, verticalColor, getResources().getColor(R.color.white), verticalColor, (pos, bean) -> {
			electionsWorldViewPager.setCurrentItem(pos);
			AnalyticsTagManager.sendElectionsMenuClickEvent(this, "elections", "menu", bean.getTitle(), this);
		});
		electionsWorldTabRecyclerView.setAdapter(menuItemsAdapter);
	}


	/**
	 * menuObject stays null here, so the new adapter serves one native page and no page listener
	 * is registered.
	 */
	private void onElectionsMenuFetchError() {
		setViewPagerAdapter();
		hideMenuView();
	}

	private void setViewPagerAdapter() {
		fragmentPagerAdapter = new ElectionsWorldFragmentPagerAdapter(getSupportFragmentManager());
		// Keeps one page on each side of the current one alive, so neighboring pages are not
		// recreated on each swipe.
		electionsWorldViewPager.setOffscreenPageLimit(1);
		electionsWorldViewPager.setAdapter(fragmentPagerAdapter);
	}


	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {

		// The entry's ename drives everything below: "elections_newsflash" shows the promo, and
		// the ename is sent as the screen name.
		String pageEname = menuObject.getElections().get(position).getEname();
		menuItemsAdapter.setElectionsBeanSelected(pageEname);
		handleHamalPromoOnScrollToHamalWebview(pageEname.equals("elections_newsflash"));
		sendMenuItemsScreenViewAnalytics(pageEname);
		// The 300 ms delay gives the pager time to create the fragment; the check then skips the
		// ad request unless the native page is the selected one, including while its position is
		// still -1.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				if(fragmentPagerAdapter.getElectionsVerticalFragmentPosition() == position)
					requestAdsOnPageSelected();
			}
		}, 300);
	}

	private void sendMenuItemsScreenViewAnalytics(String pageEname) {
		WallaApplication.getInstance().sendGoogleAnalyticsPageView(new WallaAnalyticsEvents() {
			@Override public AnalyticsBuilder getAnalyticsDefaultValues() {
				return new AnalyticsBuilder().setScreenName(pageEname);
			}
		});
	}

	private void requestAdsOnPageSelected() {
		final ElectionsVerticalFragment electionsVerticalFragment = fragmentPagerAdapter.getElectionsVerticalFragment();
		if(electionsVerticalFragment!=null)
		{
			try
			{
				// Registers this screen as the fragment's IAdShowListener, whose onShowAds builds
				// the ads.
				electionsVerticalFragment.setShowAdsCallBack(this);
				electionsVerticalFragment.requestAdsWhenShow();
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	private void scrollToHamalPage() {
		// -1 means not found, and then the pager stays where it is; this also covers a menu that
		// never loaded.
		int hamalPosition = -1;
		if(menuObject!=null && menuObject.getElections().size()>0)
		{
			for (int i = 0; i < menuObject.getElections().size(); i++) {
				MenuObject.ElectionsBean electionsBean = menuObject.getElections().get(i);
				if(electionsBean.getEname() != null && electionsBean.getEname().equals("elections_newsflash"))
				{
					hamalPosition = i;
					break;
				}
			}
		}
		if(hamalPosition!=-1)
			electionsWorldViewPager.setCurrentItem(hamalPosition);
	}

	private void setBackButton() {
		electionsWorldBackImage.setOnClickListener(v -> onBackPressed());
	}

	@Override
	public void onBackPressed() {
		// The native elections page has no web view history to go back in.
		if (fragmentPagerAdapter == null || electionsWorldViewPager.getCurrentItem() == fragmentPagerAdapter.getElectionsVerticalFragmentPosition()) {
			super.onBackPressed();
		} else {
			// Fragments are asked in manager order; the first web view that goes back in its own
			// history consumes the press.
			boolean backPress = false;
			List<Fragment> fragments = getSupportFragmentManager().getFragments();
			for (int i = 0; i < fragments.size(); i++) {

				if (fragments.get(i) instanceof ElectionsWebViewFragment) {
					ElectionsWebViewFragment fragment = (ElectionsWebViewFragment) fragments.get(i);
					backPress = fragment.didGoBack();
					if (backPress)
						break;
				}
			}
			if (!backPress) {
				super.onBackPressed();
			}
		}
	}

	/**
	 * When Hamal is installed the promo is hidden on every page; otherwise it shows only on the
	 * newsflash page.
	 */
	private void handleHamalPromoOnScrollToHamalWebview(boolean isGoingTitoHamalWebView) {
		if (!hamalPromoCustomView.isHamalIntalled()) {
			if (isGoingTitoHamalWebView) {
				hamalPromoCustomView.show();
			} else hamalPromoCustomView.hide();
		} else hamalPromoCustomView.setVisibility(View.GONE);
	}

	private void setHamalPromoCustomViewListener() {
		hamalPromoCustomView.setHamalPromoCustomViewListener(() -> {
			hamalPromoCustomView.navToHamalGooglePlayStore();
			AnalyticsTagManager.sendClickEvent(this, "elections", "hamal_promo", this);
		});
	}

	@Override
	public void onShowAds(String verticalId) {
		// Ignores calls for other verticals and calls made before a summary is known, since
		// initAds reads MediaZone from the summary.
		if (mCurrVerticalSummary != null && mCurrVerticalSummary.ID.equals(verticalId)) {
			initAds();
		}
	}

	@Override
	public void onInterstitialClosed(AdLayout adLayout) {

	}

	private void initAds() {
		// vertical_id is put in the shared extra params only while the AdLayout is built, and is
		// removed at the end of this method.
		WallaApplication.getInstance().mAdsExtraParams.put("vertical_id", ELECTIONS_VERTICAL_ID);
		mCurrentMediaZone = mCurrVerticalSummary.MediaZone;
		mAdLayout = new AdLayout(mCurrentMediaZone, WallaApplication.getInstance(), true, true, WallaApplication.getInstance().mAdsExtraParams, getGeoGroupsIds());
		if (fragmentPagerAdapter != null) {
			ElectionsVerticalFragment electionsVerticalFragment = fragmentPagerAdapter.getElectionsVerticalFragment();
			trySetBanner(electionsVerticalFragment);
			trySetFloating(electionsVerticalFragment);
		}
		// In debuggable builds on KitKat or later, web view contents become inspectable.
		if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.KITKAT
				&& (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0)
			WebView.setWebContentsDebuggingEnabled(true);

		WallaApplication.getInstance().mAdsExtraParams.remove("vertical_id");
	}

	private void trySetBanner(ElectionsVerticalFragment electionsVerticalFragment)
	{
		if(electionsVerticalFragment !=null  && electionsVerticalFragment.getView()!=null)
		{
			// Old ads are removed before a new banner is placed, and no banner is added while a
			// live item is active.
			electionsVerticalFragment.removePreviousAds();
			if(electionsVerticalFragment.getView()!=null)
			{
				if(!electionsVerticalFragment.isLiveItemActive()) {
					ItemAd ad = new ItemAd();
					ad.mAdLayout = mAdLayout;
					ad.mSpace = "top_mobile_app";
					ad.Type = "banner_item";
					electionsVerticalFragment.setBanner(ad);
				}
			}
		}
	}

	private void trySetFloating(ElectionsVerticalFragment electionsVerticalFragment)
	{
		if(electionsVerticalFragment !=null && electionsVerticalFragment.getView()!=null)
		{
			// The floating ad loads into the fragment's bottom container and, once loaded, is
			// handed to addBannerAd.
			FrameLayout bottomFloatingContainer = (FrameLayout) electionsVerticalFragment.getView().findViewById(R.id.bottom_floating_container);
			setViewBackgroundColorAccordingToTheme(bottomFloatingContainer);
			mAdLayout.registerForAdsInline(new WallaAdListener() {

				@Override
				public void onAdLoaded(PublisherAdView adView) {
					super.onAdLoaded(adView);
					addBannerAd(adView);
				}

			}, "floating_mobile_app", bottomFloatingContainer, ElectionsWorldScreen.this);
		}
	}

	private void sendAnalyticsScreenView() {
		WallaApplication.getInstance().sendGoogleAnalyticsPageView(this);
	}

	@Override
	public AnalyticsBuilder getAnalyticsDefaultValues() {
		// Returns null when no summary was found, so there are no default screen values.
		if (mCurrVerticalSummary != null) {
			String screenName = mCurrVerticalSummary.Name;
			mAnalyticsBuilder.setVerticalSummary(mCurrVerticalSummary).setScreenName(screenName);
			return mAnalyticsBuilder;
		} else return null;
	}

	@Override
	public void onHamalTickerItemClicked(HamalTickerItem resItem) {
		scrollToHamalPage();
		AnalyticsTagManager.sendClickEvent(this, "elections", "hamal_newsflash", this);
	}

	/**
	 * Decides for each position whether the page is the native fragment or a web view, and
	 * remembers the last native fragment it created so the screen can reach it for ads and back
	 * handling.
	 */
	private class ElectionsWorldFragmentPagerAdapter extends FragmentStatePagerAdapter {

		private ElectionsVerticalFragment electionsVerticalFragment;
		/**
		 * -1 until getItem creates a native fragment.
		 */
		private int electionsVerticalFragmentPosition = -1;

		ElectionsWorldFragmentPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public int getCount() {
			// Without a menu the pager has exactly one page, the native fragment.
			if (menuObject == null) {
				return 1;
			} else {
				return menuObject.getElections().size();
			}
		}

		@Override
		public Fragment getItem(int position) {

			if (menuObject == null) {
				electionsVerticalFragment = ElectionsVerticalFragment.newInstance(ELECTIONS_VERTICAL_ID);
				electionsVerticalFragmentPosition = position;
				return electionsVerticalFragment;
			} else {
				// "elections_main" entries become the native page; any other entry opens its link
				// in a web view.
				if (menuObject.getElections().get(position).getEname().equals("elections_main")) {
					electionsVerticalFragment = ElectionsVerticalFragment.newInstance(ELECTIONS_VERTICAL_ID);
					electionsVerticalFragmentPosition = position;
					return electionsVerticalFragment;
				} else {
					return ElectionsWebViewFragment.newInstance(menuObject.getElections().get(position).getLink());
				}
			}
		}

		int getElectionsVerticalFragmentPosition() {
			return electionsVerticalFragmentPosition;
		}

		ElectionsVerticalFragment getElectionsVerticalFragment() {
			return electionsVerticalFragment;
		}

	}

}
