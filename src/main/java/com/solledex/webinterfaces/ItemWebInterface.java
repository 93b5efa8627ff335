package com.solledex.webinterfaces;

import android.webkit.JavascriptInterface;

import com.solledex.ui.listeners.ItemScreenWebInterface;

public class ItemWebInterface {
    public static final String TAG = "ItemWebInterface";

    private final ItemScreenWebInterface itemScreenInterface;

    public ItemWebInterface(ItemScreenWebInterface itemScreenInterface) {
        this.itemScreenInterface = itemScreenInterface;
    }

    @JavascriptInterface
    public void openFullScreenImage() {
        if (itemScreenInterface != null) {
            itemScreenInterface.onPauseSwipe(2);
        }
    }
    @JavascriptInterface
    public void closeFullScreenImage() {
        if (itemScreenInterface != null) {
            itemScreenInterface.onResumeSwipe(2);
        }
    }

    @JavascriptInterface
    public void onWhatsappShareClicked() {
        if (itemScreenInterface != null) {
            itemScreenInterface.onWhatsappShareClicked();
        }
    }
    @JavascriptInterface
    public void onFacebookShareClicked() {
        if (itemScreenInterface != null) {
            itemScreenInterface.onFacebookShareClicked();
        }
    }
    @JavascriptInterface
    public void onGeneralShareClicked() {
        if (itemScreenInterface != null) {
            itemScreenInterface.onGeneralShareClicked();
        }
    }

    @JavascriptInterface
    public void onRemoveLoaderCalled() {
        if (itemScreenInterface != null) {
            itemScreenInterface.onRemoveLoaderCalled();
        }
    }
}
