package com.solledex.mail.utils;

import android.content.Context;

import com.taboola.android.TBLClassicPage;
import com.taboola.android.TBLClassicUnit;
import com.taboola.android.Taboola;
import com.taboola.android.listeners.TBLClassicListener;

/**
 * Builds the mail list's Taboola unit (one placement on the mail page) and starts fetching its
 * content; the listener hears whether content came.
 */
public class TBLManager {

    private static final String PAGE_URL = "https://mail.portal.example/";
    private static final String PAGE_TYPE = "home";
    private static final String PLACEMENT = "Mail Feed";
    private static final String MODE = "thumbnails-a";
    /** The SDK's widget placement type. */
    private static final int PLACEMENT_TYPE_WIDGET = 0;

    private TBLManager() {
    }

    public static TBLClassicUnit createAndFetchTBLUnit(Context context, TBLClassicListener listener) {
        TBLClassicPage page = Taboola.getClassicPage(PAGE_URL, PAGE_TYPE);
        TBLClassicUnit unit = page.build(context, PLACEMENT, MODE, PLACEMENT_TYPE_WIDGET, listener);
        unit.fetchContent();
        return unit;
    }
}
