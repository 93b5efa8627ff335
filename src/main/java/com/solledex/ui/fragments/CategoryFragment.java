/*
 * Shows one category's content as a sticky-header list, using the vertical and category IDs from
 * its arguments. Loading goes through getJsonObject. It serves a Category from the
 * application-wide cache while that entry is within its TTL, or else fetches JSON with Volley,
 * parses it and caches it. displayContent then builds a CategoryAdapter, shows the list and
 * requests ads. Ad results come back through the IBaseWallaFragmentListener callbacks, which
 * insert rows into the base class copy of the list. Pull-to-refresh hides the ads and reloads
 * bypassing the cache; tapping a different header opens CategoryScreen for that category.
 */
package com.solledex.ui.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.lorlemex.logger.LogLevel;
import com.lorlemex.logger.Logger;
import com.solledex.R;
import com.solledex.WallaApplication;
import com.solledex.analytics.AnalyticsTagManager;
import com.solledex.analytics.WallaAnalyticsEvents;
import com.solledex.network.api.parsers.CategoryParser;
import com.solledex.network.api.performance.Performance;
import com.solledex.objects.category.Category;
import com.solledex.objects.main_page.ItemAd;
import com.solledex.objects.main_page.ItemsRow;
import com.solledex.ui.base.adapters.CategoryAdapter;
import com.solledex.ui.base.stickyListHeaders.StickyListHeadersListView;
import com.solledex.ui.listeners.IBaseWallaFragmentListener;
import com.solledex.ui.listeners.SpeedScrollListener;
import com.solledex.ui.screen.CategoryScreen;
import com.solledex.utils.Consts;
import com.solledex.utils.Helpers;
import com.solledex.utils.WallaNewsSettings;

import il.co.solledex.wcl.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class CategoryFragment extends BaseWallaFragment implements IBaseWallaFragmentListener {

	private String 				mCategoryID;
	private String 				mVerticalID;
	private CategoryAdapter 	mAdapter;
	private Category			mCategory;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		// The progress view is shown and the root is hidden until displayContent runs.
		mContainer = (LinearLayout) inflater.inflate(R.layout.category_fragment, container, false);
		mContext= getActivity();
		
		/*Reference*/
		mRoot 				= (RelativeLayout) mContainer.findViewById(R.id.root_frame);
		mErrorContainer		= (LinearLayout) mContainer.findViewById(R.id.error_container); 
		mProgressContainer	= (LinearLayout) mContainer.findViewById(R.id.progress_container);
		mProgressContainer.setVisibility(View.VISIBLE);
		mPerformance = new Performance("CategoryFragment");

		hideView(mRoot);
		Bundle args = getArguments();
		// The arguments are set by newInstance; both IDs are read from them.
		mVerticalID = args.getString(Consts.VERTICAL_ID);
		mCategoryID = args.getString(Consts.CATEGORY_ID);
		
		setFragmentId(mCategoryID);
		
		// Registers itself so the base class forwarding setters and the error Retry button reach
		// this class.
		setFragmentListener(this);

		initErrorMessage();
		initStickyList();
		getJsonObject(false);
		
		return mContainer;
	}

	public static CategoryFragment newInstance(String verticalID, String categoryID) {
		CategoryFragment f = new CategoryFragment();
		Bundle args = new Bundle();
		args.putString(Consts.VERTICAL_ID, verticalID);
		args.putString(Consts.CATEGORY_ID, categoryID);
		f.setArguments(args);
		return f;
	}


	/**
	 * When getFromCache is true a cached entry is skipped even if valid, and a request is always
	 * made. The error view is hidden at the start of every attempt.
	 */
	private void getJsonObject(boolean getFromCache) {
		mErrorContainer.setVisibility(View.GONE);
		mIsContentLoading = true;
		if (NetworkUtils.isNetworkAvail(getActivity())) {

			String category = String.valueOf(mCategoryID);
			if (WallaApplication.getInstance().mCategoryCacheList != null &&
					WallaApplication.getInstance().mCategoryCacheList.containsKey(category))
			{

				mCategory = WallaApplication.getInstance().mCategoryCacheList.get(category);

				// get category ttl
				long category_ttl_mins = Helpers.getCategoryTtlMins();

				// check TTL
				boolean isCacheValid =
						category_ttl_mins < 0 ? true :
								((Calendar.getInstance().getTime().getTime() -  mCategory.TimeCreated) / Consts.MILLISEC_PER_MINUTE) > category_ttl_mins ? false : true;

				// A valid hit shows the cached content and returns without any network call.
				if(isCacheValid && !getFromCache){
					mIsContentReady = true;
					displayContent();
					return;
				}
			}

			// The trace is ended in both the success and the error listener.
			mPerformance.startTrace("category_content");

			String url = WallaNewsSettings.getInstance().
					getSettingString("api_subvertical");

			JsonObjectRequest jsObjRequest = new JsonObjectRequest(
					Request.Method.GET, String.format(url, mCategoryID), null,
					new Response.Listener<JSONObject>() {
						@Override
						public void onResponse(JSONObject response) {
							// A NullPointerException while parsing or caching shows the general
							// error instead of content.
							try {
								mPerformance.endTrace("category_content");
								CategoryParser parser = new CategoryParser(response, mVerticalID);
								mCategory = parser.getResult();
								 
								WallaApplication.getInstance().mCategoryCacheList.put(mCategory.ID, mCategory);
								mIsContentReady = true;
								displayContent();
							} catch (NullPointerException e) {
								showErrorDialog();
							}

						}
					}, new Response.ErrorListener() {

						@Override
						public void onErrorResponse(VolleyError error) {
                            mPerformance.endTrace("category_content");
							// The log text includes only the parts of the error that are present:
							// message, cause and status code.
							String event = "error getting response from url : " + url + "\n";
							if (error != null) {
								if (error.getMessage() != null) event += "message: " + error.getMessage() + "\n";
								if (error.getCause() != null) event += "cause: " + error.getCause() + "\n";
								if (error.networkResponse != null) event += "status code: " + error.networkResponse.statusCode;
							}

							Map<String, String> attr = new HashMap<>();
							attr.put("errorMessage", event);
							Logger.updateVisualLog(LogLevel.Error, "walla", event);
							showErrorDialog();
						}
					});

			WallaApplication.getInstance().addToRequestQueue(jsObjRequest);

		} else {
			// Without a network no request is made; the network error replaces both list and
			// progress.
			setErrorNetwork();
			hideView(mRoot);
			hideView(mProgressContainer);
			mErrorContainer.setVisibility(View.VISIBLE);
		}
	}


	/**
	 * Shows the general error in the inline error container and hides the list and the progress
	 * view.
	 */
	private void showErrorDialog() {
	
		setErrorGeneral();
		hideView(mRoot);
		hideView(mProgressContainer);
		mErrorContainer.setVisibility(View.VISIBLE);

	}

	/**
	 * initiate views of sticky list
	 */
	private void initStickyList() {
	
		stickyList				= (StickyListHeadersListView)mContainer.findViewById(R.id.list);
		
		// Pull-to-refresh sends the analytics events, then reloads through startRefresh, which
		// bypasses the cache.
		stickyList.getWrappedList().setRefreshListener(view -> {

			WallaApplication.getInstance().sendGoogleAnalyticsEvent(
					Consts.ANALYTICS_UI_ACTION,
					Consts.ANALYTICS_UI_ACTION_CLICK,
					Consts.ANALYTICS_UI_PULL_TO_REFRESH, 0);

			if (getActivity() != null) {
				AnalyticsTagManager.sendPullToRefreshEvent(getActivity(), "vertical_page", "category_screen", (WallaAnalyticsEvents) getActivity());
			}

			startRefresh();
		});

		listener = new SpeedScrollListener();
		stickyList.setOnScrollListener(listener);

		// The header ID is the category ID. A different category opens CategoryScreen with the
		// current ID as pcid and the tapped one as cid.
		stickyList.setOnHeaderClickListener((l, header, itemPosition, headerId, currentlySticky) -> {

			String newCategoryID = Long.toString(headerId);

			if (!mCategoryID.equals(newCategoryID)) {

				Log.d("ARG_VERTICAL_ID", mVerticalID);
				Log.d("ARG_CATEGORY_ID", newCategoryID);

				Intent cateogryIntent = new Intent(getActivity(), CategoryScreen.class);
				cateogryIntent.putExtra("vid", mVerticalID);
				cateogryIntent.putExtra("pcid", mCategoryID);
				cateogryIntent.putExtra("cid", newCategoryID);

				startActivity(cateogryIntent);
			}
		});
		
		stickyList.setAreHeadersSticky(true);
	}
	
	/**
	 * this method is executed when the json object is already imported.
	 * it fills the list with the category content and requests the ads.
	 */
	private void displayContent() {
		// Skipped when detached, since a network response can arrive after the fragment has left
		// its activity.
		if(this.getActivity() != null) {
			// Makes the next copyList clone the new adapter's rows, dropping ad rows inserted into
			// the previous copy.
			mListRefreshed = true;
			setListviewContent();
			hideView(mProgressContainer);
			mRoot.setVisibility(View.VISIBLE);
			requestAdsWhenContentReady();
		}
	}

	/**
	 * A new adapter is built on every load and registered as the cloneable adapter;
	 * finishRefreshing ends any pull-to-refresh indicator.
	 */
	private void setListviewContent() {

		mAdapter = new CategoryAdapter(mContext, listener, mCategory, mVerticalID);
		setCloneableAdapter(mAdapter);
		stickyList.setAdapter(mAdapter);
		stickyList.getWrappedList().finishRefreshing();
	}


	@Override
	public void startRefresh() {
		// Ad views are hidden before the reload, since their rows belong to the old list.
		hideAdViews(false);
		getJsonObject(true);
	}
	/**
	 * Inserts the banner into the copy only; the adapter sees it when the copy is next pushed, for
	 * example by addVerticalStrips.
	 */
	private synchronized void addBannerItem(ItemAd ad) {
		if (mCategory.Items != null && mAdapter != null && ad != null) {
			copyList(mAdapter);
			parentSetBannerItem(ad, mVerticalID);
		}
	}

	/**
	 * Unlike addBannerItem, this pushes the updated copy to the adapter.
	 */
	private synchronized void addVerticalStrips(ArrayList<ItemAd> strips) {
		if (mCategory.Items != null && mAdapter != null) {
			copyList(mAdapter);
			parentAddVerticalStrips(strips,true);
		}
	}
	
	@Override
	public void requestJsonObject(boolean getFromCache) {
		getJsonObject(getFromCache);
	}
	@Override
	public void setBanner(ItemAd t) {
		addBannerItem(t);
		
	}

	@Override
	public void setVerticalStrips(ArrayList<ItemAd> items) {
		addVerticalStrips(items);
		
	}

	public Category getCategory() {
		return mCategory;
	}

	/**
	 * Intentionally empty: the category screen ignores this row.
	 */
	@Override
	public void setPikudBanner(ItemsRow pikudRow) {

	}


}
