/* Stand-in for the Taboola SDK's TBLClassicListener (not served): the classic unit callbacks the app overrides; each does nothing by default so callers may call super. */
package com.taboola.android.listeners;

public abstract class TBLClassicListener {

    public void onAdReceiveSuccess() {
    }

    public void onAdReceiveFail(String error) {
    }

    public void onUpdateContentCompleted() {
    }

    /** Returns true: by default the click is left to the SDK's own handling. */
    public boolean onItemClick(String placementName, String itemId, String clickUrl, boolean isOrganic,
                               String customData) {
        return true;
    }
}
