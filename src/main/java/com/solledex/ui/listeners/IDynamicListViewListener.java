/*
 * Two callbacks marking when dragging starts and when it ends.
 */
package com.solledex.ui.listeners;

public interface IDynamicListViewListener {
    void onStartDragging();
    void onDoneDragging();
}
