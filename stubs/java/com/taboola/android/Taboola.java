/* Stand-in for the Taboola SDK's Taboola entry point (not served): gives classic pages that have no content to serve. */
package com.taboola.android;

public final class Taboola {

    private Taboola() {
    }

    public static TBLClassicPage getClassicPage(String pageUrl, String pageType) {
        return new TBLClassicPage(pageUrl, pageType);
    }
}
