/*
 * Backs a ListView of ItemsRow entries. Each row's TypeObjectTemplate picks one of three views: a
 * big item, a horizontal strip or an ad banner. The views come from the application's display
 * inflater. The row list is held by reference and swapped by updateList. setShowTopBannerAd drops
 * existing banner rows and inserts a new one at the top.
 */
package com.solledex.ui.base.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.solledex.WallaApplication;
import com.solledex.ads.AdLayout;
import com.solledex.objects.main_page.Item;
import com.solledex.objects.main_page.ItemAd;
import com.solledex.objects.main_page.ItemsRow;
import com.solledex.ui.base.BaseWallaActivity;

import java.util.ArrayList;

public class WallaTvAdapter extends BaseAdapter
{
	private ArrayList<ItemsRow> mData;
	private Context mContext;
	private int mVerticalColor;
	/**
	 * Template number that marks a banner row. setShowTopBannerAd writes it and getItemViewType
	 * maps it to view type 2.
	 */
	private final int AD_VIEW_TYPE = 5;

	public WallaTvAdapter(Context context, ArrayList<ItemsRow> data, int verticalColor)
	{
		super();
		this.mContext = context;
		this.mData = data;
		this.mVerticalColor = verticalColor;
	}

	public void updateList(ArrayList<ItemsRow> data)
	{
		this.mData = data;
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() 
	{
		return mData != null ? mData.size() : 0;
	}

	@Override
	public Object getItem(int position) 
	{
		// Returns the row's items list, not the ItemsRow itself.
		return mData != null && !mData.isEmpty() ?  mData.get(position).items : null;
	}

	@Override
	public long getItemId(int position) 
	{
		return position;
	}

	@Override
	public int getViewTypeCount() {
		// Must cover every value getItemViewType returns: 0, 1 and 2.
		return 3;
	}

	@Override
	public int getItemViewType(int position) {
		// 0 big item, 1 horizontal strip (template 6 and fallback), 2 banner.
		switch (mData.get(position).TypeObjectTemplate)
		{
			case 0:
				return 0;
			case AD_VIEW_TYPE:
				return 2;
			default:
				return 1;
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		switch (mData.get(position).TypeObjectTemplate)
		{
			case 0:
				return WallaApplication.getInstance().getInflatorDisplays(mContext).inflateWallaTvBigItem(mData.get(position), convertView);
			case 6:
				// Rows in group "0" get the vertical color; other rows use the inflater's overload
				// without it.
				return mData.get(position).groupID.equals("0")
						? WallaApplication.getInstance().getInflatorDisplays(mContext).inflateWallaTvHorizontalView(mData.get(position), convertView, mContext, this.mVerticalColor)
						: WallaApplication.getInstance().getInflatorDisplays(mContext).inflateWallaTvHorizontalView(mData.get(position), convertView, mContext);
			case AD_VIEW_TYPE:
				return WallaApplication.getInstance().getInflatorDisplays(mContext).inflateVerticalStripItem(
						mData.get(position), convertView, (BaseWallaActivity)mContext, position);
			default:
				return WallaApplication.getInstance().getInflatorDisplays(mContext).inflateWallaTvHorizontalView(mData.get(position), convertView, mContext);
		}
	}

	public void setShowTopBannerAd(AdLayout adView)
	{
		// Clears older banner rows first, so only the new banner sits at the top.
		removePrevAds();

		ItemAd ad = new ItemAd();
		ad.mAdLayout = adView;
		// The "banner_item" type set on the next line is what removePrevAds matches on.
		ad.mSpace = "top_mobile_app";
		ad.Type = "banner_item";

		ItemsRow row = new ItemsRow();
		row.groupID = "0";
		row.TypeObjectTemplate = AD_VIEW_TYPE;
		row.items = new ArrayList<>();
		row.items.add(ad);

		// Inserts into mData, so data must be non-null. The new row becomes position 0 and
		// existing rows shift down by one.
		mData.add(0, row);

		notifyDataSetChanged();
	}

	/**
	 * A row whose first item has type "banner_item" gets its ad view destroyed, if there is one,
	 * and is removed from mData.
	 */
	private void removePrevAds()
	{
		for(int i=0; i<mData.size(); i++)
		{
			ItemsRow row = mData.get(i);
			if(row != null && !row.items.isEmpty())
			{
				Item item = row.items.get(0);
				if(row.items.size() > 0 &&
						item.Type.equals("banner_item"))
				{
					ItemAd ad = (ItemAd) item;
					if(ad.adView != null)
					{
						ad.adView.destroy();
					}
					mData.remove(row);
				}
			}
		}
	}
}
