/*
 * Builds drawer menu rows from the summary list held by the WallaAPI singleton, reading that list
 * on every call rather than keeping its own copy. getView picks a row builder from each summary's
 * Type: vertical rows with colour blocks and a submenu button, plain menu items, or settings rows
 * with an icon. Each builder reuses a recycled row through the ViewHolder stored in its tag. Item
 * IDs come from mIdMap, keyed by the summary's ID string, so a row keeps its ID when the list is
 * reordered.
 */
package com.solledex.ui.base.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorlemex.helpers.Fonts;
import com.solledex.R;
import com.solledex.network.api.WallaAPI;
import com.solledex.objects.verticals.VerticalSummary;
import com.solledex.ui.listeners.IMenuItemClickListener;

import java.util.HashMap;

public class VerticalListAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private IMenuItemClickListener mClickListener;
    private Context mContext;
    /**
     * Returned by getItemId when the position falls outside the list, for example position 7 in a
     * five-item list.
     */
    final int INVALID_ID = -1;
    /**
     * Maps a summary ID to the list index it had when this adapter was built. IDs first seen
     * later are given the next unused value.
     */
    HashMap<String, Integer> mIdMap = new HashMap<String, Integer>();

    //-----------------------------------------------------------------------
    public VerticalListAdapter(Context mainActivityContext) {
        mInflater = LayoutInflater.from(mainActivityContext);
        mContext = mainActivityContext;
        // Stays null until setMenuItemClickListner is called, and the submenu handler checks for
        // null, so taps before then do nothing.
        mClickListener = null;
        // Runs once; items added later are recorded in getItemId.
        for (int i = 0; i < WallaAPI.getInstance(mContext).mMenuVertialSummaries.size(); ++i) {
            // If two summaries share an ID string, the later index overwrites the earlier one in
            // the map.
            mIdMap.put(WallaAPI.getInstance(mContext).mMenuVertialSummaries.get(i).ID, i);

        }
    }
    //-----------------------------------------------------------------------

    public void setMenuItemClickListner(IMenuItemClickListener listener) {
        mClickListener = listener;
    }

    //-----------------------------------------------------------------------
    @Override
    public int getViewTypeCount() {
        // Each summary's Type is used directly as the view type, so Type must be 0, 1 or 2 for the
        // list to recycle rows into the right pool.
        return 3;
    }

    //-----------------------------------------------------------------------
    @Override
    public int getItemViewType(int position) {
        VerticalSummary vertical = (VerticalSummary) getItem(position);
        return vertical.Type;
    }

    //-----------------------------------------------------------------------
    @Override
    public int getCount() {
        // A null summary list counts as zero rows, so the list asks for no items in that case.
        return (WallaAPI.getInstance(mContext).mMenuVertialSummaries == null) ? 0 : WallaAPI.getInstance(mContext).mMenuVertialSummaries.size();
    }

    //-----------------------------------------------------------------------
    @Override
    public Object getItem(int position) {
        return WallaAPI.getInstance(mContext).mMenuVertialSummaries.get(position);
    }

    //-----------------------------------------------------------------------
    @Override
    public long getItemId(int position) {
        // Positions outside the list fall through to INVALID_ID instead of reaching getItem.
        if (position >= 0 && position < WallaAPI.getInstance(mContext).mMenuVertialSummaries.size()) {
            VerticalSummary item = (VerticalSummary) getItem(position);
            // The ID is the index recorded at construction. For example, a summary first seen at
            // index 4 keeps ID 4. Summaries added later get the next unused value.
            Integer id = mIdMap.get(item.ID);
            if (id == null) {
                // The new ID is the current map size, so with five entries recorded the new
                // summary gets 5.
                id = mIdMap.size();
                mIdMap.put(item.ID, id);
            }
            return id;
        }
        return INVALID_ID;
    }

    //-----------------------------------------------------------------------
    public View getViewVertical(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // The anonymous click listener can only capture an effectively final local, and
        // convertView may be reassigned above, so it is copied here.
        final View finalConvertView;

        if (convertView == null) {
            // With a null parent, the root element's layout_ attributes are not turned into layout
            // params.
            convertView = mInflater.inflate(R.layout.drawer_list_item, null);
            holder = new ViewHolder();
            holder.title = (TextView) convertView.findViewById(R.id.vertical_name);
            holder.colorBlock = (View) convertView.findViewById(R.id.color_block);
            holder.colorBlock2 = (View) convertView.findViewById(R.id.color_block2);
            holder.subMenuButton = (View) convertView.findViewById(R.id.btn_submenu);
            holder.verticalNameContainer = convertView.findViewById(R.id.vertical_name_container);
            // Later binds of this recycled view read the holder back from the tag instead of
            // repeating the findViewById lookups.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        VerticalSummary vertical = WallaAPI.getInstance(mContext).mMenuVertialSummaries.get(position);
        // Color.parseColor throws IllegalArgumentException for text it cannot parse, such as an
        // empty string, so Color must be a valid colour string like "#FF0000".
        holder.colorBlock.setBackgroundColor(Color.parseColor(vertical.Color));
        holder.colorBlock2.setBackgroundColor(Color.parseColor(vertical.Color));
        finalConvertView = convertView;
        convertView.setDrawingCacheEnabled(true);
        // A new listener is set on every bind, so a recycled row reports the position it currently
        // shows, not the one it was first built for.
        holder.subMenuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mClickListener != null) {
                    mClickListener.onClick(position, finalConvertView, true, false);
                }
            }
        });

        holder.verticalNameContainer.setAnimationCacheEnabled(true);

        holder.title.setTypeface(Fonts.getInstance(mContext).mAlmonBold);
        holder.title.setDrawingCacheEnabled(true);
        holder.title.setText(vertical.Name);

        return convertView;
    }

    //-----------------------------------------------------------------------
    public View getViewMenuItem(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.drawer_list_item_not_vertical, null);
            holder = new ViewHolder();
            holder.title = (TextView) convertView.findViewById(R.id.txt_menu_item);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        VerticalSummary vertical = WallaAPI.getInstance(mContext).mMenuVertialSummaries.get(position);
        holder.title.setTypeface(Fonts.getInstance(mContext).mAlmonBold);
        holder.title.setDrawingCacheEnabled(true);
        holder.title.setText(vertical.Name);

        return convertView;
    }

    //-----------------------------------------------------------------------
    public View getViewSettingsItem(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.drawer_list_item_settings, null);
            holder = new ViewHolder();
            holder.title = (TextView) convertView.findViewById(R.id.txt_menu_item_settings);
            holder.iconImage = (ImageView) convertView.findViewById(R.id.img_menu_item_settings);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        VerticalSummary vertical = WallaAPI.getInstance(mContext).mMenuVertialSummaries.get(position);
        holder.title.setTypeface(Fonts.getInstance(mContext).getmAlmonBold());
        holder.title.setDrawingCacheEnabled(true);
        holder.title.setText(vertical.Name);

        if (vertical.ID.equals("settings")) {
            holder.iconImage.setImageResource(R.drawable.menu_settings_icon);
        } else if (vertical.ID.equals("support")) {
            holder.iconImage.setImageResource(R.drawable.menu_support_icon);
        }

        return convertView;
    }

    //-----------------------------------------------------------------------
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View res = null;

        // Type 0 and any unexpected Type both get the vertical layout.
        switch (getItemViewType(position)) {
            case 0:
            default:
                res = getViewVertical(position, convertView, parent);
                break;
            case 1:
                res = getViewMenuItem(position, convertView, parent);
                break;
            case 2:
                res = getViewSettingsItem(position, convertView, parent);
                break;
        }

        return res;
    }
    @Override
    public boolean hasStableIds() {
        // IDs come from mIdMap and are not tied to position, so an item keeps its ID when rows
        // move.
        return true;
    }

    class ViewHolder {
        TextView title;
        View colorBlock;
        ImageView iconImage;
        View colorBlock2;
        View subMenuButton;
        ViewGroup verticalNameContainer;

    }
}
