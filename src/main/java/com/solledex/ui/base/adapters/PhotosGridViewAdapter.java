/*
 * Shows image URIs in a grid, decoding each one into a bitmap through the content resolver when
 * its cell is bound, and lets each cell's delete control remove its URI from the list and refresh
 * the grid.
 */
package com.solledex.ui.base.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.solledex.R;

import java.util.ArrayList;

public class PhotosGridViewAdapter extends ArrayAdapter
{
	private Context mContext;
	ArrayList<Uri> mMediaList = new ArrayList<Uri>();
	private int    mLayoutResourceId;

	public PhotosGridViewAdapter(Context context, int resource, ArrayList objects)
	{
		super(context, resource, objects);
		// The list is shared with the caller and the parent adapter, so deletions change the
		// caller's list as well; updateMediaList swaps only this reference.
		mMediaList = objects;
		mContext = context;
		mLayoutResourceId = resource;
	}

	public void updateMediaList(ArrayList alImagesList)
	{
		this.mMediaList = alImagesList;
		notifyDataSetChanged();
	}

	@Override
	public int getCount()
	{
		return mMediaList.size();
	}

	public View getView(final int position, View row, ViewGroup parent)
	{
		final ViewHolder holder;
		if (row == null)
		{
			row = LayoutInflater.from(mContext).inflate(R.layout.grid_image, null);
			holder = new ViewHolder();
			holder.image = (ImageView) row.findViewById(R.id.grid_image_view);
			holder.delete = row.findViewById(R.id.grid_view_image_delete);
			row.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) row.getTag();
		}


		// If the URI cannot be read the exception is swallowed, so a reused cell keeps its
		// previous image and delete listener.
		try
		{
			Bitmap photoBitmap = MediaStore.Images.Media.getBitmap(mContext.getContentResolver(),mMediaList.get(position));
			holder.image.setImageBitmap(photoBitmap);
			holder.delete.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					mMediaList.remove(position);
					notifyDataSetChanged();
				}
			});
		}catch (Exception e){}


		return row;

	}

	static class ViewHolder
	{
		ImageView image;
		View      delete;
	}
}
