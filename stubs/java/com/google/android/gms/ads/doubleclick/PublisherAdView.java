/* Stand-in for the old Google Mobile Ads SDK's PublisherAdView (gone in 20.0; no served version fits the app's code): an empty banner view with nothing to serve. */
package com.google.android.gms.ads.doubleclick;

import android.content.Context;
import android.widget.FrameLayout;

public class PublisherAdView extends FrameLayout {

    public PublisherAdView(Context context) {
        super(context);
    }

    /** No ad unit is ever set on this stand-in, so the id is empty. */
    public String getAdUnitId() {
        return "";
    }

    public void destroy() {
        removeAllViews();
    }
}
