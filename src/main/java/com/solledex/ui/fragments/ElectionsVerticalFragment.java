/*
 * Shows one news vertical as a sticky-header list whose content comes either from an in-memory
 * cache or from a Volley GET. onCreateView wires the list, error and progress views, then
 * getJsonObject either reuses a fresh cached Vertical or fetches and parses one. Both paths end in
 * displayContent, which builds a VerticalAdapter and attaches the ticker. Ad and Taboola callbacks
 * arrive through the IBaseWallaFragmentListener methods; each copies the adapter's rows into
 * mCloneList, splices new rows in and pushes the list back. Scrolling toggles the ticker and logs
 * reaching the end of the page.
 */
package com.solledex.ui.fragments;

import android.app.Activity;
import android.content.Context;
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
import com.solledex.objects.hamal.HamalTickerItem;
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
import com.solledex.ui.base.stickyListHeaders.StickyListHeadersListView;
import com.solledex.ui.custom.HamalTickerCustomView;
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

/**
 * The hosting Activity must implement HamalTickerClickListener, which onAttach enforces.
 */
public class ElectionsVerticalFragment extends BaseWallaFragment implements IBaseWallaFragmentListener {


    /**
     * Receives ticker item clicks forwarded from the ticker view; it is set in onAttach.
     */
    private HamalTickerClickListener hamalTickerClickListener;
    private Vertical mVertical;
    private VerticalAdapter mAdapter;
    private long mVerticalID;
    /**
     * Last item count already reported as end-of-page, so the event doesn't repeat on every scroll
     * callback while the list end stays visible.
     */
    private int preLast;
    /**
     * First visible row from the previous scroll callback, compared with the new one to tell
     * scroll direction.
     */
    private int mScrollYPosition = 0;
    /**
     * Null until displayContent first runs, so ticker show and hide calls before that do nothing.
     */
    private HamalTickerCustomView hamalTicker;

    public interface HamalTickerClickListener {
        void onHamalTickerItemClicked(HamalTickerItem hamalTickerItem);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        mContainer = (LinearLayout) inflater.inflate(R.layout.elections_vertical_fragment, container, false);
        mRoot = (RelativeLayout) mContainer.findViewById(R.id.root_frame);
        mErrorContainer = (LinearLayout) mContainer.findViewById(R.id.error_container);
        mProgressContainer = (LinearLayout) mContainer.findViewById(R.id.progress_container);
        // The progress view is shown and the root hidden until displayContent or an error path
        // swaps them.
        mProgressContainer.setVisibility(View.VISIBLE);

        mPerformance = new Performance("VerticalFragment");
        hideView(mRoot);

        mContext = getActivity();
        // Bundle.getLong returns 0 when the key is absent, so a fragment not built through
        // newInstance loads vertical 0.
        mVerticalID = getArguments().getLong(Consts.VERTICAL_ID);
        setFragmentId(String.valueOf(mVerticalID));

        setFragmentListener(this);

        // The list must exist before getJsonObject, because a cache hit calls displayContent
        // synchronously, and that sets the adapter on stickyList.
        initStickyList();
        initErrorMessage();
        getJsonObject(false);

        return mContainer;
    }

    public static ElectionsVerticalFragment newInstance(String verticalID) {
        ElectionsVerticalFragment fragment = new ElectionsVerticalFragment();
        Bundle args = new Bundle();
        // Long.parseLong throws NumberFormatException for a non-numeric id such as "abc", so
        // callers must pass digits.
        args.putLong(Consts.VERTICAL_ID, Long.parseLong(verticalID));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only an Activity context is checked and stored as the ticker click listener.
        if (context instanceof Activity){
            try {
                hamalTickerClickListener = (HamalTickerClickListener) (Activity) context;
            } catch (ClassCastException e) {
                // Rethrown with the activity's description so the failure names the host that
                // lacks the interface.
                throw new ClassCastException(((Activity) context).toString()
                        + " must implement HamalTickerClickListener");
            }
        }
    }

    /**
     * isReCall true skips even a fresh cache entry; false, as on first load, reuses an entry whose
     * age is within the TTL.
     */
    private void getJsonObject(boolean isReCall) {
        mIsContentLoading = true;
        hideView(mErrorContainer);
        // When offline, no request is made and the network error message replaces both the list
        // and the progress view.
        if (!(NetworkUtils.isNetworkAvail(getContext()))) {
            setErrorNetwork();
            hideView(mRoot);
            hideView(mProgressContainer);
            mErrorContainer.setVisibility(View.VISIBLE);
        } else {
            // The API URL is a format string that takes the vertical id as its argument.
            final String url = String.format(Helpers.getVerticalApiUrl(mContext), mVerticalID);
            if (WallaApplication.getInstance().mVerticalCacheList != null && WallaApplication.getInstance().mVerticalCacheList.containsKey(mVerticalID)) {
                mVertical = WallaApplication.getInstance().mVerticalCacheList.get(mVerticalID);
                long ttlInMins = Helpers.getVerticalTtlMins();
                // A negative TTL means entries never expire. Otherwise the age is now minus
                // TimeCreated, divided by Consts.MILLISEC_PER_MINUTE with integer division. For
                // example, with a TTL of 60, an entry 90 minutes old fails and is refetched, while
                // one 59 minutes old is reused.
                boolean cacheOk = ttlInMins < 0 || ((Calendar.getInstance().getTime().getTime() - mVertical.TimeCreated) / Consts.MILLISEC_PER_MINUTE <= ttlInMins);
                // A stale entry or a recall falls through to a network request, and mVertical
                // keeps the cached value until a response replaces it.
                if (cacheOk && !isReCall) {
                    mIsContentReady = true;
                    displayContent();
                    return;
                }
            }
            // The trace is ended in both the success and error listeners, so each request closes
            // the trace it opened.
            mPerformance.startTrace("vertical_content");
            JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    mPerformance.endTrace("vertical_content");
                    VerticalParser verticalParser = new VerticalParser(response, getVerticalName());
                    mVertical = verticalParser.getResult();
                    // A null parse result counts as a failed load and shows the general error.
                    if (mVertical != null) {
                        // Cached under the parsed ID, which later loads look up by mVerticalID.
                        WallaApplication.getInstance().mVerticalCacheList.put(mVertical.ID, mVertical);
                        mIsContentReady = true;
                        displayContent();
                    } else {
                        showGeneralError();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    mPerformance.endTrace("vertical_content");

                    // The message is built from whichever of message, cause and HTTP status are
                    // present, so an error with no response still logs at least the URL.
                    String errorMessage = "error getting response from url : " + url + "\n";
                    if (error != null) {
                        if (error.getMessage() != null) {
                            errorMessage += "message: " + error.getMessage() + "\n";
                        }
                        if (error.getCause() != null) {
                            errorMessage += "cause: " + error.getCause() + "\n";
                        }
                        if (error.networkResponse != null) {
                            errorMessage += "status code: " + error.networkResponse.statusCode;
                        }
                    }

                    Map<String, String> customAttributes = new HashMap<>();
                    customAttributes.put("errorMessage", errorMessage);
                    Logger.updateVisualLog(LogLevel.Error, "walla", errorMessage);
                    showGeneralError();
                }

            });
            // Volley delivers both listeners on the main thread by default, which lets them touch
            // views directly.
            WallaApplication.getInstance().addToRequestQueue(request);
        }
    }

    /**
     * Same visibility swap as the offline path, but with the general error message.
     */
    private void showGeneralError() {
        setErrorGeneral();
        hideView(mRoot);
        hideView(mProgressContainer);
        mErrorContainer.setVisibility(View.VISIBLE);
    }

    private void initStickyList() {
        stickyList = (StickyListHeadersListView) mContainer.findViewById(R.id.list);
        // Pull-to-refresh logs to both analytics channels, then startRefresh reloads while
        // bypassing the cache.
        stickyList.getWrappedList().setRefreshListener(view -> {
            String verticalName = getVerticalName();
            WallaApplication.getInstance().sendGoogleAnalyticsEvent(Consts.ANALYTICS_UI_ACTION, verticalName, Consts.ANALYTICS_UI_PULL_TO_REFRESH, 0);
            if (getActivity() != null) {
                AnalyticsTagManager.sendPullToRefreshEvent(getActivity(), "vertical_page", verticalName, (BaseWallaActivity) getActivity());
            }
            startRefresh();
            //Refresh mail count if activity is Main Screen
            if (getActivity() instanceof MainScreen)
                ((MainScreen) getActivity()).initMailCount();
        });

        stickyList.setOnHeaderClickListener((parent, itemWrapper, position, headerId, currentlySticky) -> {

            // With the flag on, header 120 opens ElectionsWorldScreen. Otherwise any positive
            // header id except 9999 opens CategoryScreen with the vertical and header ids as
            // string extras "vid" and "cid". Zero, negative and 9999 headers do nothing.
            if (WallaApplication.getInstance().mIsElectionWorldOn && headerId == 120) {
                startActivity(new Intent(getActivity(), ElectionsWorldScreen.class));
            } else if (headerId > 0 && headerId != 9999) {
                String headerIdStr = Long.toString(headerId);
                String verticalIdStr = Long.toString(mVerticalID);
                sendHeaderClickAnalytics(position);
                Intent i = new Intent(getActivity(), CategoryScreen.class);
                i.putExtra("vid", verticalIdStr);
                i.putExtra("cid", headerIdStr);
                startActivity(i);
            }
        });

        stickyList.setAreHeadersSticky(true);
        stickyList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                // Example: first visible row 10, 5 visible rows and 15 in total give lastItem 15,
                // which is the end of the list, so end_of_page fires once. preLast then holds 15
                // until the count changes.
                final int lastItem = firstVisibleItem + visibleItemCount;
                if (lastItem == totalItemCount) {
                    if (preLast != lastItem) {
                        preLast = lastItem;
                        AnalyticsTagManager.sendAreaVisible(mContext, "vertical_page", "end_of_page", (WallaAnalyticsEvents) getActivity());
                    }
                }

                // A rising first visible row means scrolling down, which hides the ticker; a
                // falling one shows it; an unchanged one leaves it as it is.
                if (mScrollYPosition < firstVisibleItem) {
                    hideHamalTicker();
                } else if (mScrollYPosition > firstVisibleItem) {
                    showHamalTicker();
                }
                mScrollYPosition = firstVisibleItem;
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int s) {
            }
        });

    }

    private void sendHeaderClickAnalytics(int position) {
        // position indexes mCloneList, so it has to line up with the rows the adapter currently
        // shows.
        ItemsRow itemsRow = mCloneList.get(position);
        VerticalSummary verticalSummary = WallaAPI.getInstance(mContext).getVerticalSummary(mVerticalID);
        if (itemsRow != null && verticalSummary != null) {
            // For a NewMedia of "abc", the event is "abc_MoreCategory" on a more-items row and
            // "abc_Category" otherwise.
            String clickEventName = itemsRow.isEmptyMoreItem ? String.format("%s_MoreCategory", verticalSummary.NewMedia) :
                    String.format("%s_Category", verticalSummary.NewMedia);
            WallaApplication.getInstance().sendGoogleAnalyticsEvent(clickEventName, Consts.ANALYTICS_UI_ACTION_CLICK, itemsRow.groupTitle, 0);
        }
    }

    private void showHamalTicker(){
        if(hamalTicker == null)
            return;
        // The current state is checked first so show and hide aren't reissued on every scroll
        // tick.
        if(hamalTicker.isHidden())
            hamalTicker.show(null);
    }
    private void hideHamalTicker(){
        if(hamalTicker == null)
            return;
        if(!hamalTicker.isHidden())
            hamalTicker.hide(null);
    }

    private void displayContent() {
        mListRefreshed = true;
        setListviewContent();
        setHamalTickerListener();
        mProgressContainer.setVisibility(View.GONE);
        mRoot.setVisibility(View.VISIBLE);
        // Ads are requested only after the adapter exists, since each add method returns early
        // while mAdapter is null.
        requestAdsWhenContentReady();
    }

    private void setListviewContent() {
        // Built afresh from mVertical.Categories on every load, including refreshes;
        // finishRefreshing then ends the pull-to-refresh state.
        mAdapter = new VerticalAdapter(mContext, listener, mVertical.Categories, mFragmentID, (WallaAnalyticsEvents) getActivity());
        setCloneableAdapter(mAdapter);
        stickyList.setAdapter(mAdapter);
        stickyList.getWrappedList().finishRefreshing();
    }

    private void setHamalTickerListener(){
        // Looked up here rather than in onCreateView, so hamalTicker stays null, and scroll
        // toggling does nothing, until content first displays.
        hamalTicker = (HamalTickerCustomView) mContainer.findViewById(R.id.hamal_ticker);
        hamalTicker.setHamalTickerCustomViewListener(new HamalTickerCustomView.HamalTickerCustomViewListener() {
            @Override
            public void onFetchedHamalTickerItems() {
                // The ticker becomes visible only after it has fetched items; a fetch error leaves
                // it as it is.
                hamalTicker.setVisibility(View.VISIBLE);
            }

            @Override
            public void onHamalTickerItemClicked(HamalTickerItem hamalTickerItem) {
                hamalTickerClickListener.onHamalTickerItemClicked(hamalTickerItem);
            }

            @Override
            public void onHamalTickerFetchError() {
            }
        });
    }

    @Override
    public void startRefresh() {
        // Sets the "slide" ad parameter to "no" and hides current ad views, then reloads with
        // isReCall true so the cache is skipped.
        WallaApplication.getInstance().mAdsExtraParams.put("slide", "no");
        hideAdViews(false);
        getJsonObject(true);
    }

    /**
     * The add methods are synchronized on the fragment so their copy, splice and update steps on
     * mCloneList don't interleave. Each returns early while content, the adapter or the item is
     * missing.
     */
    private synchronized void addBannerItem(ItemAd bannerItemAd) {
        if (mVertical == null ||
                mAdapter == null ||
                bannerItemAd == null)
            return;
        else {
            // copyList takes the adapter's rows into mCloneList before the parent method splices
            // the banner in.
            copyList(mAdapter);
            parentSetBannerItem(bannerItemAd, String.valueOf(mVerticalID));
            parentUpdateListCloneableAdapter();
        }
    }

    private synchronized void addkidumItem(ItemAd bannerItemAd) {
        if (mVertical == null ||
                mAdapter == null ||
                bannerItemAd == null) {
            return;
        } else {
            copyList(mAdapter);
            parentSetKidumItem(bannerItemAd, String.valueOf(mVerticalID));

        }
    }

    private synchronized void addVerticalStrips(ArrayList<ItemAd> verticalStrips) {
        if (mVertical == null ||
                mAdapter == null)
            return;
        else {
            copyList(mAdapter);
            // The flag passed is the inverse of mIsTaboolaOn.
            parentAddVerticalStrips(verticalStrips, !WallaApplication.getInstance().mIsTaboolaOn);
        }
    }

    /**
     * Returns false when there is no content, no adapter, no template map or no "default" entry,
     * or when the chosen display has ShowTaboola off. Otherwise it splices the articles in at the
     * first placeholder row and returns true.
     */
    public synchronized boolean addTabooladArticles(ArrayList<TaboolaItem> taboolaArticles) {


        HashMap templateDisplays = WallaMainScreenTemplates.getInstance().mVerticalTemplateDisplaysList;

        TemplateStructure template = null;

        // validate there is actually something to add
        if (mVertical == null ||
                mAdapter == null ||
                templateDisplays == null || !templateDisplays.containsKey("default"))
            return false;
        else {
            // The per-vertical display is looked up by mVertical.ID, falling back to the "default"
            // entry.
            VerticalTemplateDisplay verticalTemplateDisplay = (VerticalTemplateDisplay) ((templateDisplays.get(mVertical.ID) == null) ? templateDisplays.get("default") : templateDisplays.get(mVertical.ID));

            // make sure we should show taboola
            if (verticalTemplateDisplay.ShowTaboola == false)
                return false;

            template = verticalTemplateDisplay.Vertical;

            copyList(mAdapter);

            removeTaboolaPreviousItems();

            int offset = 0;
            // size is read before any insertion, so the scan covers only the original rows and
            // stops at the first "-1" row through the break.
            int size = mCloneList.size();

            mAdapter.mIsResponseSessionCount = false;

            ItemsRow itemsRow = new ItemsRow();
            itemsRow.items = new ArrayList<>();
            itemsRow.groupTitle = mContext.getResources().getString(R.string.taboola_header);

            // inject the taboola rows at the taboola placeholder row (group "-1")
            for (int i = 0; i < size; i++) {
                if (mCloneList.get(i).groupID.equals("-1")) {
                    int halfRow = 0;
                    for (int j = 0; j < taboolaArticles.size(); j++) {
                        // Article j uses template.Templates[j+1] when that index exists, else
                        // DefaultTemplateType. With three Templates entries, for example, articles
                        // 0 and 1 use entries 1 and 2, and article 2 onward uses the default.
                        TemplateType newTemplateType = WallaMainScreenTemplates.getInstance().mTemplateTypesList.get(template.DefaultTemplateType);

                        if (template.Templates.size() > j + 1)
                            newTemplateType = WallaMainScreenTemplates.getInstance().mTemplateTypesList.get(template.Templates.get(j + 1));

                        // mark first and last rows of the section
                        if (j == 0)
                            itemsRow.IsFirstInSection = true;
                        if (j == (taboolaArticles.size() - 1))
                            itemsRow.IsLastInSection = true;

                        itemsRow.groupID = "9999";

                        // use the template's item type for this position
                        if (newTemplateType.ItemTypes.size() > j) {
                            itemsRow.TypeObjectTemplate = newTemplateType.ItemTypes.get(j);
                        }
                        // no more items, use default type
                        else {
                            itemsRow.TypeObjectTemplate = newTemplateType.DefaultType;
                        }

                        // type 3 rows hold two items side by side
                        boolean shouldClear = true;
                        // Type 3 pairs articles. When halfRow is even and another article follows,
                        // halfRow becomes 1 and the row stays open for the next article. On that
                        // next one halfRow is odd, resets to 0, and the two-item row is inserted.
                        // A type 3 article with no successor is inserted alone.
                        if (itemsRow.TypeObjectTemplate == 3) {
                            if (halfRow % 2 == 0 && (j + 1) < taboolaArticles.size()) {
                                halfRow++;
                                shouldClear = false;
                            } else {
                                halfRow = 0;
                            }
                        }

                        itemsRow.parentGroupId = mVertical.ID;

                        TaboolaItem taboolaItem = taboolaArticles.get(j);
                        taboolaItem.IsMainPage = false;
                        if (verticalTemplateDisplay.ClickItemType != null) {
                            taboolaItem.ClickItemType = verticalTemplateDisplay.ClickItemType;
                        }
                        itemsRow.items.add(taboolaItem);
                        // Example with the placeholder at i = 5: a type 3 pair of articles 0 and 1
                        // closes at j = 1 and goes to 1/2 + 5 + 1 = 6, just after the placeholder,
                        // while a lone type 3 article at j = 0 goes to 5, before it. Other rows go
                        // to j + i, so article 0 lands at 5 and article 1 at 6. offset stays 0
                        // throughout.
                        if (shouldClear) {
                            if (itemsRow.TypeObjectTemplate == 3) {
                                if (j % 2 == 0) {
                                    mCloneList.add((j / 2) + i + offset, itemsRow);
                                } else {
                                    mCloneList.add((j / 2) + i + offset + 1, itemsRow);
                                }
                            } else {
                                mCloneList.add(j + i + offset, itemsRow);
                            }
                            // A fresh row starts after each insertion, so the inserted row isn't
                            // changed by later articles.
                            itemsRow = new ItemsRow();
                            itemsRow.groupTitle = mContext.getResources().getString(R.string.taboola_header);
                            itemsRow.items = new ArrayList<>();
                        }
                    }

                    break;
                }

            }

            // Pushes the modified mCloneList back into the adapter.
            upDateList(mAdapter);

            return true;
        }
    }


    @Override
    public void requestJsonObject(boolean isReCall) {
        getJsonObject(isReCall);
    }

    @Override
    public void setBanner(ItemAd bannerItemAd) {
        addBannerItem(bannerItemAd);
    }

    @Override
    public void setKidumStrip(ItemAd bannerItemAd) {
        addkidumItem(bannerItemAd);
    }

    @Override
    public void setVerticalStrips(ArrayList<ItemAd> verticalStrips) {
        addVerticalStrips(verticalStrips);
    }

    @Override
    public void setPikudBanner(ItemsRow item) {
    }

    @Override
    public void setTaboolaItems(ArrayList<TaboolaItem> tabooladItems) {
        addTabooladArticles(tabooladItems);
    }

    public String getVerticalName() {
        String name;
        // getString throws IllegalStateException when the fragment has no context, so a fixed
        // literal name is used then. A missing summary falls back to the app name.
        try {
            VerticalSummary summary = WallaAPI.getInstance(getActivity()).getVerticalSummary(mVerticalID);
            String failName = getString(R.string.app_name);

            if (summary == null) {
                name = failName;
            } else {
                name = summary.Name;
            }
        } catch (IllegalStateException e) {
            name = "וואלה!NEWS";
        }
        return name;
    }


}
