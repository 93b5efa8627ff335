/*
 * Main-page item that also carries ad state: the ad objects, loaded and shown flags, and targeting
 * strings.
 */
package com.solledex.objects.main_page;

import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.solledex.ads.AdLayout;
import com.solledex.ads.objects.WallaAd;

public class ItemAd extends Item {
    public WallaAd mWallaAd;
    public AdLayout mAdLayout;
    public PublisherAdView adView;
    /**
     * Both flags start false and change only when assigned.
     */
    public boolean mIsShowAlready = false;
    public boolean mIsHasAdLoaded = false;
    public String mContentID;
    public String mSpace;
    public String verticalAdEname;

}
