package com.solledex.ui.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.lorlemex.logger.LogLevel;
import com.lorlemex.logger.Logger;
import com.solledex.R;
import com.solledex.WallaApplication;
import com.solledex.analytics.AnalyticsTagManager;
import com.solledex.analytics.WallaAnalyticsEvents;
import com.solledex.network.api.WallaAPI;
import com.solledex.network.api.parsers.MainPageParser;
import com.solledex.network.api.performance.Performance;
import com.solledex.objects.main_page.ItemAd;
import com.solledex.objects.main_page.ItemsRow;
import com.solledex.objects.main_page.MainObject;
import com.solledex.objects.taboola.TaboolaItem;
import com.solledex.objects.templates.TemplateType;
import com.solledex.objects.templates.VerticalTemplateDisplay;
import com.solledex.objects.verticals.VerticalSummary;
import com.solledex.ui.base.BaseWallaActivity;
import com.solledex.ui.base.adapters.MainAdapter;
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
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;

/**
 * The home page of the verticals pager: the main page rows (MainObject, loaded by the splash into
 * WallaApplication.mMainObjectCache) in a sticky-header list, with the news flashes ticker on top,
 * and the ads and Taboola rows merged in once the content is shown. Pull-to-refresh loads the
 * main page again and replaces the cached copy.
 */
public class MainFragment extends BaseWallaFragment implements IBaseWallaFragmentListener {

    private static final String ARG_POSITION = "position";

    public NewsFlashes mNewsTickerMainContainer;
    private MainObject mMainObject;
    private MainAdapter mAdapter;
    private int mPosition;
    private int preLast;
    private int mScrollYPosition = 0;

    /**
     * position is the page of the verticals pager this fragment sits on.
     */
    public static MainFragment newInstance(int position) {
        MainFragment fragment = new MainFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_POSITION, position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContainer = (LinearLayout) inflater.inflate(R.layout.vertical_fragment, container, false);
        mRoot = (RelativeLayout) mContainer.findViewById(R.id.root_frame);
        mErrorContainer = (LinearLayout) mContainer.findViewById(R.id.error_container);
        mProgressContainer = (LinearLayout) mContainer.findViewById(R.id.progress_container);
        mProgressContainer.setVisibility(View.VISIBLE);
        mPerformance = new Performance("MainFragment");

        // The content stays hidden behind the progress view until displayContent or an error
        // view replaces it.
        hideView(mRoot);
        mContext = getActivity();
        mPosition = getArguments() != null ? getArguments().getInt(ARG_POSITION) : 0;
        // isMainFragment compares the fragment id with "main".
        setFragmentId(Consts.MAIN);
        setFragmentListener(this);
        initStickyList();
        initErrorMessage();

        getJsonObject(false);

        return mContainer;
    }

    /**
     * Shows the cached main page unless isRefresh is true or there is none; otherwise loads it
     * from the main api url. Being offline shows the network error first.
     */
    private void getJsonObject(boolean isRefresh) {
        mIsContentLoading = true;
        hideView(mErrorContainer);
        if (!NetworkUtils.isNetworkAvail(getContext())) {
            setErrorNetwork();
            hideView(mRoot);
            hideView(mProgressContainer);
            mErrorContainer.setVisibility(View.VISIBLE);
            return;
        }

        MainObject cached = WallaApplication.getInstance().mMainObjectCache;
        if (cached != null && !isRefresh) {
            mMainObject = cached;
            mIsContentReady = true;
            displayContent();
            return;
        }

        final String url = Helpers.getMainApiUrl(mContext);
        mPerformance.startTrace("main_content");
        JsonArrayRequest request = new JsonArrayRequest(url, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                mPerformance.endTrace("main_content");
                MainPageParser parser = new MainPageParser(response);
                MainObject result = parser.getResult();
                // A null parse result is shown as the general error; only a parsed page is cached.
                if (result != null) {
                    mMainObject = result;
                    WallaApplication.getInstance().mMainObjectCache = result;
                    mIsContentReady = true;
                    displayContent();
                } else {
                    showGeneralError();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mPerformance.endTrace("main_content");
                String errorMessage = Helpers.getErrorMessage(error, url);
                Map<String, String> params = new HashMap<>();
                params.put("errorMessage", errorMessage);
                Logger.updateVisualLog(LogLevel.Error, "MainFragment", errorMessage);
                showGeneralError();
            }
        });
        WallaApplication.getInstance().addToRequestQueue(request);
    }

    private void showGeneralError() {
        setErrorGeneral();
        hideView(mRoot);
        hideView(mProgressContainer);
        mErrorContainer.setVisibility(View.VISIBLE);
    }

    private void initStickyList() {
        stickyList = (StickyListHeadersListView) mContainer.findViewById(R.id.list);
        stickyList.getWrappedList().setRefreshListener(refreshListener -> {
            WallaApplication.getInstance().sendGoogleAnalyticsEvent(
                    Consts.ANALYTICS_UI_ACTION, Consts.MAIN,
                    Consts.ANALYTICS_UI_PULL_TO_REFRESH, 0);
            if (getActivity() != null)
                AnalyticsTagManager.sendPullToRefreshEvent(getActivity(), "homepage", Consts.MAIN,
                        (BaseWallaActivity) getActivity());

            startRefresh();
            if (getActivity() instanceof MainScreen) {
                ((MainScreen) getActivity()).initMailCount();
            }
        });
        stickyList.setOnHeaderClickListener((listView, header, itemPosition, headerId, currentlySticky) -> {
            // On the home page each header is a vertical: 120 opens the elections screen while
            // that flag is on, any other vertical opens its page in the pager. Group 0 (the top
            // rows) and 9999 (Taboola) open nothing.
            if (WallaApplication.getInstance().mIsElectionWorldOn && headerId == 120) {
                startActivity(new Intent(getActivity(), ElectionsWorldScreen.class));
            } else if (headerId > 0 && headerId != 9999) {
                sendHeaderClickAnalytics(itemPosition);
                if (getActivity() instanceof MainScreen) {
                    ((MainScreen) getActivity()).goToVertical(Long.toString(headerId));
                } else {
                    Intent intent = new Intent(getActivity(), CategoryScreen.class);
                    intent.putExtra("vid", Long.toString(headerId));
                    startActivity(intent);
                }
            }
        });
        stickyList.setAreHeadersSticky(true);
        stickyList.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                final int lastItem = firstVisibleItem + visibleItemCount;
                // One end-of-page event per list length.
                if (lastItem == totalItemCount && preLast != lastItem) {
                    preLast = lastItem;
                    AnalyticsTagManager.sendAreaVisible(mContext, "homepage", "end_of_page", (WallaAnalyticsEvents) getActivity());
                }
                // Scrolling down hides the ticker, scrolling up shows it again.
                if (mScrollYPosition < firstVisibleItem) {
                    hideNewsTicker();
                } else if (mScrollYPosition > firstVisibleItem) {
                    showNewsTicker();
                }
                mScrollYPosition = firstVisibleItem;
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }
        });
    }

    /**
     * position indexes mCloneList when ads were merged in, else the adapter's list.
     */
    private void sendHeaderClickAnalytics(int position) {
        ArrayList<ItemsRow> rows = mCloneList != null ? mCloneList : (mAdapter != null ? mAdapter.getList() : null);
        if (rows == null || position < 0 || position >= rows.size())
            return;
        ItemsRow row = rows.get(position);
        VerticalSummary summary = WallaAPI.getInstance(mContext).mHashMapVertialSummaries.get(row.groupID);
        if (summary == null)
            return;
        WallaApplication.getInstance().sendGoogleAnalyticsEvent(String.format("%s_Vertical", Consts.MAIN),
                Consts.ANALYTICS_UI_ACTION_CLICK, summary.Name, 0);
    }

    private void showNewsTicker() {
        if (mNewsTickerMainContainer != null && mNewsTickerMainContainer.isHidden())
            mNewsTickerMainContainer.show(null);
    }

    private void hideNewsTicker() {
        if (mNewsTickerMainContainer != null && !mNewsTickerMainContainer.isHidden())
            mNewsTickerMainContainer.hide(null);
    }

    private void displayContent() {
        mListRefreshed = true;
        setListviewContent();
        setNewsFlashesContent();
        mProgressContainer.setVisibility(View.GONE);
        mRoot.setVisibility(View.VISIBLE);
        requestAdsWhenContentReady();
    }

    private void setListviewContent() {
        mAdapter = new MainAdapter(mContext, listener, mMainObject.mMainItems, (WallaAnalyticsEvents) getActivity());
        setCloneableAdapter(mAdapter);
        stickyList.setAdapter(mAdapter);
        stickyList.getWrappedList().finishRefreshing();
    }

    /**
     * The main page carries the news flashes of vertical "1" (MainPageParser); the ticker opens
     * that vertical's flashes.
     */
    private void setNewsFlashesContent() {
        if (mMainObject.mNewsFlashes == null)
            return;
        mNewsTickerMainContainer = (NewsFlashes) mContainer.findViewById(R.id.news_ticker_main_container);
        mNewsTickerMainContainer.mVerticalID = "1";
        VerticalSummary summary = WallaAPI.getInstance(mContext).getVerticalSummary("1");
        mNewsTickerMainContainer.setDisplayNewsFlashes(mMainObject.mNewsFlashes,
                summary != null ? summary.NewMedia : "news", getActivity());
    }

    /**
     * pause true stops the live video of the top item, false plays it again.
     */
    public void pauseVideo(boolean pause) {
        if (mAdapter == null)
            return;
        if (pause) {
            mAdapter.pauseVideo();
        } else {
            mAdapter.resumeVideo();
        }
    }

    @Override
    public void startRefresh() {
        WallaApplication.getInstance().mAdsExtraParams.put("slide", "no");
        hideAdViews(false);
        getJsonObject(true);
    }

    @Override
    public void requestJsonObject(boolean isRefresh) {
        getJsonObject(isRefresh);
    }

    @Override
    public synchronized void setBanner(ItemAd item) {
        if (mMainObject == null || mAdapter == null || item == null)
            return;
        copyList(mAdapter);
        parentSetBannerItem(item, Consts.MAIN);
    }

    @Override
    public synchronized void setKidumStrip(ItemAd item) {
        if (mMainObject == null || mAdapter == null || item == null)
            return;
        copyList(mAdapter);
        parentSetKidumItem(item, Consts.MAIN);
    }

    @Override
    public synchronized void setVerticalStrips(ArrayList<ItemAd> adItems) {
        if (mMainObject == null || mAdapter == null)
            return;
        copyList(mAdapter);
        parentAddVerticalStrips(adItems, !WallaApplication.getInstance().mIsTaboolaOn);
    }

    /**
     * The banner row (template 10) replaces an earlier one and goes after the fifth row, as on
     * the verticals; a shorter list gets it at its end.
     */
    @Override
    public synchronized void setPikudBanner(ItemsRow item) {
        if (item == null || mAdapter == null)
            return;
        item.groupID = "0";
        copyList(mAdapter);
        removePikudPreviousBanner();
        mCloneList.add(Math.min(5, mCloneList.size()), item);
        upDateList(mAdapter);
    }

    @Override
    public void setTaboolaItems(ArrayList<TaboolaItem> taboolaArticles) {
        addTaboolaArticles(taboolaArticles);
    }

    /**
     * Puts the Taboola articles in place of the main page's Taboola placeholder row (group "-1"),
     * each with the item type its position has in the main template of the "main" display (or
     * "default"); type 3 articles go two to a row. Returns false when nothing could be placed.
     */
    private synchronized boolean addTaboolaArticles(ArrayList<TaboolaItem> taboolaArticles) {
        HashMap<String, VerticalTemplateDisplay> displays = WallaMainScreenTemplates.getInstance().mVerticalTemplateDisplaysList;
        if (mMainObject == null || mAdapter == null || taboolaArticles == null || displays == null || !displays.containsKey("default"))
            return false;
        VerticalTemplateDisplay display = displays.get(Consts.MAIN) != null ? displays.get(Consts.MAIN) : displays.get("default");
        if (!display.ShowTaboola)
            return false;
        TemplateType templateType = WallaMainScreenTemplates.getInstance().mTemplateTypesList.get(display.Main);
        if (templateType == null)
            return false;

        copyList(mAdapter);
        removeTaboolaPreviousItems();
        mAdapter.mIsResponseSessionCount = false;

        int index = -1;
        for (int i = 0; i < mCloneList.size(); i++) {
            if ("-1".equals(mCloneList.get(i).groupID)) {
                index = i;
                break;
            }
        }
        if (index < 0)
            return false;

        ItemsRow row = newTaboolaRow();
        int insertAt = index;
        for (int j = 0; j < taboolaArticles.size(); j++) {
            if (j == 0) row.IsFirstInSection = true;
            if (j == taboolaArticles.size() - 1) row.IsLastInSection = true;
            row.groupID = "9999";
            row.parentGroupId = Consts.MAIN;
            row.TypeObjectTemplate = templateType.ItemTypes != null && templateType.ItemTypes.size() > j
                    ? templateType.ItemTypes.get(j) : templateType.DefaultType;

            TaboolaItem article = taboolaArticles.get(j);
            article.IsMainPage = true;
            if (display.ClickItemType != null) {
                article.ClickItemType = display.ClickItemType;
            }
            row.items.add(article);

            // A type 3 row takes a second article before it is placed.
            boolean rowComplete = row.TypeObjectTemplate != 3 || row.items.size() == 2
                    || j == taboolaArticles.size() - 1;
            if (rowComplete) {
                mCloneList.add(insertAt, row);
                insertAt++;
                row = newTaboolaRow();
            }
        }
        upDateList(mAdapter);
        return true;
    }

    private ItemsRow newTaboolaRow() {
        ItemsRow row = new ItemsRow();
        row.items = new ArrayList<>();
        row.groupTitle = mContext.getResources().getString(R.string.taboola_header);
        return row;
    }
}
