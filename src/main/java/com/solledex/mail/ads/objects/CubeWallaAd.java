package com.solledex.mail.ads.objects;

/**
 * A cube ad: an image, or a Google or Facebook unit with its size.
 */
public class CubeWallaAd extends WallaAd {

    public String ImageUrl;
    public String GoogleUnitID;
    public String GoogleUnitType;
    public String FacebookUnitID;
    public String FacebookUnitType;
}
