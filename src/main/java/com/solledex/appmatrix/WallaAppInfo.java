/*
 * A plain holder for one app entry. GetApps fills every field except mStartIntent, and the two
 * colours are parsed colour ints.
 */
package com.solledex.appmatrix;

import android.content.Intent;

public class WallaAppInfo {
	public String mLogoImgUrl;
	public int mSortIndex;
	public String mTitle;
	public int mTitleColor;
	public String mSubtitle;
	public int mSubtitleColor;
	public String mDownloadURL;
    public String mLaunchURL;
	public Intent mStartIntent;
}
