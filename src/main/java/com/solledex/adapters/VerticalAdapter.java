/*
 * Binds one vertical's item list to list rows, styling them with the vertical's name, its color
 * string and a lead image. Row 0 is a header row with the name on a colored background, the lead
 * image and the title. Every later row hides the header and image and shows the title beside a
 * colored strip. Rows are recycled through a holder stored in the tag, so each branch sets the
 * visibility of every view it might reuse.
 */
package com.solledex.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solledex.R;
import com.solledex.objects.Item;

import java.util.ArrayList;

public class VerticalAdapter extends BaseAdapter {

    private ArrayList<Item> mData;
    private String mVerticalColor;
    private String mVerticalName;
    private Bitmap mFirstItemImage;
    private LayoutInflater mInflater;

    /**
     * verticalColor must be a color string that Color.parseColor accepts, such as #00ADED; any
     * other text throws when a row is bound.
     */
    public VerticalAdapter(Context context, Bitmap firstItemImage, String verticalColor,
                           String verticalName, ArrayList<Item> data) {
        mData = data;
        mVerticalColor = verticalColor;
        mVerticalName = verticalName;
        mFirstItemImage = firstItemImage;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mData != null ? mData.size() : 0;
    }

    @Override
    public Item getItem(int position) {
        return mData != null ? mData.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.verticle_item, parent, false);
            holder.mHeader = (TextView) convertView.findViewById(R.id.header);
            holder.mImage = (ImageView) convertView.findViewById(R.id.vertical_image);
            holder.mTitle = (TextView) convertView.findViewById(R.id.vertical_content);
            holder.mVerticalColor = convertView.findViewById(R.id.vertical_color);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Unlike getItem, this assumes a non-null list; the list view only asks for positions
        // below getCount.
        Item item = mData.get(position);

        // Position 0 puts the color on the header and hides the strip; later rows do the reverse.
        if(position == 0) {
            holder.mHeader.setText(mVerticalName);
            holder.mHeader.setBackgroundColor(Color.parseColor(mVerticalColor));
            holder.mHeader.setVisibility(View.VISIBLE);

            holder.mImage.setImageBitmap(mFirstItemImage);
            holder.mImage.setVisibility(View.VISIBLE);

            holder.mVerticalColor.setVisibility(View.GONE);

            holder.mTitle.setText(item.Title);

        } else {
            holder.mHeader.setVisibility(View.GONE);
            holder.mImage.setVisibility(View.GONE);
            holder.mTitle.setText(item.Title);

            // The color string is parsed again on each bind of a later row; for example, #00ADED
            // becomes the strip's background.
            holder.mVerticalColor.setBackgroundColor(Color.parseColor(mVerticalColor));
            holder.mVerticalColor.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    static class ViewHolder {
        public TextView mHeader;
        public ImageView mImage;
        public TextView mTitle;
        public View mVerticalColor;
    }
}
