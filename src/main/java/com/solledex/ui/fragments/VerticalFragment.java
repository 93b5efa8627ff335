package com.solledex.ui.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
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
import com.solledex.network.api.WallaAPI;
import com.solledex.network.api.parsers.VerticalParser;
import com.solledex.network.api.performance.Performance;
import com.solledex.objects.main_page.ItemAd;
import com.solledex.objects.main_page.ItemsRow;
import com.solledex.objects.taboola.TaboolaItem;
import com.solledex.objects.templates.TemplateStructure;
import com.solledex.objects.templates.TemplateType;
import com.solledex.objects.templates.VerticalTemplateDisplay;
import com.solledex.objects.verticals.Vertical;
import com.solledex.objects.verticals.VerticalSummary;
import com.solledex.ui.base.BaseWallaActivity;
import com.solledex.ui.base.adapters.VerticalAdapter;
import com.solledex.ui.base.liveGames.LiveGames;
import com.solledex.ui.base.newsFlashes.NewsFlashes;
import com.solledex.ui.base.stickyListHeaders.StickyListHeadersListView;
import com.solledex.ui.listeners.IBaseWallaFragmentListener;
import com.solledex.ui.screen.CategoryScreen;
import com.solledex.ui.screen.ElectionsWorldScreen;
import com.solledex.ui.screen.MainScreen;
import com.solledex.utils.Consts;
import com.solledex.utils.Helpers;
import com.solledex.utils.WallaMainScreenTemplates;

import il.co.solledex.wcl.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class VerticalFragment extends BaseWallaFragment implements
									IBaseWallaFragmentListener
									{
	
	// general fields
	private long mVerticalID;
	private int preLast;
	private Vertical mVertical;
	public NewsFlashes mNewsTickerMainContainer;
	public LiveGames mLiveGamesLayout;
	private VerticalAdapter mAdapter;
	private int mScrollYPosition = 0;
	
	// launch a new instance of this fragment 
	public static VerticalFragment newInstance(String verticalID) {
		VerticalFragment fragment = new VerticalFragment();
		Bundle args = new Bundle();
		// The id must be a numeric string. A null or non-numeric value makes parseLong throw
		// NumberFormatException.
		args.putLong(Consts.VERTICAL_ID, Long.parseLong(verticalID));
		fragment.setArguments(args);
		return fragment;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater,
							 ViewGroup container, Bundle savedInstanceState) {
		mContainer = (LinearLayout) inflater.inflate(
				R.layout.vertical_fragment, container, false);
		mRoot = (RelativeLayout) mContainer.findViewById(R.id.root_frame);
		mErrorContainer = (LinearLayout) mContainer.findViewById(R.id.error_container);
		mProgressContainer = (LinearLayout) mContainer.findViewById(R.id.progress_container);
		mProgressContainer.setVisibility(View.VISIBLE);
		// init performance trace
		mPerformance =new Performance("VerticalFragment");
		
		// The content stays hidden behind the progress view until displayContent or an error view
		// replaces it.
		hideView(mRoot);
		mContext = getActivity();
		// get the vertical id
		mVerticalID = getArguments().getLong(Consts.VERTICAL_ID);
		setFragmentId(String.valueOf(mVerticalID));
		// set my parent as listener
		setFragmentListener(this);
		// inflate list container
		initStickyList();
		// init error message 
		initErrorMessage();
		
		getJsonObject(false);
		
		return mContainer;
	}
	
	/**
	 * Loads the vertical and shows it. A fresh cached copy is used unless isRefresh is true, in
	 * which case the network is always queried. The connectivity check runs first, so being
	 * offline shows the network error even when a cached copy exists.
	 */
	private void getJsonObject(boolean isRefresh){
		mIsContentLoading = true;
		hideView(mErrorContainer);
		// check internet connection
		if(!NetworkUtils.isNetworkAvail(getContext())){
			setErrorNetwork();
			hideView(mRoot);
			hideView(mProgressContainer);
			mErrorContainer.setVisibility(View.VISIBLE);
			return;
		}
		// base url
		String baseUrl = Helpers.getVerticalApiUrl(mContext);        
		// format the url
        final String url = String.format(baseUrl, mVerticalID);
        // A cached vertical counts as fresh when its age in whole minutes is at most the TTL. The
        // millisecond difference is divided by MILLISEC_PER_MINUTE and floored, so an entry
        // created 15 minutes 59 seconds ago still passes a 15-minute TTL.
        if(WallaApplication.getInstance().mVerticalCacheList != null
        		&& WallaApplication.getInstance().mVerticalCacheList.containsKey(mVerticalID)){
        	// try to read the vertical from the cache
        	mVertical = WallaApplication.getInstance().mVerticalCacheList.get(mVerticalID);
        	// get TTL
        	long ttl = Helpers.getVerticalTtlMins();
        	// check if the cached vertical is still valid (a negative TTL never expires)
        	boolean isRequest = ttl < 0 || (Calendar.getInstance().getTime().getTime() - mVertical.TimeCreated)/Consts.MILLISEC_PER_MINUTE <= ttl;
        	// check if need to do a refresh to the data
        	if(isRequest && !isRefresh){
        		mIsContentReady = true;
        		displayContent();
        		return;
        	}
        }
        // The trace starts only when a request is actually sent; both the success and error
        // listeners end it.
        mPerformance.startTrace("vertical_content");
        // creating a new volley request
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,
                url, null, new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                    	mPerformance.endTrace("vertical_content");
                    	// parsing json object
						VerticalParser vertParser = new VerticalParser(response, getVerticalName());
						mVertical  = vertParser.getResult();
						// A null parse result is treated like a network failure. Only a
						// successfully parsed vertical is cached and displayed.
						if(mVertical != null){
							// the vertical was created successfully. add the vertical to the cache list
							WallaApplication.getInstance().mVerticalCacheList.put(mVertical.ID, mVertical);
							mIsContentReady =  true;
							displayContent();
						}
						else{
							// failed to create vertical
							showGeneralError();
						}
                    }
                }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                    	mPerformance.endTrace("vertical_content");
                    	String errorMessage = "error getting response from url : " + url +"\n";
                    	if(error != null){
							if(error.getMessage() != null)
								errorMessage += "message: "+error.getMessage()+"\n";
							if(error.getCause() != null)
								errorMessage+="cause: "+error.getCause()+"\n";
							if(error.networkResponse != null)
								errorMessage+="status code: "+error.networkResponse.statusCode;
                    	}
                		Map<String,String> params = new HashMap<>();
                		params.put("errorMessage", errorMessage);
                		Logger.updateVisualLog(LogLevel.Error, "example",
                				errorMessage);
                    	showGeneralError();
                    }
                });

        // Adding request to request queue
        WallaApplication.getInstance().addToRequestQueue(jsonObjReq);
	}
	
	// show the general error container
	private void showGeneralError(){
		setErrorGeneral();
		hideView(mRoot);
		hideView(mProgressContainer);
		mErrorContainer.setVisibility(View.VISIBLE);
	}
	
	// intit sticky list
	private void initStickyList(){
		// get the sticky list container
		stickyList = (StickyListHeadersListView) mContainer.findViewById(R.id.list);
        stickyList.getWrappedList().setRefreshListener(refreshListener -> {
			// Do work to refresh the list here.
			String verticalName = getVerticalName();
			WallaApplication.getInstance().sendGoogleAnalyticsEvent(
					Consts.ANALYTICS_UI_ACTION, verticalName,
					Consts.ANALYTICS_UI_PULL_TO_REFRESH, 0);
			if (getActivity() != null)
				AnalyticsTagManager
						.sendPullToRefreshEvent(getActivity(), "vertical_page", verticalName,
								(BaseWallaActivity) getActivity());

			startRefresh();
			if (getActivity() instanceof MainScreen) {
				MainScreen mainScreen = (MainScreen) getActivity();
				mainScreen.initMailCount();
			}
		});
        stickyList.setOnHeaderClickListener((listView, header, itemPosition, headerId, currentlySticky) -> {
			// Header 120 opens the elections screen only while that feature flag is on. Otherwise
			// only positive ids other than 9999 open a category. 9999 is also the group id given
			// to Taboola rows below.
			if (WallaApplication.getInstance().mIsElectionWorldOn && headerId == 120) {
				startActivity(new Intent(getActivity(), ElectionsWorldScreen.class));
			} else {
				// check if the header id is valid
				if (headerId > 0 && headerId != 9999) {
					// convert to string
					String categoryID = Long.toString(headerId);
					String verticalID = Long.toString(mVerticalID);
					// send google analytics
					sendHeaderClickAnalytics(itemPosition);
					Intent intent = new Intent(getActivity(), CategoryScreen.class);
					intent.putExtra("vid", verticalID);
					intent.putExtra("cid", categoryID);
					startActivity(intent);
				}
			}
		});
        stickyList.setAreHeadersSticky(true);
        stickyList.setOnScrollListener(new AbsListView.OnScrollListener(){

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				final int lastItem = firstVisibleItem + visibleItemCount;

				// preLast keeps the end-of-page event to one send per list length. With 20 rows
				// and the last one visible, it fires once; later scroll callbacks at the bottom
				// stay silent until the list reaches a different size, such as 25 rows after ads
				// are inserted.
				if(lastItem == totalItemCount && (preLast != lastItem))
				{
		            // now visible
					preLast = lastItem;
					// send event visibility analytics
					AnalyticsTagManager.sendAreaVisible(mContext, "vertical_page", "end_of_page", (WallaAnalyticsEvents) getActivity());
		        }
				// The list in scrolling down
				if(mScrollYPosition < firstVisibleItem)
				{
					hideNewsTicker();
					hideSportsTicker();
				}
				// The list is scrolling up
				else if(mScrollYPosition > firstVisibleItem)
				{
					showNewsTicker();
					showSportsTicker();
				}
				
				// Direction is taken from the first visible row index, not pixels. Scrolling
				// within the same row leaves both tickers as they are.
				mScrollYPosition = firstVisibleItem;
			}

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}
		});
	}
	
	/**
	 * position indexes mCloneList, so it must be within that list's bounds or get throws.
	 */
	private void sendHeaderClickAnalytics(int position){
		ItemsRow item = mCloneList.get(position);
		VerticalSummary vertivalSummary = WallaAPI.getInstance(mContext).getVerticalSummary(mVerticalID);
		if(item == null || vertivalSummary == null)
			return;
		// determine the action
		String action = item.isEmptyMoreItem ? String.format("%s_MoreCategory", vertivalSummary.NewMedia) : String.format("%s_Category", vertivalSummary.NewMedia);
		// send analytics
		WallaApplication.getInstance().sendGoogleAnalyticsEvent(action, Consts.ANALYTICS_UI_ACTION_CLICK, item.groupTitle, 0);
	}
	
	// show the news ticker
	private void showNewsTicker(){
		// if there is no news ticker, exit
		if(mNewsTickerMainContainer == null)
			return;
		
		if(mNewsTickerMainContainer.isHidden()){
			// in case the ticker is hidden, show it
			mNewsTickerMainContainer.show(null);
		}		
	}
	
	// hide the news ticker
	private void hideNewsTicker(){
		// if there is no news ticker, exit
		if(mNewsTickerMainContainer == null)
			return;
		
		if(!mNewsTickerMainContainer.isHidden()){
			// in case the ticker is shown, hide it
			mNewsTickerMainContainer.hide(null);
		}
	}
	
	// show the sport game ticker
	private void showSportsTicker(){
		// if there is no sports, exit
		if(mLiveGamesLayout == null)
			return;
		
		if(mLiveGamesLayout.isHide()){
			// in case the ticker is hidden, show it
			mLiveGamesLayout.show(null);
		}		
	}
	
	// hide the sport game ticker
	private void hideSportsTicker(){
		// if there is no sports, exit
		if(mLiveGamesLayout == null)
			return;
		
		if(!mLiveGamesLayout.isHide()){
			// in case the ticker is shown, hide it
			mLiveGamesLayout.hide(null);
		}
	}
	
	// display content
	private void displayContent() {
		// The adapter is rebuilt from mVertical before the tickers are filled and the root is
		// shown. Ads are requested only after the content is visible.
		mListRefreshed = true;
		setListviewContent();
		if(mVertical.ID.equals(Consts.NEWS_ID))
			setNewsFlashesContent();
		else if(mVertical.ID.equals(Consts.SPORTS_ID))
			setLiveGamesContent();
		
		mProgressContainer.setVisibility(View.GONE);
		mRoot.setVisibility(View.VISIBLE);
		
		requestAdsWhenContentReady();
	}

	private void setListviewContent() {
		// create the adapter and set it inside
		mAdapter = new VerticalAdapter(mContext, listener,
											mVertical.Categories, mFragmentID,
											(WallaAnalyticsEvents) getActivity());
		setCloneableAdapter(mAdapter);
		stickyList.setAdapter(mAdapter);
		// Ends the pull-to-refresh animation started from the refresh listener.
		stickyList.getWrappedList().finishRefreshing();
	}
	
	// set the news flashes ticker
	private void setNewsFlashesContent(){
		// set container view by xml
		mNewsTickerMainContainer = (NewsFlashes) mContainer.findViewById(R.id.news_ticker_main_container);
		// The news ticker always uses vertical "1" and that vertical's media name, falling back to
		// "news", whatever this fragment's own id is.
		mNewsTickerMainContainer.mVerticalID="1";
		
		VerticalSummary vertivalSummary = WallaAPI.getInstance(mContext).getVerticalSummary("1");
		
		
		// set the list to be displayed, set open click, set data 
		mNewsTickerMainContainer.setDisplayNewsFlashes(mVertical.mNewsFlashes, 
				vertivalSummary != null ? vertivalSummary.NewMedia : "news", 
						getActivity());		
	}

	// set the live games layout
	private void setLiveGamesContent(){
		if(WallaApplication.getInstance().mIsLiveGamesOn){
			// replace any previous live games layout with a new one
			mRoot.removeView(mLiveGamesLayout);
			mLiveGamesLayout = new LiveGames(mRoot.getContext(), null);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
			mRoot.addView(mLiveGamesLayout, params);
			
			mLiveGamesLayout.getLiveGames();
		}
	}
	
	@Override
	public void startRefresh(){
		// A refresh marks the next ad requests with slide=no and hides the current ads before
		// reloading the vertical, bypassing the cache.
		WallaApplication.getInstance().mAdsExtraParams.put("slide", "no");
		hideAdViews(false);
		getJsonObject(true);
	}

	@Override
	public void setPikudBanner(ItemsRow item) {
		// check if the item is valid
		if (item != null && mAdapter != null) {
			item.groupID = "0";
			copyList(mAdapter);
			for (int i = 0; i < mCloneList.size(); i++) {
				ItemsRow log = mCloneList.get(i);
				// Rows with template type 10 are removed before the new banner row is inserted.
				if(log.TypeObjectTemplate == 10){
					mCloneList.remove(log);
				}
			}
			// mCloneList must already hold at least 5 rows, or add throws
			// IndexOutOfBoundsException.
			mCloneList.add(5, item);
		}
	}
	
	/**
	 * The ad callbacks are synchronized so their copy-then-modify steps on the cloned list do not
	 * interleave.
	 */
	private synchronized void addBannerItem(ItemAd item) {
		// check if there is data to work with
		if(mVertical == null || mAdapter == null || item == null)
			return;
		// copy the list fro the adapter
		copyList(mAdapter);
		// add the item to the list
		parentSetBannerItem(item, String.valueOf(mVerticalID));
	}
	
	private synchronized  void addkidumItem(ItemAd item){
		// validate data
		if(mVertical == null || mAdapter == null || item == null)
			return;
		// copy the list from the adapter
		copyList(mAdapter);
		// add the banner
		parentSetKidumItem(item, String.valueOf(mVerticalID));
	}

	private synchronized void addVerticalStrips(ArrayList<ItemAd> adItems){
		// check if there is data to work with
				if(mVertical == null || mAdapter == null)
					return;
		// copy the list
		copyList(mAdapter);
		// set the strips
		parentAddVerticalStrips(adItems, !WallaApplication.getInstance().mIsTaboolaOn);
	}
	
	public synchronized boolean addTabooladArticles(ArrayList<TaboolaItem> tabooladArticles){
		// get vertical templates
		HashMap<String, VerticalTemplateDisplay> verticalTemplateDisplaysList = WallaMainScreenTemplates.getInstance().mVerticalTemplateDisplaysList;
		if(mVertical == null || mAdapter == null || verticalTemplateDisplaysList == null || !verticalTemplateDisplaysList.containsKey("default")){
			return false;
		}
		// A vertical without its own template display falls back to "default". The method returns
		// false when "default" is absent, so the fallback is never null.
		VerticalTemplateDisplay verticalTemplate = verticalTemplateDisplaysList.get(mVertical.ID) == null ? verticalTemplateDisplaysList.get("default") : verticalTemplateDisplaysList.get(mVertical.ID);
		if(!verticalTemplate.ShowTaboola)
			return false;
		// get tempalte structure
		TemplateStructure structure = verticalTemplate.Vertical;
		
		//copy list
		copyList(mAdapter);
		// Earlier Taboola rows are removed before inserting, so repeated calls do not pile up
		// duplicates.
		removeTaboolaPreviousItems();
		// create itemsRow for taboola items
		mAdapter.mIsResponseSessionCount = false;
		ItemsRow taboolaRow = new ItemsRow();
		taboolaRow.items = new ArrayList<>();
		taboolaRow.groupTitle = mContext.getResources().getString(R.string.taboola_header);
		// index for clone list 
		int index = 0;
		// index counts the rows ahead of the first row with group id "-1", and Taboola rows are
		// inserted starting at that position. If no such row exists, nothing is inserted but the
		// list is still updated and true is returned.
		for(int i=0; i<mCloneList.size(); i++){
			ItemsRow item = mCloneList.get(i);
			if(item.groupID.equals("-1")){
				int clTaboolaRow = 0;
				for(int j=0; j<tabooladArticles.size(); j++){
					/*Set Template*/
					TemplateType tempDef = WallaMainScreenTemplates.getInstance().mTemplateTypesList.get(structure.DefaultTemplateType);
					if(structure.Templates.size() > j + 1)
						tempDef = WallaMainScreenTemplates.getInstance().mTemplateTypesList.get(structure.Templates.get(j + 1));
					// The first and last flags land on whichever row holds article 0 and the final
					// article, since a new row is started after each insert.
					if (j == 0) taboolaRow.IsFirstInSection = true;
					if (j == tabooladArticles.size() - 1) taboolaRow.IsLastInSection = true;
					taboolaRow.groupID = "9999";
					if (tempDef.ItemTypes.size() > j) {
						taboolaRow.TypeObjectTemplate = tempDef.ItemTypes.get(j);
					}
					else
						taboolaRow.TypeObjectTemplate = tempDef.DefaultType;
					boolean isAddTabooplaToList = true;
					// small taboola items are paired two per row
					if (taboolaRow.TypeObjectTemplate == 3) {
						if ((clTaboolaRow % 2) == 0 && (j + 1) < tabooladArticles.size()) {
							clTaboolaRow++;
							isAddTabooplaToList = false;
						} else {
							clTaboolaRow = 0;
						}
					}
					//Set Data
					taboolaRow.parentGroupId = mVertical.ID;
					TaboolaItem article = tabooladArticles.get(j);
					// The caller's TaboolaItem objects are modified in place.
					article.IsMainPage = false;
					if (verticalTemplate.ClickItemType != null) {
						article.ClickItemType = verticalTemplate.ClickItemType;
					}
					/*Add the article to the current row and insert the row into the list once it is complete*/
					taboolaRow.items.add(article);
					if (isAddTabooplaToList) {
						if (taboolaRow.TypeObjectTemplate == 3) {
							// Paired rows advance one list slot per two articles. With index 4,
							// articles 0 and 1 of type 3 form one row added at 0/2 + 4 + 1 = 5. A
							// following unpaired article 2 is added at 2 + 4 = 6.
							if ((j % 2) == 0) {
								mCloneList.add(j / 2 + index, taboolaRow);
							} else {
								mCloneList.add((j / 2) + index + 1, taboolaRow);
							}
						} else {
							mCloneList.add(j + index, taboolaRow);
						}
						taboolaRow = new ItemsRow();
						taboolaRow.groupTitle = mContext.getResources().getString(R.string.taboola_header);
						taboolaRow.items = new ArrayList<>();
					}
				}
				break;
			}
			index++;
		}
		// upadte list
		upDateList(mAdapter);
		// exit good
		return true;
		
	}
	
	// listener callbacks
	@Override
	public void requestJsonObject(boolean isRefresh) {
		getJsonObject(isRefresh);
	}

	@Override
	public void setBanner(ItemAd item) {
		addBannerItem(item);
	}

	@Override
	public void setKidumStrip(ItemAd item) {
		addkidumItem(item);
	}

	@Override
	public void setVerticalStrips(ArrayList<ItemAd> adItems) {
		addVerticalStrips(adItems);
	}
	
	@Override
	public void setTaboolaItems(ArrayList<TaboolaItem> tabooplaArticles) {
		addTabooladArticles(tabooplaArticles);
	}
	
	public String getVerticalName() {
		try {
			VerticalSummary vertivalSummary = WallaAPI.getInstance(getActivity()).getVerticalSummary(mVerticalID);
			String verticalName = getString(R.string.app_name);
			if(vertivalSummary != null){
				verticalName = vertivalSummary.Name;
			}
			return verticalName;
		}
		catch (IllegalStateException e){
			// getString throws IllegalStateException when the fragment is no longer attached,
			// which can happen when a network response arrives late. A fixed name is returned
			// instead.
			return "Example App";
		}
	}

}
