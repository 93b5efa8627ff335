package com.solledex.mail.ads.enums;

/**
 * The screen orientation an ad is made for (the ad data's ORIENTATION).
 */
public enum Orientation {
    Portrait, Landscape
}
