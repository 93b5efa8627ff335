/*
 * Holds the shared screen state for list fragments: the error and progress views, a sticky list,
 * and mCloneList, a working copy of the adapter's rows into which ad rows are inserted. A subclass
 * calls copyList to clone the adapter rows once per content load, guarded by mListRefreshed. It
 * then inserts banner, kidum or vertical-strip rows with the parent* methods, and upDateList hands
 * the copy back to the adapter on the UI thread. Ad requests are debounced: requestAds posts a 100
 * ms delayed runnable that reports the fragment ID to the IAdShowListener. Public setters forward
 * to the IBaseWallaFragmentListener that the subclass registers.
 */
package com.solledex.ui.fragments;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.lorlemex.helpers.Fonts;
import com.lorlemex.helpers.GeneralUtils;
import com.solledex.R;
import com.solledex.network.api.performance.Performance;
import com.solledex.objects.main_page.Item;
import com.solledex.objects.main_page.ItemAd;
import com.solledex.objects.main_page.ItemsRow;
import com.solledex.objects.taboola.TaboolaItem;
import com.solledex.ui.base.BaseWallaActivity;
import com.solledex.ui.base.stickyListHeaders.StickyListHeadersListView;
import com.solledex.ui.listeners.CloneableAdapter;
import com.solledex.ui.listeners.IAdShowListener;
import com.solledex.ui.listeners.IBaseWallaFragmentListener;
import com.solledex.ui.listeners.SpeedScrollListener;

import java.util.ArrayList;
import java.util.List;

public class BaseWallaFragment extends Fragment{
	
	protected Context mContext;
	protected LinearLayout mContainer;
	protected LinearLayout mErrorContainer;
	protected LinearLayout mProgressContainer;
	protected RelativeLayout mRoot;
	protected StickyListHeadersListView stickyList;
	
	/**
	 * Changed only through setIsLiveItemActive; nothing in this class reads it besides the getter.
	 */
	private boolean				mIsLiveItemActive;
	
	/**
	 * Insert indexes for parentSetBannerItem and parentSetKidumItem.
	 */
	private final int			FIRST_POSITION	= 0;
	private final int			SECOND_POSITION = 1;
	private final int			THIRD_POSITION	= 2;
	/**
	 * Template value given to every row built here, so parentSetKidumItem can tell an ad row at
	 * index 0 from content.
	 */
	private final int AD_VIEW_TYPE	= 5;

	public static final String	VERTICAL_STRIP	= "adVerticalStrip";
	public static final String	BANNER_ITEM	= "banner_item";
	public static final String	SPONSORED_ARTICLE	= "ad";
	public static final String	TABOOLA_ITEM	= "taboola_item";

	private IBaseWallaFragmentListener	mFragmentListener;
	/**
	 * mIsContentReady is raised by the subclass once content is shown, and mIsContentLoading
	 * blocks requestAdsWhenShow. requestAdsWhenContentReady clears both, which lets later show
	 * events request ads.
	 */
	protected boolean mIsContentReady = false;
	protected boolean mIsContentLoading = true;
	protected String				mFragmentID;
	/**
	 * Rows copied from the adapter plus inserted ad rows; upDateList passes this same list object
	 * to the adapter, not a copy.
	 */
	protected ArrayList<ItemsRow> mCloneList;
	protected SpeedScrollListener listener;
	/**
	 * True means the next copyList rebuilds mCloneList from the adapter. Starting true makes the
	 * first copy happen.
	 */
	protected boolean			mListRefreshed =true;
	protected Handler			mHoldeRequest;
	/**
	 * Kept so removeHandler can cancel the pending ad notification.
	 */
	protected Runnable			mHoldeRunanable;
	protected IAdShowListener	mOnShowAds;
	private CloneableAdapter	mCloneableAdapter;
	protected Performance mPerformance;
	
	protected void setFragmentId(String mFragmentID) {
		this.mFragmentID = mFragmentID;
	}
	public String getFragmentId(){
		// Never returns null; an unset ID reads as an empty string.
		return mFragmentID == null ? "" : mFragmentID;
	}
	
	protected void setCloneableAdapter(CloneableAdapter adapter){
		
		mCloneableAdapter= adapter;
	}
	/**
	 * Applies the fonts to the error texts and wires Retry to ask the registered listener to
	 * reload with getFromCache false.
	 */
	protected void initErrorMessage(){
		
		TextView msgTitle = (TextView) mErrorContainer.findViewById(R.id.error_title);
		TextView msgView = (TextView)mErrorContainer.findViewById(R.id.error_msg);
		TextView msgRetry = (TextView) mErrorContainer.findViewById(R.id.retry);

		msgTitle.setTypeface(Fonts.getInstance(mContext).getmAlmonBold());
		msgView.setTypeface(Fonts.getInstance(mContext).getmAlmoniRegular());
		msgRetry.setTypeface(Fonts.getInstance(mContext).getmAlmonBold());
		
		msgRetry.setOnClickListener(v -> {
			if (mFragmentListener != null)
				mFragmentListener.requestJsonObject(false);
		});
	}

	/**
	 * Shows the network image and hides the general one, so exactly one error image is visible.
	 */
	protected void setErrorNetwork(){
		TextView msgView = (TextView)mErrorContainer.findViewById(R.id.error_msg);
		ImageView imgNetworkError = (ImageView) mErrorContainer.findViewById(R.id.img_network_error);
		ImageView imgError = (ImageView) mErrorContainer.findViewById(R.id.img_general_error);

		imgNetworkError.setVisibility(View.VISIBLE);
		imgError.setVisibility(View.GONE);
		
		msgView.setText(getString(R.string.error_no_network));		
	}
	
	/**
	 * Same as setErrorNetwork with the other image and text; any exception here is ignored, so
	 * this never throws to the caller.
	 */
	protected void setErrorGeneral(){
		try {
			TextView msgView = (TextView)mErrorContainer.findViewById(R.id.error_msg);
			ImageView imgNetworkError = (ImageView) mErrorContainer.findViewById(R.id.img_network_error);
			ImageView imgError = (ImageView) mErrorContainer.findViewById(R.id.img_general_error);

			imgNetworkError.setVisibility(View.GONE);
			imgError.setVisibility(View.VISIBLE);
			
			msgView.setText(getString(R.string.error_general));
		} catch (Exception ignored) {

		}
	}
	

	/*
	 * add padding to the bottom of the list
	 */
	public void setPaddingBottom(int px) {
		// The value goes through dpToPx before use, so callers pass dp.
		stickyList.setPadding(0, 0, 0, GeneralUtils.dpToPx(px));
	}

	public void scrollToTop() {
		if (stickyList != null) {
			stickyList.getWrappedList().smoothScrollToPosition(0);			
		}
	}

	public void hideView(View v) {
		if (v != null) {
			v.setVisibility(View.GONE);
		}
	}

	public void hideProgressContainer() {
		if (mProgressContainer != null) {
			mProgressContainer.setVisibility(View.GONE);
		}
	}

	public void showProgressContainer() {
		if (mProgressContainer != null) {
			mProgressContainer.setVisibility(View.VISIBLE);
		}
	}

	public boolean isMainFragment(){
		return mFragmentID.equals("main");
	}
	
	protected void setIsLiveItemActive(boolean isActive){
		mIsLiveItemActive = isActive;
	}
	
	public boolean isLiveItemActive(){
		return mIsLiveItemActive;
	}
	
	/**
	 * Puts the banner row at the top of mCloneList only; the adapter sees it at the next
	 * upDateList.
	 */
	protected void parentSetBannerItem(ItemAd ad, String parentGroupId){
		ItemsRow row = getItemRow(ad, parentGroupId);
		mCloneList.add(FIRST_POSITION, row);
	}
	
	protected void parentUpdateListCloneableAdapter(){
		if (mCloneableAdapter != null)
			upDateList(mCloneableAdapter);
	}
	
	protected void parentSetKidumItem(ItemAd ad, String parentGroupId){
		// the kidum row goes after the banner row when there is one, so the list needs at least two rows
		if (mCloneList.size() >= 2) {

			ItemsRow row = getItemRow(ad, parentGroupId);
			// Example: [banner, A, B] becomes [banner, A, kidum, B], while [A, B] becomes [A,
			// kidum, B].
			if (mCloneList.get(FIRST_POSITION).TypeObjectTemplate == AD_VIEW_TYPE) {
				mCloneList.add(THIRD_POSITION, row);

			} else {
				mCloneList.add(SECOND_POSITION, row);
			}
		}
	}
	
	/**
	 * Builds a one-item ad row with groupID "0" under the given parent group.
	 */
	private ItemsRow getItemRow(ItemAd ad, String parentGroupId){
		ItemsRow row = new ItemsRow();
		row.groupID = "0";
		row.parentGroupId = parentGroupId;
		row.TypeObjectTemplate = AD_VIEW_TYPE;

		row.items = new ArrayList<>();
		row.items.add(ad);
		return row;
	}
	
	
	/**
	 * For each row marked IsLastInSection, takes the first strip whose mContentID equals the row's
	 * groupID or is "main". It inserts an ad row right after that row and moves the
	 * IsLastInSection flag onto the new row. The strip is removed from the caller's list, which
	 * ends the scan once the list is empty. Example: rows [A(g1, last), B(g2, last)] and strips
	 * [s(g2)] give [A, B, s-row]. The inner loop breaks right after remove, so its iterator is not
	 * advanced over a changed list.
	 */
	protected void parentAddVerticalStrips(ArrayList<ItemAd> strips, boolean adsPrevNextRequestNeeded){
		
		if (strips != null && !strips.isEmpty()){
		for (int i = 0; i < mCloneList.size(); i++) {
			if (strips.isEmpty()){
				break;
			}
			ItemsRow category = mCloneList.get(i);
			
			for (ItemAd mItem : strips) {
				String groupId = mItem.mContentID;
				if (groupId != null
						&& (
								(groupId.equals(category.groupID) && category.IsLastInSection)
								|| (groupId.equals("main") && category.IsLastInSection)
							)
						)
						{
						category.IsLastInSection = false;
						ItemsRow mBannerRow = new ItemsRow();
						mBannerRow.items = new ArrayList<>();
						mBannerRow.TypeObjectTemplate = AD_VIEW_TYPE;
						mBannerRow.groupID = category.groupID;
						mBannerRow.parentGroupId = category.parentGroupId;
						mBannerRow.IsLastInSection = true;
						mItem.Type = VERTICAL_STRIP;
						mBannerRow.items.add(mItem);
						mCloneList.add(i+1, mBannerRow);
						strips.remove(mItem);
						break;
					}
				}
			}
		
		}
		
		// Pushes the result to the adapter only when the caller asks.
		if (adsPrevNextRequestNeeded)
			upDateList(mCloneableAdapter);
	}
	/**
	 * Collects matches first and removes them after the loop, so removal never shifts indexes
	 * still being walked.
	 */
	public void removeTaboolaPreviousItems(){
		if (mCloneList != null){
			List<ItemsRow> itemsToRemove = new ArrayList<>();
			for (int i = 0; i < mCloneList.size(); i++) {
				ItemsRow row = mCloneList.get(i);
				if (row.items.size() > 0 && row.items.get(0).Type.equals(TABOOLA_ITEM)){
					itemsToRemove.add(row);
				}
			}
			mCloneList.removeAll(itemsToRemove);
		}
	}

	/**
	 * Removes only the first row whose TypeObjectTemplate is 10, then stops.
	 */
	public void removePikudPreviousBanner() {

		if (mCloneList == null || mCloneList.isEmpty()) {
			return;
		}
		for (int i = 0; i < mCloneList.size(); i++) {
			ItemsRow row = mCloneList.get(i);
			if (row.TypeObjectTemplate == 10) {
				mCloneList.remove(row);
				return;
			}
		}
	}

	/**
	 * Walks from the end so removing a row does not shift the indexes of rows not yet visited.
	 * Each ad row's adView is destroyed before the row is dropped.
	 */
	public void removePreviousAds(){
		if (mCloneList != null && !mCloneList.isEmpty() ){
			for (int i = mCloneList.size()-1; i >= 0; i--) {
				ItemsRow row = mCloneList.get(i);
					if (row != null && !row.items.isEmpty()){
						Item item = row.items.get(0);
						if (item instanceof ItemAd){
							ItemAd ad = (ItemAd) item;
							if (ad.adView != null){
								ad.adView.destroy();
							}
							ItemsRow rowToRemove = row;
							mCloneList.remove(rowToRemove);
							if (!item.Type.equals(BANNER_ITEM) && row.IsLastInSection){
								// A non-banner ad row holding IsLastInSection took it from the row
								// before it when inserted; the flag goes back to that row.
								mCloneList.get(i-1).IsLastInSection = true;
							}
						}
						}
					}
				}
			}

	/**
	 * Runs once per content load: clearing mIsContentReady prevents a second request until the
	 * subclass raises it again.
	 */
	protected void requestAdsWhenContentReady(){
		if (mIsContentReady){
			requestAds();
			mIsContentReady = false;
			mIsContentLoading = false;
		}
	}
	
	/**
	 * Skipped while a load is in progress; requestAdsWhenContentReady then makes the request
	 * itself.
	 */
	public void requestAdsWhenShow(){
		if (!mIsContentLoading){
			requestAds();
		}
	}
	/**
	 * Cancels any pending notification first, so calls within 100 ms of each other produce one
	 * onShowAds. The Handler is created on first use and binds to the looper of the calling
	 * thread.
	 */
	protected void requestAds(){
		removeHandler();
		mHoldeRunanable = new Runnable() {
			@Override
			public void run() {
				if (mOnShowAds != null)
				mOnShowAds.onShowAds(mFragmentID);
				}
		};
			if (mHoldeRequest == null ){
				mHoldeRequest=  new Handler();
			}
			mHoldeRequest.postDelayed(mHoldeRunanable, 100);
	}

	protected void removeHandler(){
		if (mHoldeRequest  != null && mHoldeRunanable != null){
			mHoldeRequest.removeCallbacks(mHoldeRunanable);
		}
			
	}
	
	/**
	 * Does nothing if the fragment has no activity; otherwise the adapter update runs on the UI
	 * thread.
	 */
	protected synchronized void upDateList(final CloneableAdapter adapterRef) {
		if (getActivity() != null) {

			getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (adapterRef != null && mCloneList != null)
						adapterRef.setCloneList(mCloneList);
					
				}
			});
		}

	}
 
	/**
	 * Copies only when mListRefreshed is set and then clears it, so later ad insertions during the
	 * same load build on the same copy. Each row is cloned; a null adapter leaves the copy empty.
	 */
	protected synchronized void copyList(CloneableAdapter adapterRef) {
		if (mListRefreshed) {
			mListRefreshed = false;
			mCloneList = new ArrayList<>();

			if (adapterRef != null) {
				ArrayList<ItemsRow> list = adapterRef.getList();
				for (int i = 0; i < list.size(); i++) {
					mCloneList.add(list.get(i).clone());
				}
			}
		}
	}

	
	public void setShowAdsCallBack(IAdShowListener listener){
		mOnShowAds = listener;
	}
	private void removeShowAdsCallBack(){
		mOnShowAds = null;
	}
	
	protected void  setFragmentListener(IBaseWallaFragmentListener listener){
		mFragmentListener = listener;
	}
	/**
	 * This setter and those below only forward to the registered listener and do nothing when none
	 * is set.
	 */
	public void  setBanner(ItemAd item){
		if (mFragmentListener != null)
		mFragmentListener.setBanner(item);
	}
	public void  setKidumStrip(ItemAd item){
		if (mFragmentListener != null)
		mFragmentListener.setKidumStrip(item);
	}

	public void setVerticalStrips(ArrayList<ItemAd> strips){
		if (mFragmentListener != null)
		mFragmentListener.setVerticalStrips(strips);
	}

	public void setTaboolaItems(
			ArrayList<TaboolaItem> taboolaResponses) {
		if (mFragmentListener != null)
		mFragmentListener.setTaboolaItems(taboolaResponses);
	}
	public void startRefresh(){
		if (mFragmentListener != null)
		mFragmentListener.startRefresh();
	}

	public void setPikudBanner(ItemsRow row) {
		if (mFragmentListener != null) {
			mFragmentListener.setPikudBanner(row);
		}
	}

	/**
	 * False hides the ad views through the hosting BaseWallaActivity; true only drops the ad
	 * callback.
	 */
	public void hideAdViews(boolean callbackOnly) {
		if (!callbackOnly) {
			((BaseWallaActivity) getActivity()).setViewGone();
		} else {
			removeShowAdsCallBack();
		}
	}
	
	
	/**
	 * Clears the callback and cancels the pending post, so a delayed onShowAds cannot fire after
	 * the view is gone.
	 */
	@Override
	public void onDestroyView() {
		mOnShowAds = null;
		hideAdViews(true);
		removeHandler();
		super.onDestroyView();
	}
	
}
