/*
 * A single no-argument callback that asks for the ticker to be hidden.
 */
package com.solledex.ui.listeners;

public interface IHideTicker {
    void onHideTicker();
}
