/*
 * Binds a list of flash items to the rows of a list view, reusing row views through a holder
 * stored in each row's tag. Only the first row shows the header view, and each row shows the
 * item's author, time and title. Count and item lookup treat a null list as empty.
 */
package com.solledex.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solledex.R;
import com.solledex.objects.Item;

import java.util.ArrayList;

public class FlashesListViewAdapter extends BaseAdapter {

    private ArrayList<Item> mDataset;
    private LayoutInflater mInflater;

    public FlashesListViewAdapter(ArrayList<Item> dataset, Context context) {
        mDataset = dataset;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mDataset != null ? mDataset.size() : 0;
    }

    @Override
    public Item getItem(int position) {
        return mDataset != null ? mDataset.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        Holder holder;

        // Fresh rows are inflated and their four text views looked up once, then kept in the tag
        // so recycled rows skip the lookups.
        if (convertView == null) {
            holder = new Holder();
            convertView = mInflater.inflate(R.layout.flashes_item, parent, false);
            holder.mHeader = (TextView) convertView.findViewById(R.id.header);
            holder.mAuthor = (TextView) convertView.findViewById(R.id.author);
            holder.mTime = (TextView) convertView.findViewById(R.id.time);
            holder.mTitle = (TextView) convertView.findViewById(R.id.title);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        // Visibility is set on both branches because a recycled row may come from position 0 and
        // still have its header shown.
        if(position == 0) {
            holder.mHeader.setVisibility(View.VISIBLE);
        } else {
            holder.mHeader.setVisibility(View.GONE);
        }

        Item flashItem = mDataset.get(position);

        if (flashItem != null) {
            // The author text shows the writer name, or is cleared when the item has none.
            if(flashItem.WriterName != null && !flashItem.WriterName.isEmpty() ) {
                holder.mAuthor.setText(flashItem.WriterName);
            } else {
                // Clearing is needed because a recycled row would otherwise keep the previous
                // item's author.
                holder.mAuthor.setText("");
            }

            holder.mTime.setText(flashItem.Time);
            holder.mTitle.setText(flashItem.Title);
        }
        return convertView;
    }

    /**
     * Caches a row's child views; getView stores it as the row's tag.
     */
    static class Holder {
        public TextView mHeader;
        public TextView mAuthor;
        public TextView mTime;
        public TextView mTitle;
    }
}
