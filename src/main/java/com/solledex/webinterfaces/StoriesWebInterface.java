package com.solledex.webinterfaces;

import android.webkit.JavascriptInterface;

import com.solledex.ui.listeners.ItemScreenWebInterface;

public class StoriesWebInterface {
    public static final String TAG = "StoriesWebInterface";
    private final ItemScreenWebInterface itemScreenInterface;

    public StoriesWebInterface(ItemScreenWebInterface itemScreenInterface) {
        this.itemScreenInterface = itemScreenInterface;
    }

    @JavascriptInterface
    public void onStorieOpened() {
        if (itemScreenInterface != null) {
            itemScreenInterface.onPauseSwipe(1);
        }
    }

    @JavascriptInterface
    public void onStorieClosed() {
        if (itemScreenInterface != null) {
            itemScreenInterface.onResumeSwipe(1);
        }
    }

    @JavascriptInterface
    public void onStripTouchStart() {
        if (itemScreenInterface != null) {
            itemScreenInterface.onPauseSwipe(1);
        }
    }

    @JavascriptInterface
    public void onStripTouchEnd() {
        if (itemScreenInterface != null) {
            itemScreenInterface.onResumeSwipe(1);
        }
    }
}
