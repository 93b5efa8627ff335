/*
 * Drives the sticky-header home list. Each ItemsRow becomes one row whose layout is picked by its
 * TypeObjectTemplate and built by the application's inflater displays, and rows sharing a numeric
 * groupID share a header. getRowView also sends area-visible analytics for group "0" rows, and it
 * keeps the live video view of a template 0 row so pauseVideo and resumeVideo can control it.
 * getHeaderView builds the header from the group's VerticalSummary and, for a TaboolaItem group,
 * sends a single impression request per adapter. Section indexing maps sections to positions one
 * to one.
 */
package com.solledex.ui.base.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.lorlemex.helpers.GeneralUtils;
import com.lorlemex.helpers.volleyExtension.VolleySingleton;
import com.lorlemex.video.WallaLiveVideo;
import com.solledex.R;
import com.solledex.WallaApplication;
import com.solledex.analytics.AnalyticsTagManager;
import com.solledex.analytics.WallaAnalyticsEvents;
import com.solledex.network.api.WallaAPI;
import com.solledex.objects.main_page.Item;
import com.solledex.objects.main_page.ItemsRow;
import com.solledex.objects.taboola.TaboolaItem;
import com.solledex.objects.verticals.VerticalSummary;
import com.solledex.ui.base.BaseWallaActivity;
import com.solledex.ui.base.stickyListHeaders.StickyListHeadersAdapter;
import com.solledex.ui.listeners.CloneableAdapter;
import com.solledex.ui.listeners.SpeedScrollListener;
import com.solledex.ui.screen.MainScreen;
import com.solledex.utils.WallaNewsSettings;

import java.util.ArrayList;

public class MainAdapter extends GenericBaseAdapter implements StickyListHeadersAdapter, SectionIndexer, CloneableAdapter {

    private Context mContext;
    private ArrayList<ItemsRow> mHomePageObjectsList;
    // section names (group IDs) returned by the SectionIndexer
    private String[] mSectionLetters;
    /**
     * Only the most recently bound template 0 row's video is held, so pause and resume act on it
     * alone.
     */
    private WallaLiveVideo mVideoView;
    /**
     * Set once an impression request has been sent, so later header binds skip it; it is public,
     * so code outside this class may read or reset it.
     */
    public boolean mIsResponseSessionCount = false;
    private WallaAnalyticsEvents analyticsEvents;

    public MainAdapter(Context context, SpeedScrollListener SpeedScrollListener, ArrayList<ItemsRow> mHomePageObjectsList, WallaAnalyticsEvents analyticsEvents) {
        super(context, SpeedScrollListener, mHomePageObjectsList);
        this.mContext = context;
        this.mHomePageObjectsList = mHomePageObjectsList;
        // Computed once here; setList and setCloneList do not refresh it, so sections keep
        // reflecting the constructor's list.
        this.mSectionLetters = getSectionNames();
        this.analyticsEvents = analyticsEvents;
    }

    private String[] getSectionNames() {
        String[] sectionsNameArray = new String[mHomePageObjectsList.size()];
        for (int i = 0; i < mHomePageObjectsList.size(); i++) {
            sectionsNameArray[i] = mHomePageObjectsList.get(i).groupID;
        }
        return sectionsNameArray;
    }


    /**
     * Replaces the list without notifyDataSetChanged, so the list view does not redraw until
     * something else notifies it.
     */
    public void setList(ArrayList<ItemsRow> lst) {
        this.mHomePageObjectsList = lst;
    }

    @Override
    public synchronized void setCloneList(ArrayList<ItemsRow> mHomePageObjectsList) {
        this.mHomePageObjectsList = mHomePageObjectsList;
        notifyDataSetChanged();
    }

    @Override
    public ArrayList<ItemsRow> getList() {

        return mHomePageObjectsList;
    }

    /**
     * The template value doubles as the view type, so it must lie in 0..11 to fit
     * getViewTypeCount.
     */
    @Override
    public int getItemViewType(int position) {
        return mHomePageObjectsList.get(position).TypeObjectTemplate;
    }

    @Override
    protected void defineInterpolator() {
        interpolator = new DecelerateInterpolator();
    }

    /**
     * Reached through GenericBaseAdapter's animation path; the row is stored in the inherited
     * field v as well as returned.
     */
    @Override
    public View getAnimatedView(int position, View convertView, ViewGroup parent) {
        v = getRowView(position, convertView, parent);
        return v;
    }

    @Override
    public int getCount() {
        return mHomePageObjectsList.size();
    }

    @Override
    public Object getItem(int position) {
        return mHomePageObjectsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public View getRowView(final int position, View convertView, ViewGroup parent) {

        final ItemsRow currentItemRow = mHomePageObjectsList.get(position);
        String groupId = currentItemRow.groupID;
        // Runs on every bind, so the analytics event repeats each time the row is redrawn or
        // scrolled back into view.
        sendAreaVisibleAnalytics(currentItemRow, groupId);


        // Templates 4 and 7, and any other value not listed, fall through to the small-image-left
        // layout.
        switch (currentItemRow.TypeObjectTemplate) {
            case 0:
                LinearLayout layout = WallaApplication.getInstance().getInflatorDisplays(mContext).getTopMainBigItem(currentItemRow, currentItemRow.parentGroupId, convertView);
                // Only template 0 rows are searched for the live video view.
                setVideoView(layout);
                return layout;
            case 6:
                return WallaApplication.getInstance().getInflatorDisplays(mContext).inflateSliderItem(currentItemRow, convertView, groupId, (BaseWallaActivity) mContext, position);
            case 5:
                return WallaApplication.getInstance().getInflatorDisplays(mContext).inflateVerticalStripItem(currentItemRow, convertView, (BaseWallaActivity) mContext, position);
            case 2:
                return WallaApplication.getInstance().getInflatorDisplays(mContext).inflateItemMain(currentItemRow, groupId, convertView);
            case 8:
                return WallaApplication.getInstance().getInflatorDisplays(mContext).inflateBuzzitItemMain(currentItemRow, convertView);
            case 9:
                return WallaApplication.getInstance().getInflatorDisplays(mContext).inflateMenuItem(currentItemRow, convertView, (BaseWallaActivity) mContext);
            case 3:
                return WallaApplication.getInstance().getInflatorDisplays(mContext).inflateDuplicatedItemsMain(currentItemRow, groupId, convertView);
            case 10:
                return WallaApplication.getInstance().getInflatorDisplays(mContext).inflatePikudAlertsBanner(convertView);
            case 1:
                return WallaApplication.getInstance().getInflatorDisplays(mContext).inflateItemMainWithVerticalName(currentItemRow, groupId, convertView);
            case 11:
                return WallaApplication.getInstance().getInflatorDisplays(mContext).getWebViewItem(currentItemRow, currentItemRow.parentGroupId, convertView);
            default:
                return WallaApplication.getInstance().getInflatorDisplays(mContext).inflateSmallImageLeftText(currentItemRow, groupId, convertView);
        }


    }

    /**
     * Fires only for group "0" rows whose template is neither 5 nor 9, using the row's first item;
     * any exception, such as one from an empty items list, is printed and swallowed so binding
     * continues.
     */
    private void sendAreaVisibleAnalytics(ItemsRow currentItemRow, String groupId) {
        try {
            if (groupId.equals("0") && currentItemRow.TypeObjectTemplate != 5 && currentItemRow.TypeObjectTemplate != 9) {
                Item item = currentItemRow.items.get(0);
                AnalyticsTagManager.sendAreaVisible(mContext, "homepage", "טעימות", item, analyticsEvents);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Must be at least the largest TypeObjectTemplate plus one; 12 covers templates 0 to 11.
     */
    @Override
    public int getViewTypeCount() {
        return 12;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        // Looked up before the group "0" check; every other group needs an entry here, or the Name
        // reads below throw.
        VerticalSummary verticalSummary = WallaAPI.getInstance(mContext).mHashMapVertialSummaries.get(mHomePageObjectsList.get(position).groupID);

        if (mHomePageObjectsList.get(position).groupID.equals("0")) {
            View v = new View(mContext);
            // Group "0" gets a zero-height placeholder, so its rows show no visible header.
            v.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, GeneralUtils.dpToPx(0)));
            return v;
        } else {
            // Impression counting needs group "9999", a non-empty items list and a TaboolaItem
            // first; it runs only until mIsResponseSessionCount is set.
            if (mHomePageObjectsList.get(position).groupID.equals("9999") &&
                    !mHomePageObjectsList.get(position).items.isEmpty() &&
                    mHomePageObjectsList.get(position).items.get(0) instanceof TaboolaItem) {
                TaboolaItem taboolaItem = (TaboolaItem) mHomePageObjectsList.get(position).items.get(0);
                if (!mIsResponseSessionCount) {
                    countTaboolaShowComponent(taboolaItem);
                }
            }
            AnalyticsTagManager.sendAreaVisible(mContext, "homepage", verticalSummary.Name, analyticsEvents);
            // Assumes analyticsEvents is a MainScreen, since its mAdLayout is passed on; any other
            // WallaAnalyticsEvents throws ClassCastException.
            return WallaApplication.getInstance().getInflatorDisplays(mContext).getStickHeaderForMain(verticalSummary, verticalSummary.Name, mHomePageObjectsList.get(position).groupID, convertView, parent, false, true, ((MainScreen) analyticsEvents).mAdLayout, position);
        }
    }

    @Override
    public long getHeaderId(int position) {
        // groupID must parse as a long, or NumberFormatException is thrown; equal IDs make
        // adjacent rows share one sticky header.
        return Long.parseLong(mHomePageObjectsList.get(position).groupID);
    }

    // region SectionIndexer methods
    @Override
    public Object[] getSections() {
        return mSectionLetters;
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        // Sections and positions share the same index, one section per row.
        return sectionIndex;
    }

    @Override
    public int getSectionForPosition(int position) {
        return position;
    }
    // endregion


    private void setVideoView(View item) {
        mVideoView = (WallaLiveVideo) item.findViewById(R.id.live_item_video_view);
    }

    public void pauseVideo() {
        if (mVideoView != null)
            mVideoView.setPlayVideo(false);
    }

    public void resumeVideo() {
        if (mVideoView != null)
            mVideoView.setPlayVideo(true);
    }

    /**
     * Needs both IDs to be non-empty. The configured URL template is filled by String.format with
     * the response ID and then the session ID, and sent as a GET whose response and errors are
     * ignored. The flag is set before sending, so a failed request is not repeated.
     */
    private void countTaboolaShowComponent(TaboolaItem taboolaItem) {
        if (!taboolaItem.ResponseID.isEmpty() && !taboolaItem.ResponseSessionID.isEmpty()) {
            mIsResponseSessionCount = true;
            String appendedImpressionStr = WallaNewsSettings.getInstance().getSettingString("taboola_impression_url");
            appendedImpressionStr = String.format(appendedImpressionStr, taboolaItem.ResponseID, taboolaItem.ResponseSessionID);
            StringRequest taboolaImpressionRequest = new StringRequest(Request.Method.GET, appendedImpressionStr, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                }
            });
            VolleySingleton.getInstance().getRequestQueue().add(taboolaImpressionRequest);
        }
    }
}
