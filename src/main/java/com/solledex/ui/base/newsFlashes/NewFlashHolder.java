/*
 * Plain holder of public view references for one news-flash item, with no behavior of its own, so
 * code that inflates the layout must fill each field before reading them.
 */
package com.solledex.ui.base.newsFlashes;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class NewFlashHolder {

	public View mNewsFlash;
	public TextView mNewsFlashTitle;
	public TextView mNewsFlashTime;
	public RelativeLayout mNewsFlashContainer;
	public LinearLayout mNewsFlashContainerBgPlaceHolder;
	public LinearLayout mNewsFlashContainerBg;
	public LinearLayout mExpandedContainer;
	public LinearLayout mReportUsContainer;
	public TextView mCreditAndDateTime;
	public TextView mFlashExpandedText;
	public TextView mNewsFlashesText;
	public TextView mAllFlashes;
	public TextView mToAllText;
	public ImageView mAllArrowFlash;
	public ImageView mSharedBtn;
	public LinearLayout mExpandedFlashCubeArrowContainer;
	/**
	 * Typed as ViewGroup, so any layout class can be stored here.
	 */
	public ViewGroup mCubeContainer;

}
