/*
 * Backs a sticky-header list of ItemsRow entries, where each row's TypeObjectTemplate picks both
 * its view type and the method of the application's display inflater that builds it.
 * getAnimatedView delegates to getRowView for rows. getHeaderView looks up the row's parent
 * vertical, reports the area as visible to analytics, and picks a sticky header style. For group
 * "9999" it can also send a one-time impression request through Volley. groupID serves as the
 * header id, parsed to long, and as the section name, with sections mapped one-to-one to
 * positions. setList and setCloneList both replace the list, but only setCloneList notifies.
 */
package com.solledex.ui.base.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.SectionIndexer;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.lorlemex.helpers.GeneralUtils;
import com.lorlemex.helpers.volleyExtension.VolleySingleton;
import com.solledex.WallaApplication;
import com.solledex.analytics.AnalyticsTagManager;
import com.solledex.analytics.WallaAnalyticsEvents;
import com.solledex.network.api.WallaAPI;
import com.solledex.objects.main_page.ItemsRow;
import com.solledex.objects.taboola.TaboolaItem;
import com.solledex.objects.verticals.VerticalSummary;
import com.solledex.ui.base.BaseWallaActivity;
import com.solledex.ui.base.stickyListHeaders.StickyListHeadersAdapter;
import com.solledex.ui.listeners.CloneableAdapter;
import com.solledex.ui.listeners.SpeedScrollListener;
import com.solledex.utils.WallaNewsSettings;

import java.util.ArrayList;

@SuppressWarnings("unchecked")
public class VerticalAdapter extends GenericBaseAdapter implements StickyListHeadersAdapter, SectionIndexer, CloneableAdapter {


    private final Context mContext;
    private ArrayList<ItemsRow> mVerticalObjectsList;
    /**
     * Built once from the constructor's list; neither setList nor setCloneList rebuilds it.
     */
    private String[] mSectionLetters;
    private String mParentId;
    private WallaAnalyticsEvents analyticsEvents;

    /**
     * One entry per row, repeats included: rows with groupIDs "0", "5" and "5" give {"0", "5",
     * "5"}.
     */
    private String[] getSectionNames() {
        String[] sections = new String[mVerticalObjectsList.size()];
        for (int i = 0; i < mVerticalObjectsList.size(); i++) {
            sections[i] = mVerticalObjectsList.get(i).groupID;
        }
        return sections;
    }

    public VerticalAdapter(Context context, SpeedScrollListener speedScrollListener,
                           ArrayList<ItemsRow> verticalObjectsList, String parentId, WallaAnalyticsEvents estyAnalyticsEvents) {
        // The same list goes to the base adapter, while setList and setCloneList assign only this
        // class's field.
        super(context, speedScrollListener, verticalObjectsList);
        mContext = context;
        this.mVerticalObjectsList = verticalObjectsList;
        mSectionLetters = getSectionNames();
        this.mParentId = parentId;
        this.analyticsEvents = estyAnalyticsEvents;
    }

    /**
     * Replaces the list without notifying, so the caller must call notifyDataSetChanged.
     */
    public void setList(ArrayList<ItemsRow> list) {
        mVerticalObjectsList = list;
    }

    @Override
    public ArrayList<ItemsRow> getList() {
        return mVerticalObjectsList;
    }

    // ------------------------ CLONABLE LIST INTERFACE ------------------------
    @Override
    public void setCloneList(ArrayList<ItemsRow> data) {

        mVerticalObjectsList = data;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Returned unchanged, so every TypeObjectTemplate must lie in 0 to 10 to fit the count
        // given by getViewTypeCount, as ListView requires view types below that count.
        return mVerticalObjectsList.get(position).TypeObjectTemplate;
    }

    @Override
    protected void defineInterpolator() {
        interpolator = new DecelerateInterpolator();
    }

    @Override
    public View getAnimatedView(int position, View convertView, ViewGroup parent) {
        // Stores the row in the inherited field v before returning it.
        v = getRowView(position, convertView, parent);
        return v;
    }

    @Override
    public int getViewTypeCount() {
            // Matches templates 0 through 10, which getRowView handles.
            return 11; // return the total number of view types
    }

    @Override
    public int getCount() {
        return mVerticalObjectsList.size();
    }

    @Override
    public Object getItem(int position) {
        return mVerticalObjectsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Using the position as the id means ids do not follow items when the list changes.
        return position;
    }

    /**
     * Each template calls a different inflater method with the recycled convertView. Separator
     * templates 6 and 7 ignore convertView and build a new view each time, and unknown templates
     * fall back to the case 4 layout. Any NullPointerException while building a row is caught, and
     * a 2dp separator is shown instead.
     */
    public View getRowView(int position, View convertView, ViewGroup parent) {

        try {
            ItemsRow itemsRow = mVerticalObjectsList.get(position);
            switch (itemsRow.TypeObjectTemplate) {
                case 4: {
                    return WallaApplication.getInstance()
                            .getInflatorDisplays(mContext)
                            .inflateSmallImageLeftText(itemsRow, mParentId, convertView);
                }

                case 2: {
                    return WallaApplication.getInstance()
                            .getInflatorDisplays(mContext)
                            .inflateItemMain(itemsRow, mParentId, convertView);

                }

                case 1: {
                    return WallaApplication.getInstance()
                            .getInflatorDisplays(mContext)
                            .inflateItemMainWithVerticalName(itemsRow, mParentId, convertView);
                }

                case 3: {
                    return WallaApplication.getInstance()
                            .getInflatorDisplays(mContext)
                            .inflateDuplicatedItemsMain(itemsRow, mParentId, convertView);
                }

                case 0: {
                    return WallaApplication.getInstance()
                            .getInflatorDisplays(mContext)
                            .getTopMainBigItem(itemsRow, mParentId, convertView);
                }

                // Menu and strip rows cast the context to BaseWallaActivity, so the adapter must
                // be built with such an activity when these templates occur.
                case 9: {
                    return WallaApplication.getInstance()
                            .getInflatorDisplays(mContext)
                            .inflateMenuItem(itemsRow, convertView, (BaseWallaActivity) mContext);
                }

                case 5: {
                    return WallaApplication.getInstance()
                            .getInflatorDisplays(mContext)
                            .inflateVerticalStripItem(itemsRow, convertView, (BaseWallaActivity) mContext, position);
                }
                case 6: {
                    return createSeparator(2);
                }
                case 7: {
                    return createSeparator(2);
                }

                case 10:{
                    return WallaApplication.getInstance()
                            .getInflatorDisplays(mContext)
                            .inflatePikudAlertsBanner(convertView);
                }

                default: {
                    return WallaApplication.getInstance()
                            .getInflatorDisplays(mContext)
                            .inflateSmallImageLeftText(itemsRow, mParentId, convertView);
                }
            }
        }
        catch (NullPointerException ex){
            return createSeparator(2);
        }
    }

    /**
     * The height is in dp and converted to pixels; createSeparator(0) gives a zero-height view
     * used where no header should appear.
     */
    private View createSeparator(int height) {
        View separator = new View(mContext);
        ViewGroup.LayoutParams layoutParams =
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, GeneralUtils.dpToPx(height));
        separator.setLayoutParams(layoutParams);
        separator.setBackgroundColor(Color.parseColor("#D3D3D3"));
        return separator;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {

        VerticalSummary vertical = WallaAPI.getInstance(mContext).
                getVerticalSummary(mVerticalObjectsList.get(position).parentGroupId);

        // A header is drawn only when groupID is not "0" and the parent vertical is found;
        // otherwise a zero-height separator is returned.
        if (!mVerticalObjectsList.get(position).groupID.equals("0") &&
                vertical != null) {

            // The impression is counted only when the group's first item is a TaboolaItem and no
            // count has happened yet in this adapter.
            if (mVerticalObjectsList.get(position).groupID.equals("9999") &&
                    !mVerticalObjectsList.get(position).items.isEmpty()) {

                if (mVerticalObjectsList.get(position).items.get(0) instanceof TaboolaItem) {

                    TaboolaItem item = (TaboolaItem) mVerticalObjectsList.get(position).items.get(0);
                    if (!mIsResponseSessionCount)
                        countTaboolaShowComponent(item);
                }
            }

            VerticalSummary currentVertical;
            currentVertical = vertical;

            // Sent each time this branch runs, so it fires again whenever the header is rebuilt.
            AnalyticsTagManager.sendAreaVisible(mContext, "vertical_page",
                    mVerticalObjectsList.get(position).groupTitle, analyticsEvents);

            // The two boolean flags passed to getStickyHeaderView differ by template: 6 passes
            // false,false, 7 passes true,true, and the others pass false,true.
            switch (mVerticalObjectsList.get(position).TypeObjectTemplate) {
                case 6:
                    return WallaApplication.getInstance()
                            .getInflatorDisplays(mContext)
                            .getStickyHeaderView(currentVertical, mVerticalObjectsList.get(position).groupTitle,
                                    mVerticalObjectsList.get(position).groupID, convertView, parent, false, false, position);
                case 7:
                    return WallaApplication.getInstance()
                            .getInflatorDisplays(mContext)
                            .getStickyHeaderView(currentVertical, mVerticalObjectsList.get(position).groupTitle,
                                    mVerticalObjectsList.get(position).groupID, convertView, parent, true, true, position);
                default:
                    return WallaApplication.getInstance()
                            .getInflatorDisplays(mContext)
                            .getStickyHeaderView(currentVertical, mVerticalObjectsList.get(position).groupTitle,
                                    mVerticalObjectsList.get(position).groupID, convertView, parent, false, true, position);
            }

        } else {
            return createSeparator(0);
        }
    }

    @Override
    public long getHeaderId(int position) {
        // Rows sharing a groupID share one sticky header; a non-numeric groupID throws
        // NumberFormatException.
        return Long.parseLong(mVerticalObjectsList.get(position).groupID);
    }

    @Override
    public Object[] getSections() {
        return mSectionLetters;
    }

    @Override
    public int getPositionForSection(int section) {
        // An identity mapping, consistent with getSectionNames having one section per row.
        return section;
    }

    @Override
    public int getSectionForPosition(int position) {
        return position;
    }


    /**
     * Set by countTaboolaShowComponent and cleared nowhere in this class, so at most one
     * impression request goes out per adapter unless outside code resets it.
     */
    public boolean mIsResponseSessionCount = false;

    private void countTaboolaShowComponent(TaboolaItem item) {

        // Both ids must be non-empty. The flag is set before the request is queued, so later
        // headers skip the count even if the request fails.
        if (!item.ResponseID.isEmpty() && !item.ResponseSessionID.isEmpty()) {
            mIsResponseSessionCount = true;
            String url = WallaNewsSettings.getInstance().getSettingString("taboola_impression_url");
            // The URL template from settings is filled in order, first the response id and then
            // the session id, for example with two %s placeholders.
            url = String.format(url, item.ResponseID, item.ResponseSessionID);

            // Both listeners are empty, so the response and any error are ignored.
            StringRequest req = new StringRequest(Request.Method.GET, url,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {

                        }
                    }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {

                }
            });
            // Queued on the shared Volley request queue, and nothing here waits for the result.
            VolleySingleton.getInstance().getRequestQueue().add(req);
        }
    }
}
