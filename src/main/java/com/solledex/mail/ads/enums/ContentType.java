package com.solledex.mail.ads.enums;

/**
 * What an ad's creative is (the ad data's CONTENTTYPE): an image, an animated gif or page URL, inline
 * HTML or MRAID markup, a premium strip, or a Google or Facebook unit.
 */
public enum ContentType {
    IMAGE, ANIGIF, URL, HTML, MRAID, PREMIUM_STRIP, GOOGLE, FACEBOOK;

    /**
     * The content type named by value, ignoring case ("Premium_Strip" gives PREMIUM_STRIP). An
     * unknown name throws IllegalArgumentException and a null one NullPointerException.
     */
    public static ContentType parse(String value) {
        return valueOf(value.toUpperCase(java.util.Locale.ROOT));
    }
}
