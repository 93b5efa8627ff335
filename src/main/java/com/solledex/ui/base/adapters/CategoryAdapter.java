/*
 * Feeds a category's rows to a sticky-header list, choosing a row layout by each row's template
 * number and grouping rows under headers by their group id. Row views come from the application's
 * inflater displays, which getRowView calls with the row, the parent vertical id and the recycled
 * view. Headers are built from the parent vertical's summary and the row's group title. The
 * exception is group "0", which gets an empty zero-height view. The section indexer maps one
 * section to each row, named by that row's group id.
 */
package com.solledex.ui.base.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.SectionIndexer;

import com.lorlemex.helpers.GeneralUtils;
import com.solledex.WallaApplication;
import com.solledex.network.api.WallaAPI;
import com.solledex.objects.category.Category;
import com.solledex.objects.main_page.ItemsRow;
import com.solledex.objects.verticals.VerticalSummary;
import com.solledex.ui.base.BaseWallaActivity;
import com.solledex.ui.base.stickyListHeaders.StickyListHeadersAdapter;
import com.solledex.ui.listeners.CloneableAdapter;
import com.solledex.ui.listeners.SpeedScrollListener;

import java.util.ArrayList;

public class CategoryAdapter  extends GenericBaseAdapter
        implements StickyListHeadersAdapter, SectionIndexer, CloneableAdapter {
    private Category mCategory;
    private final Context mContext;
    private String[] mSectionLetters;
    private ArrayList<ItemsRow> mCategoryObjectsList;
    private String mParentId;


    /**
     * category.Items is passed to the base class and also kept here as the working list; the
     * section names are built from it once.
     */
    public CategoryAdapter(Context context, SpeedScrollListener scrollListener,Category category,String parentId) {
        super(context,scrollListener,category.Items);
        mContext = context;
        mCategory = category;
        mCategoryObjectsList = mCategory.Items;
        mSectionLetters = getSectionNames();
        mParentId = parentId;
    }



    private String[] getSectionNames() {

        String[] sectionLetters = new String[mCategoryObjectsList.size()];
        for (int a = 0; a < mCategoryObjectsList.size(); a++) {
            sectionLetters[a] = mCategoryObjectsList.get(a).groupID;
        }
        return sectionLetters;
    }

    /**
     * Replaces the list without notifying and without rebuilding the section names, so the caller
     * must call notifyDataSetChanged for the view to update.
     */
    public void setList(ArrayList<ItemsRow> list) {
        mCategoryObjectsList = list;
    }

    @Override
    public ArrayList<ItemsRow> getList() {
        return mCategoryObjectsList;
    }

    @Override
    public void setCloneList(ArrayList<ItemsRow> list) {

        // Unlike setList, this notifies the view right away; section names still come from the
        // constructor's list.
        mCategoryObjectsList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {

        // Returns the same template number that getRowView switches on, so rows sharing a template
        // share recycled views.
        return mCategoryObjectsList.get(position).TypeObjectTemplate;

    }

    @Override
    protected void defineInterpolator() {
        interpolator = new DecelerateInterpolator();

    }


    @Override
    public View getAnimatedView(int position, View convertView, ViewGroup parent) {
        // Stores the row view in the inherited v field as well as returning it.
        v = getRowView(position, convertView, parent);
        return v;
    }

    @Override
    public int getCount() {
        return mCategoryObjectsList.size();
    }

    @Override
    public Object getItem(int position) {
        return mCategoryObjectsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;

    }

    @Override
    public int getViewTypeCount() {

        return 6;
    }


    public View getRowView(int position, View convertView, ViewGroup parent) {
        ItemsRow currentItem;

        /* get the appropriate item from the list  */
        currentItem = mCategoryObjectsList.get(position);


        /* get the xml view for the selected template  */
        switch (currentItem.TypeObjectTemplate) {
            // Template -1 is the category header row, built from the parent vertical's summary and
            // the category title.
            case -1:
                return WallaApplication.getInstance().getInflatorDisplays(mContext)
                        .getCategoryHeaderView(WallaAPI.getInstance(mContext).getVerticalSummary(mParentId),mCategory.Title,convertView, parent);
            case 0:
                return WallaApplication.getInstance().getInflatorDisplays(mContext).getTopMainBigItem(currentItem, mParentId, convertView);
            case 1:
                return WallaApplication.getInstance().getInflatorDisplays(mContext).inflateItemMainWithVerticalName(currentItem, mParentId, convertView);
            case 2:
                return WallaApplication.getInstance().getInflatorDisplays(mContext).inflateItemMain(currentItem, mParentId, convertView);
            case 3:
                return WallaApplication.getInstance().getInflatorDisplays(mContext).inflateDuplicatedItemsMain(currentItem, mParentId, convertView);
            case 4:
                return WallaApplication.getInstance().getInflatorDisplays(mContext).inflateSmallImageLeftText(currentItem, mParentId, convertView);
            case 5:
                // Template 5 casts the context to BaseWallaActivity, so rows with this template
                // need the adapter to be built with such an activity.
                return WallaApplication.getInstance().getInflatorDisplays(mContext).inflateVerticalStripItem(currentItem, convertView, (BaseWallaActivity) mContext,position);
            // Unknown template numbers fall back to the same small-image, left-text layout as
            // template 4.
            default:
                return WallaApplication.getInstance().getInflatorDisplays(mContext).inflateSmallImageLeftText(currentItem, mParentId, convertView);

        }
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        VerticalSummary vertical = WallaAPI.getInstance(mContext).getVerticalSummary(mParentId);

        // Rows in group "0" get a zero-height view, so no header is visible above them.
        if ("0".equals(mCategoryObjectsList.get(position).groupID)) {
            View v = new View(mContext);
            v.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, GeneralUtils.dpToPx(0)));
            return v;
        }
        // A row belongs to a main category when its group id equals its parent group id, for
        // example groupID "12" with parentGroupId "12".
        boolean isMainCategory = mCategoryObjectsList.get(position).groupID.equals(mCategoryObjectsList.get(position).parentGroupId);

        return WallaApplication.getInstance().getInflatorDisplays(mContext)
                .getStickyHeaderView(vertical ,mCategoryObjectsList.get(position).groupTitle,mCategoryObjectsList.get(position).groupID,convertView,parent,isMainCategory,true,position);
    }


    @Override
    public long getHeaderId(int pos) {
        // groupID must be a decimal number string: "12" gives header id 12, and adjacent rows with
        // the same id share one header. A non-numeric id throws NumberFormatException.
        return Long.parseLong(mCategoryObjectsList.get(pos).groupID);

    }

    @Override
    public Object[] getSections() {
        return mSectionLetters;
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        // There is one section per row, so a section index and a row position are the same number.
        return sectionIndex;
    }

    @Override
    public int getSectionForPosition(int position) {
        return position;
    }

}
