/* Stand-in for the Taboola SDK's TBLClassicPage (not served): builds units for placements on one page; with nothing to serve, refreshing has nothing to reload. */
package com.taboola.android;

import android.content.Context;

import com.taboola.android.listeners.TBLClassicListener;

public class TBLClassicPage {

    private final String pageUrl;
    private final String pageType;

    TBLClassicPage(String pageUrl, String pageType) {
        this.pageUrl = pageUrl;
        this.pageType = pageType;
    }

    public TBLClassicUnit build(Context context, String placementName, String mode, int placementType,
                                TBLClassicListener listener) {
        return new TBLClassicUnit(context, placementName, listener);
    }

    public void refreshPage() {
    }

    @Override
    public String toString() {
        return "TBLClassicPage(" + pageUrl + ", " + pageType + ")";
    }
}
