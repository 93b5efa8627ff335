package com.solledex.mail.ads.objects;

/**
 * A brand-strip ad: one image.
 */
public class StaticWallaAd extends WallaAd {

    public String ImageUrl;
    public String ContentID;
}
