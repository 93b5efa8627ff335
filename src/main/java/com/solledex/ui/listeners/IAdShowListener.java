/*
 * A single callback that receives an ad position given as a string.
 */
package com.solledex.ui.listeners;

public interface IAdShowListener {
    void onShowAds(String position);
}
