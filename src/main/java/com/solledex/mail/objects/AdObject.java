package com.solledex.mail.objects;

import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.solledex.mail.ads.AdLayout;

/**
 * The ad row of the inbox list. The ad is requested once (isShowAlready) and the loaded view is
 * kept here so a recycled holder can show it again.
 */
public class AdObject extends MailListObject.EmailsEntity {

    public static final int AD_HEADER = 1;

    private AdLayout adLayout;
    /** The slot the row requests from its AdLayout's media zone (the unit is zone + space). */
    private String space;
    private AdManagerAdView adView;
    private boolean isShowAlready;
    private boolean isAdLoaded;

    public AdObject() {
        setHeaderType(AD_HEADER);
    }

    public AdLayout getAdLayout() {
        return adLayout;
    }

    public void setAdLayout(AdLayout adLayout) {
        this.adLayout = adLayout;
    }

    public String getSpace() {
        return space;
    }

    public AdManagerAdView getAdView() {
        return adView;
    }

    public void setAdView(AdManagerAdView adView) {
        this.adView = adView;
    }

    public boolean isShowAlready() {
        return isShowAlready;
    }

    public void setIsShowAlready(boolean isShowAlready) {
        this.isShowAlready = isShowAlready;
    }

    public boolean isAdLoaded() {
        return isAdLoaded;
    }

    public void setIsHasAdLoaded(boolean isAdLoaded) {
        this.isAdLoaded = isAdLoaded;
    }
}
