/*
 * Two callbacks reporting a scroll amount, one away from the top and one back toward it.
 */
package com.solledex.ui.listeners;

public interface IScrollChangeListener {
    void amountScrolledFromTop(int amount);
    void amountScrolledBackToTop(int amount);
}
