package com.solledex.mail.ads.objects;

import com.google.android.gms.ads.formats.NativeCustomTemplateAd;
import com.solledex.mail.ads.enums.ContentType;
import com.solledex.mail.ads.enums.WallaAdType;
import com.solledex.mail.ads.enums.WallaAdWebViewType;

/**
 * An ad read from a native custom-template ad's key/value data: what it shows and how, where it
 * leads, the report URLs of its views and clicks, and the slot it was asked for.
 */
public class WallaAd {

    public WallaAdType AdType;
    public ContentType ContentType;
    public String AdID;
    /** The slot (space) the ad was asked for, and the media zone of its unit. */
    public String AdSpace;
    public String MediaZone;
    public String Layout;
    public String Affiliate;

    /** Whether the creative is shown in a web view, and from what (a file URL or markup). */
    public boolean IsWebView = false;
    public WallaAdWebViewType WebViewType = WallaAdWebViewType.None;
    public String WebViewUrl;
    public String WebViewHtml;

    /** Report URLs: the ad was seen, clicked, skipped. */
    public String AdViewUrl;
    public String AdClickUrl;
    public String AdCloseUrl;
    /** Where a click leads. */
    public String LandingPageUrl;

    /** "#rrggbb". */
    public String BgColor;
    public int AdHeight;
    public int AdWidth;
    public boolean IsFullScreen;

    /** The native ad this one was read from, kept to report its impressions and clicks. */
    public NativeCustomTemplateAd DFPNativeCustomTemplateAd;
}
