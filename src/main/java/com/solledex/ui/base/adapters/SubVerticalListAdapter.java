/*
 * Feeds an AdapterView with SubVerticalSummary entries, and each row shows the entry's Name in a
 * view inflated from subverticals_menu_item whose root is cast to TextView. Item ids are parsed
 * from each entry's string ID and declared stable, so IDs must be numeric and distinct. setData
 * swaps the list without notifying, so the caller must call notifyDataSetChanged afterwards.
 */
package com.solledex.ui.base.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solledex.R;
import com.solledex.objects.verticals.SubVerticalSummary;

import java.util.ArrayList;

public class SubVerticalListAdapter extends BaseAdapter {

    /**
     * Returned by getItemId for positions outside the list.
     */
    final int INVALID_ID = -1;

    private Context mContext;
    private ArrayList<SubVerticalSummary> mSubVerticals;
    private LayoutInflater mInflater;

    public SubVerticalListAdapter(Context context,
                                  ArrayList<SubVerticalSummary> subVerticalSummaries) {
        this.mInflater = LayoutInflater.from(context);
        this.mContext = context;
        this.mSubVerticals = subVerticalSummaries;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public int getCount() {

        // A null list counts as empty, so the view shows no rows until data is set.
        if (null == mSubVerticals)
            return 0;
        else
            return mSubVerticals.size();
    }

    @SuppressWarnings("unchecked")
    @Override
    public Object getItem(int position) {
        return mSubVerticals.get(position);
    }


    @Override
    public long getItemId(int position) {

        // With 3 entries, position -1 or 3 returns -1 before the list is read.
        if (position < 0 || position >= mSubVerticals.size()) {
            return INVALID_ID;
        }
        String ID = (((SubVerticalSummary) getItem(position)).ID);
        // An ID of "42" gives item id 42; a non-numeric ID throws NumberFormatException.
        long itemID = Long.parseLong(ID);

        return itemID;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A recycled row is reused unchanged, and only a new one is inflated, without a parent.
        if (convertView == null) {
            convertView = mInflater.inflate(
                    R.layout.subverticals_menu_item, null);
        }

        SubVerticalSummary subVerticalSummary = mSubVerticals.get(position);

        TextView view = (TextView) convertView;
        view.setText(subVerticalSummary.Name);

        return convertView;
    }

    public void setData(ArrayList<SubVerticalSummary> data) {
        this.mSubVerticals = data;
    }

    class ViewHolder {
        TextView title;
    }
}
