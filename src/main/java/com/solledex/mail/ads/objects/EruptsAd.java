package com.solledex.mail.ads.objects;

/**
 * An erupts ad: an image that pops up over the screen after a delay, with a close button, and
 * optionally the distance to the advertiser's location.
 */
public class EruptsAd extends WallaAd {

    public String ImageUrl;
    public String CloseBtnUrl;
    public String ExclusiveName;
    public boolean ShowDistance;
    /** Delays as the ad data gives them (seconds, as text). */
    public String CloseDelayTime;
    public String DelayShowTime;
}
