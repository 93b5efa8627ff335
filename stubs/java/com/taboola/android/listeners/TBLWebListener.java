/* Stand-in for the Taboola SDK's TBLWebListener (not served): the web-page click callback the app overrides. */
package com.taboola.android.listeners;

public abstract class TBLWebListener {

    /** Returns true: by default the click is left to the SDK's own handling. */
    public boolean onItemClick(String placementName, String itemId, String clickUrl, boolean isOrganic,
                               String customData) {
        return true;
    }
}
