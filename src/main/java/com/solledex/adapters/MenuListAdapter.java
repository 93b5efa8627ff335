package com.solledex.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.wearable.view.CircledImageView;
import android.support.wearable.view.WearableListView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solledex.R;
import com.solledex.objects.MenuObj;

import java.util.ArrayList;

/**
 * Adapter for the watch's main menu: one row per menu entry (the flashes entry first), each a dot
 * of the entry's color and its title. Each row's tag is its position, which the menu's click
 * listener reads. A null menu shows as an empty list.
 */
public class MenuListAdapter extends WearableListView.Adapter {

    private final ArrayList<MenuObj> mItems;
    private final LayoutInflater mInflater;

    public MenuListAdapter(Context context, ArrayList<MenuObj> items) {
        mItems = items;
        mInflater = LayoutInflater.from(context);
    }

    /** The entry at position, or null for a position outside the menu. */
    public MenuObj getItem(int position) {
        if (mItems == null || position < 0 || position >= mItems.size()) {
            return null;
        }
        return mItems.get(position);
    }

    @Override
    public WearableListView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new WearableListView.ViewHolder(mInflater.inflate(R.layout.menu_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(WearableListView.ViewHolder holder, int position) {
        MenuObj item = mItems.get(position);
        View row = holder.itemView;

        ((TextView) row.findViewById(R.id.menu_list_item_title)).setText(item.getTitle());

        // An entry without a parseable color ("#rrggbb") keeps the dot's layout color.
        CircledImageView dot = row.findViewById(R.id.menu_list_item_circle);
        try {
            dot.setImageDrawable(new ColorDrawable(Color.parseColor(item.getColor())));
        } catch (IllegalArgumentException | NullPointerException e) {
            dot.setImageDrawable(null);
        }

        row.setTag(position);
    }

    @Override
    public int getItemCount() {
        return mItems != null ? mItems.size() : 0;
    }
}
