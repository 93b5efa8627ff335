/*
 * Supplies RecyclerView cells for a horizontal strip of items. Each cell shows the item's image,
 * loaded with Glide, its title, and its duration with a clock icon when a duration is present. The
 * one click listener given at construction is attached to every cell's root view, so that listener
 * must tell items apart from the clicked view.
 */
package com.solledex.ui.base.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.solledex.R;
import com.solledex.objects.main_page.Item;

import java.util.ArrayList;

public class WallaTvHorizontalAdapter extends RecyclerView.Adapter<WallaTvHorizontalAdapter.ViewHolder>
{
	private ArrayList<Item> data = null;
	private Context mContext;
	private View.OnClickListener mListener;
	
	public WallaTvHorizontalAdapter(Context context, ArrayList<Item> data, View.OnClickListener mListener) 
	{
		this.mContext = context;
		this.data = data;
		this.mListener = mListener;
	}

    @Override
    public int getItemCount() 
    {
    	// A null list shows no cells.
    	return data == null ? 0 : data.size();
    }
    
    /**
     * RecyclerView passes the view type as the second argument, not a position; it is handed on to
     * ViewHolder.
     */
    @Override
	public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) 
	{
		View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.walla_tv_small_item, viewGroup, false);
		ViewHolder holder = new ViewHolder(v, position);

		return holder;
	}
    
	@Override
	public void onBindViewHolder(ViewHolder viewHolder, int position) 
	{
		Item item = data.get(position);

		Glide.with(this.mContext).load(item.MediaUrl_29).into(viewHolder.mMainImage);
		viewHolder.mMainImage.setContentDescription(item.MediaTitle);
		viewHolder.mTitle.setText(item.Title);
		
		// Cells are recycled, so both branches set visibility; this keeps a reused cell from
		// showing a previous item's duration.
		if (item.Duration != null && !item.Duration.isEmpty())
		{
			viewHolder.mTime.setText(item.Duration);
			viewHolder.mTime.setVisibility(View.VISIBLE);
			viewHolder.mClockImage.setVisibility(View.VISIBLE);
		} 
		else 
		{
			viewHolder.mTime.setVisibility(View.GONE);
			viewHolder.mClockImage.setVisibility(View.GONE);
		}
	}

	/** View holder for the horizontal list items **/
	class ViewHolder extends RecyclerView.ViewHolder 
	{
		public TextView mTitle, mTime;
    	public ImageView mPLayImage, mClockImage, mMainImage;

        /**
         * Finds the cell's views once per created cell so binding skips the lookups, and attaches
         * the adapter's click listener to the cell root.
         */
        public ViewHolder(View v, int position)
        {
            super(v);
            
            mMainImage = (ImageView) v.findViewById(R.id.main_image_item);
            mPLayImage = (ImageView) v.findViewById(R.id.play_image_item);
            mClockImage = (ImageView) v.findViewById(R.id.clock_image_item);
            mTime = (TextView) v.findViewById(R.id.time_item);
            mTitle = (TextView) v.findViewById(R.id.title_item);
            
            v.setOnClickListener(mListener);
        }
    }
}
